/*
 * Finds the success screen's tip text view and acknowledge button by id and stores them in
 * BindingSuccessActivity's fields; unbind nulls both and refuses a second call.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class BindingSuccessActivity_ViewBinding implements Unbinder {

    private BindingSuccessActivity target;

    @UiThread
    public BindingSuccessActivity_ViewBinding(BindingSuccessActivity target) {
        // Uses the decor view as the root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingSuccessActivity_ViewBinding(BindingSuccessActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or the view has another class, with the field named in
        // the message.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_loading_tip, "field 'tvTip'", TextView.class);
        target.btnIKnow = Utils.findRequiredViewAsType(source, R.id.btn_i_know, "field 'btnIKnow'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTip = null;
        target.btnIKnow = null;
    }
}
