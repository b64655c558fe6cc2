package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.presenter.VideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of small videos over the meeting's main area. In the video layout it holds the videos
 * other than the big one (VideoFragment shows that); while data (whiteboard, screen, media, vote)
 * fills the main area it holds the main video first, then the others. It is hidden in an
 * audio-only meeting, for the grid layout (which shows every video) and during full screen.
 */
public class ScrollVideoLayout extends FrameLayout {

    private static final int ITEM_WIDTH_DP = 160;
    private static final int ITEM_HEIGHT_DP = 90;

    private final HorizontalScrollView scrollView;
    private final LinearLayout strip;
    private VideoController videoController;
    /** True while data fills the main area: the main video then sits in the strip. */
    private boolean dataLayout;
    private boolean audioOnly;
    private boolean hiddenState;

    public ScrollVideoLayout(Context context) {
        this(context, null);
    }

    public ScrollVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new HorizontalScrollView(context);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.bottomMargin = DensityUtil.dp2px(56);
        addView(scrollView, params);
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
        scrollView.setVisibility(audioOnly ? GONE : VISIBLE);
    }

    public void setScrollViewVisibility(int visibility) {
        scrollView.setVisibility(audioOnly ? GONE : visibility);
    }

    /**
     * The videos now in the strip, in order.
     */
    public List<VideoScreenView> getVideoViews() {
        List<VideoScreenView> views = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            views.add((VideoScreenView) strip.getChildAt(i));
        }
        return views;
    }

    /**
     * Puts exactly these videos in the strip, in this order.
     */
    public void updateVideoPosition(List<VideoScreenView> views) {
        for (VideoScreenView view : getVideoViews()) {
            if (!views.contains(view)) {
                removeVideoView(view);
            }
        }
        for (int i = 0; i < views.size(); i++) {
            VideoScreenView view = views.get(i);
            if (strip.getChildAt(i) != view) {
                ActivityChecker.removeFromParent(view);
                strip.addView(view, i, itemParams());
                view.setVideoInScrollView(true);
            }
            view.setHiddenState(hiddenState, false);
        }
    }

    /**
     * Adds a video at the end of the strip unless it is there already.
     */
    public void addVideoView(VideoScreenView view) {
        if (view.getParent() == strip) {
            return;
        }
        ActivityChecker.removeFromParent(view);
        strip.addView(view, itemParams());
        view.setVideoInScrollView(true);
        view.setHiddenState(hiddenState, false);
    }

    /**
     * Puts the main video first in the strip.
     */
    public void addMainVideoView(VideoScreenView view) {
        if (strip.getChildAt(0) == view) {
            return;
        }
        ActivityChecker.removeFromParent(view);
        strip.addView(view, 0, itemParams());
        view.setVideoInScrollView(true);
        view.setHiddenState(hiddenState, false);
    }

    private void removeVideoView(VideoScreenView view) {
        strip.removeView(view);
        view.setVideoInScrollView(false);
    }

    /**
     * Hides (or shows again) the videos of the strip, e.g. while a panel covers them.
     */
    public void setVideoParamsWithHiddenState(boolean hidden) {
        hiddenState = hidden;
        for (VideoScreenView view : getVideoViews()) {
            view.setHiddenState(hidden, false);
        }
    }

    public void updateRecState(boolean isStart, List<VideoScreenView> views) {
        for (VideoScreenView view : views) {
            view.updateRecState(isStart);
        }
    }

    /**
     * Fills the strip again from the video controller, for the current layout.
     */
    public void refreshVideoViews() {
        if (videoController == null) {
            return;
        }
        updateVideoPosition(dataLayout ? videoController.getVideoViews() : videoController.getScrollVideoViews());
    }

    public void layoutForData() {
        dataLayout = true;
        setScrollViewVisibility(VISIBLE);
        refreshVideoViews();
    }

    public void layoutForShare() {
        layoutForData();
    }

    public void layoutForWhiteBoard() {
        layoutForData();
    }

    public void placeForVideo() {
        dataLayout = false;
        setScrollViewVisibility(VISIBLE);
        refreshVideoViews();
    }

    public void placeForShareScreen() {
        layoutForData();
    }

    /**
     * The grid shows every video itself.
     */
    public void placeForVariableVideo() {
        dataLayout = false;
        setScrollViewVisibility(GONE);
    }

    /**
     * Before full screen ends in a data layout: the strip is emptied, and restoreDataLayout fills
     * it again in order.
     */
    public void prepareRestore() {
        for (VideoScreenView view : getVideoViews()) {
            removeVideoView(view);
        }
    }

    public void restoreDataLayout() {
        layoutForData();
    }

    public void restoreVideoLayout() {
        placeForVideo();
    }

    private LinearLayout.LayoutParams itemParams() {
        return new LinearLayout.LayoutParams(DensityUtil.dp2px(ITEM_WIDTH_DP), DensityUtil.dp2px(ITEM_HEIGHT_DP));
    }
}
