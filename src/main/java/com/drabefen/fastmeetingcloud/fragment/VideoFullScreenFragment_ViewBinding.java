/*
 * Binds VideoFullScreenFragment's fullVideoLayout to the FrameLayout with id big_video_layout in
 * the source view, and sets it back to null on unbind.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class VideoFullScreenFragment_ViewBinding implements Unbinder {
    private VideoFullScreenFragment target;

    @UiThread
    public VideoFullScreenFragment_ViewBinding(VideoFullScreenFragment target, View source) {
        this.target = target;

        target.fullVideoLayout = Utils.findRequiredViewAsType(source, R.id.big_video_layout, "field 'fullVideoLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFullScreenFragment target = this.target;
        // Throws on a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullVideoLayout = null;
    }
}
