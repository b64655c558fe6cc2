/*
 * Fills the fragment's stop button and container fields with views found by id under the given
 * root, and sets them back to null on unbind.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class ShareVncSendFragment_ViewBinding implements Unbinder {
    private ShareVncSendFragment target;

    @UiThread
    public ShareVncSendFragment_ViewBinding(ShareVncSendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is not found or the view has
        // another type.
        target.vncStopButton = Utils.findRequiredViewAsType(source, R.id.vnc_stop_bt, "field 'vncStopButton'"
                , Button.class);
        target.containerLl = Utils.findRequiredViewAsType(source, R.id.ll_vnc_container, "field 'containerLl'"
                , LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareVncSendFragment target = this.target;
        // The target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vncStopButton = null;
        target.containerLl = null;
    }
}
