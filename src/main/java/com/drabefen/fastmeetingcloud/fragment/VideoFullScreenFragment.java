/*
 * Shows a single VideoScreenView full screen on a black FrameLayout. onCreateView runs initView,
 * which sets the black background, before callers can add a view. setFullVideo moves a view that
 * carries video info into the frame, detaches it from its old parent and sizes it with
 * DisplayUtils for the current orientation. isFullVideoEmpty reports whether the frame has any
 * child.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.DisplayUtils;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;

public class VideoFullScreenFragment extends BaseFragment {

    @BindView(R.id.big_video_layout)
    FrameLayout fullVideoLayout;

    public VideoFullScreenFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initView(contentView);
        initListeners();
        initData();
        return contentView;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.full_video_fragment, null);
    }

    @Override
    protected void initView(View layout) {
        fullVideoLayout.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void initListeners() {

    }

    public boolean isFullVideoEmpty() {
        // True only while the frame has no children at all, whatever their video state.
        return fullVideoLayout.getChildCount() == 0;
    }

    public void setFullVideo(VideoScreenView videoView) {
        // Null views and views without video info are ignored, and the frame stays as it was.
        if (videoView == null || videoView.getVideoInfo() == null) {
            return;
        }
        ActivityChecker.removeFromParent(videoView);
        videoView.setVideoInScrollView(false);
        videoView.setPadding(0, 0, 0, 0);
        // The size comes from DisplayUtils for the current orientation instead of plain
        // MATCH_PARENT, and the remote background is set to black to match the frame.
        videoView.setLayoutParams(DisplayUtils.getVideoLayoutParams(getContext(), ScreenUtils.isPortrait(getContext()), false));
        videoView.setRemoteVideoBackground(Color.BLACK);
        videoView.refreshLayout();
        // The view is added without removing existing children, so isFullVideoEmpty returns false
        // after any call that gets this far.
        fullVideoLayout.addView(videoView);
    }

    @Override
    protected void initData() {

    }
}
