/*
 * Shows one "big" VideoScreenView taken from a VideoController in a FrameLayout. A fill view sits
 * below it in portrait or beside it in landscape. onCreateView calls initView, which sizes the
 * fill view for the current orientation, and then initListeners, which moves the controller's big
 * view into the frame, so setVideoController must be called first. setBigVideo and
 * updateVideoState work together to swap which view is shown big and set its hidden state.
 * videoHidden keeps the last value given to setBigVideoHidden and is applied again whenever the
 * big view changes.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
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
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;

public class VideoFragment extends BaseFragment {

    private static final String TAG = "VideoFragment";

    @BindView(R.id.big_video_layout)
    FrameLayout bigVideoLayout;
    @BindView(R.id.end_fill_view)
    View endFillView;
    @BindView(R.id.bottom_fill_view)
    View bottomFillView;

    /**
     * Set from the controller in initListeners and replaced in setBigVideo. updateVideoState
     * compares views against it by reference to decide whether a swap is needed.
     */
    private VideoScreenView bigVideoView;

    private VideoController videoController;
    /**
     * 视频布局是否隐藏
     */
    private boolean videoHidden = false;

    public VideoFragment() {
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
        return inflater.inflate(R.layout.video_fragment, null);
    }

    @Override
    protected void initView(View layout) {
        // Sizes the fill view once at creation; onConfigurationChanged repeats this with the
        // orientation from the new configuration.
        boolean isPortrait = ScreenUtils.isPortrait(getContext());
        updateFillViewSize(isPortrait);
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    @Override
    protected void initListeners() {
        // A null big view from the controller leaves the frame empty until setBigVideo supplies
        // one.
        bigVideoView = videoController.getBigVideoView();
        if (bigVideoView != null) {
            ActivityChecker.removeFromParent(bigVideoView);
            bigVideoLayout.addView(bigVideoView);
        }
    }

    @Override
    protected void initData() {
    }

    public void releaseBigVideo() {
        // Only a view that holds video info is released; an empty big view is left alone.
        if (bigVideoView.getVideoInfo() != null) {
            bigVideoView.release();
        }
    }

    public void releaseVideoView(VideoScreenView view){
        view.release();
    }

    public VideoScreenView getBigVideoView() {
        return bigVideoView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateFillViewSize(isPortrait);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setBigVideoHidden(boolean videoHidden) {
        this.videoHidden = videoHidden;
        // Only the frame's first child is treated as the big video. The flag above is stored even
        // when there is no such child, so the next setBigVideo still applies it.
        VideoScreenView videoScreenView = (VideoScreenView) bigVideoLayout.getChildAt(0);
        if (videoScreenView != null && videoScreenView.getVideoInfo() != null) {
            ViewGroup.LayoutParams layoutParams = videoScreenView.getLayoutParams();
            if (videoHidden) {
                // Hiding shrinks the view to 1 by 1 pixel instead of changing its visibility, so
                // it stays in the frame and can be restored to MATCH_PARENT.
                layoutParams.height = 1;
                layoutParams.width = 1;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            videoScreenView.setLayoutParams(layoutParams);
        }
    }

    public void setBigVideo(VideoScreenView smallVideo) {
        // Before binding, bigVideoLayout is still null, so a call made before onCreateView changes
        // nothing.
        if (bigVideoLayout == null) {
            return;
        }
        bigVideoView = smallVideo;
        VideoScreenView childView = (VideoScreenView) bigVideoLayout.getChildAt(0);
        // The frame's child is replaced only when the frame is empty or the child shows different
        // video info. For example, child info A and new info B cause a remove and re-add, while A
        // and A leave the frame as it is. bigVideoView has already been reassigned above in either
        // case.
        if (childView == null || (childView.getVideoInfo() != null && !childView.getVideoInfo().equals(smallVideo.getVideoInfo()))) {
            // 删除原来大视频
            if (childView != null) {
                bigVideoLayout.removeView(childView);
            }

            // The view is detached first because it may still sit in another parent. Its params
            // and padding are reset so it fills the frame.
            ActivityChecker.removeFromParent(bigVideoView);
            bigVideoView.setVideoInScrollView(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bigVideoView.setLayoutParams(params);
            bigVideoView.setPadding(0, 0, 0, 0);
            bigVideoView.refreshLayout();
            bigVideoLayout.addView(bigVideoView);
        }
        updateBigVideoBackground();
        // Applies the stored videoHidden flag to the new big view. Because bigVideoView now equals
        // the argument, updateVideoState does not call back into setBigVideo.
        updateVideoState(!videoHidden, bigVideoView);
    }

    public void updateVideoState(boolean show, VideoScreenView smallVideoView) {
        // A view other than the current big one is first made big through setBigVideo, which sets
        // its hidden state from videoHidden. The next line then overrides that state with show.
        // For example, with videoHidden true and show true, setBigVideo hides the view and then it
        // is shown.
        if (smallVideoView != bigVideoView) {
            setBigVideo(smallVideoView);
        }
        smallVideoView.setHiddenState(!show, !show);
        updateBigVideoBackground();
    }

    private View showFillView(boolean isPortrait) {
        View hindView;
        View showView;
        // Portrait shows the bottom fill view and landscape shows the end one. The other is set to
        // GONE so that only one takes space.
        if (isPortrait) {
            hindView = endFillView;
            showView = bottomFillView;
        } else {
            hindView = bottomFillView;
            showView = endFillView;
        }
        hindView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        return showView;
    }

    private void updateFillViewSize(boolean isPortrait) {
        View showView = showFillView(isPortrait);
        ViewGroup.LayoutParams layoutParams = showView.getLayoutParams();
        // Portrait uses only sizes[1], as the height, and landscape uses only sizes[0], as the
        // width. The other side fills the parent.
        int[] sizes = DisplayUtils.getFillViewSizes(getContext(), isPortrait);
        if (isPortrait) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = sizes[1];
        } else {
            layoutParams.width = sizes[0];
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        showView.setLayoutParams(layoutParams);
    }

    private void updateBigVideoBackground() {
        // Called after every swap and state change so the frame keeps the bg_big_video colour.
        bigVideoLayout.setBackgroundColor(getResources().getColor(R.color.bg_big_video));
    }
}
