/*
 * Assigns a LoginAgainDialog's loading text view and progress image from a source view and clears
 * them in unbind. The lookup throws when either id is absent or of another type. The one-argument
 * form uses the dialog window's decor view.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class LoginAgainDialog_ViewBinding implements Unbinder {
    private LoginAgainDialog target;

    @UiThread
    public LoginAgainDialog_ViewBinding(LoginAgainDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAgainDialog_ViewBinding(LoginAgainDialog target, View source) {
        this.target = target;

        target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.text_loading, "field 'loadingTextView'", TextView.class);
        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'loadingImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAgainDialog target = this.target;
        // Reading the target into a local first lets the field be cleared before the views are
        // released; a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingTextView = null;
        target.loadingImageView = null;
    }
}
