/*
 * Binds VideoFragment's big video frame and its two fill views to views in the source by id, and
 * clears all three fields on unbind so the fragment no longer holds them.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.bigVideoLayout = Utils.findRequiredViewAsType(source, R.id.big_video_layout, "field 'bigVideoLayout'", FrameLayout.class);
        // The fill views are bound as plain View, so unlike the frame they are not cast to a
        // specific type.
        target.bottomFillView = Utils.findRequiredView(source, R.id.bottom_fill_view, "field 'bottomFillView'");
        target.endFillView = Utils.findRequiredView(source, R.id.end_fill_view, "field 'endFillView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        // Throws on a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bigVideoLayout = null;
        target.bottomFillView = null;
        target.endFillView = null;
    }
}
