package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.VideoScreenInfo;

/**
 * One video on screen: the surface a member's video is drawn on (the renderer is the engine's
 * device; this view only holds its place) and the member's name over it. A double tap toggles
 * full screen.
 */
public class VideoScreenView extends FrameLayout {

    private final View renderView;
    private final TextView nameView;
    private final TextView recView;
    private VideoScreenInfo videoInfo;
    private boolean inScrollView;
    private boolean videoHidden;
    private boolean hideFlag;
    private boolean mainVideo;
    private long lastTapTime;

    public VideoScreenView(Context context) {
        super(context);
        renderView = new View(context);
        renderView.setBackgroundColor(Color.DKGRAY);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        recView = new TextView(context);
        recView.setText("REC");
        recView.setTextColor(Color.RED);
        recView.setVisibility(GONE);
        addView(recView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setOnClickListener(v -> onTap());
    }

    private void onTap() {
        long now = System.currentTimeMillis();
        if (videoInfo != null && now - lastTapTime < 400) {
            VideoModel.getInstance().setFullScreen(videoInfo, !videoInfo.isFullScreen());
        }
        lastTapTime = now;
    }

    /**
     * Shows a member's video here (null: the view shows nothing).
     */
    public void setVideoInfo(VideoScreenInfo videoInfo) {
        this.videoInfo = videoInfo;
        refreshState(false);
    }

    public VideoScreenInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Stops showing the video.
     */
    public void release() {
        videoInfo = null;
        nameView.setText("");
        renderView.setVisibility(INVISIBLE);
    }

    public void setVideoInScrollView(boolean inScrollView) {
        this.inScrollView = inScrollView;
    }

    public boolean isVideoInScrollView() {
        return inScrollView;
    }

    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    /**
     * Hides the video and/or the name label.
     */
    public void setHiddenState(boolean videoHidden, boolean nameHidden) {
        this.videoHidden = videoHidden;
        renderView.setVisibility(videoHidden || hideFlag ? INVISIBLE : VISIBLE);
        nameView.setVisibility(nameHidden ? INVISIBLE : VISIBLE);
    }

    public void setHideFlag(boolean hideFlag) {
        this.hideFlag = hideFlag;
        setHiddenState(videoHidden, nameView.getVisibility() != VISIBLE);
    }

    /**
     * Shows the member's current name; with hidden true the video is hidden too.
     */
    public void refreshState(boolean hidden) {
        RoomUserState user = videoInfo == null ? null : videoInfo.getUser();
        nameView.setText(user == null ? "" : user.getDisplayName());
        setHiddenState(hidden || videoInfo == null, false);
    }

    public CharSequence getDisplayName() {
        return nameView.getText();
    }

    public void setRemoteVideoBackground(int color) {
        setBackgroundColor(color);
    }

    public void exitFullScreen() {
        if (videoInfo != null) {
            VideoModel.getInstance().setFullScreen(videoInfo, false);
        }
    }

    public void setMainVideo(boolean mainVideo) {
        this.mainVideo = mainVideo;
    }

    public boolean isMainVideo() {
        return mainVideo;
    }

    /**
     * Shows whether the video is being recorded.
     */
    public void updateRecState(boolean recording) {
        recView.setVisibility(recording ? VISIBLE : GONE);
    }
}
