/*
 * Binds VariableVideoFragment's meetingVideoLayout field to the VariableLayout with id
 * meeting_video_layout in the source view, and sets it back to null on unbind.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.VariableLayout;

public class VariableVideoFragment_ViewBinding implements Unbinder {
    private VariableVideoFragment target;

    @UiThread
    public VariableVideoFragment_ViewBinding(VariableVideoFragment target, View source) {
        this.target = target;

        target.meetingVideoLayout = Utils.findRequiredViewAsType(source, R.id.meeting_video_layout, "field 'meetingVideoLayout'", VariableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VariableVideoFragment target = this.target;
        // Throws on a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.meetingVideoLayout = null;
    }
}
