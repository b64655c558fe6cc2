/*
 * Binds a LoadingDialogCompact's loading text view, loading image view and cancel text view from a
 * source view. It also routes clicks on the cancel view to the dialog's onCancelClick, and undoes
 * both in unbind. The one-argument constructor searches the dialog window's decor view. unbind can
 * run only once, because the first call clears the target and a second call throws.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class LoadingDialogCompact_ViewBinding implements Unbinder {
    private LoadingDialogCompact target;

    /**
     * Kept so unbind can detach the click listener, because the target's tvCancel field is nulled
     * before that step.
     */
    private View cancelView;

    @UiThread
    public LoadingDialogCompact_ViewBinding(LoadingDialogCompact target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadingDialogCompact_ViewBinding(final LoadingDialogCompact target, View source) {
        this.target = target;

        target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.text_loading, "field 'loadingTextView'", TextView.class);
        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'loadingImageView'", ImageView.class);
        View view;
        // One lookup serves both the field and the click binding, so a missing view is reported
        // for both uses in a single message.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // The debouncing listener ignores a second click that follows too closely, so a quick
        // double tap calls onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingDialogCompact target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingTextView = null;
        target.loadingImageView = null;
        target.tvCancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
