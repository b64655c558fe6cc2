/*
 * Hosts the video views that a VideoController supplies inside a VariableLayout with a fixed
 * layout style. onCreateView runs the base creation and then initView, initListeners and initData
 * in that order. initListeners detaches each of the controller's views from its earlier parent and
 * adds it at the index the controller gives it. setVideoController must therefore be called before
 * the view is created. addVideoViews later adds more views the same way and skips views that are
 * already in the layout.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.view.VariableLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;

import java.util.List;

public class VariableVideoFragment extends BaseFragment {

    private static final String TAG = "VariableVideoFragment";

    @BindView(R.id.meeting_video_layout)
    VariableLayout meetingVideoLayout;

    /**
     * Read in initListeners and addVideoViews without a null check, so it has to be set before
     * onCreateView runs.
     */
    private VideoController videoController;

    /**
     * Applied in initListeners. Nothing here assigns it again, so the layout always starts in
     * StyleFour.
     */
    private VariableLayout.LayoutStyle layoutStyle = VariableLayout.LayoutStyle.StyleFour;


    public VariableVideoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initView(contentView);
        initListeners();
        initData();
        return contentView;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.video_variable_fragment, null);
    }

    @Override
    protected void initView(View layout) {
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    @Override
    protected void initListeners() {
        meetingVideoLayout.setLayoutStyle(layoutStyle);
        for (VideoScreenView videoScreenView : videoController.getVideoViews()) {
            // Unlike addVideoViews, this refreshes state for every view, including views with no
            // video info.
            videoScreenView.refreshState(false);
            // The index comes from the controller, so each view lands at the position the
            // controller assigns it and not in iteration order.
            int elementPosition = videoController.getViewIndex(videoScreenView);
            // Android throws if a view that still has a parent is added to another group, so the
            // view is detached from its previous container first.
            ActivityChecker.removeFromParent(videoScreenView);
            videoScreenView.setVideoInScrollView(false);
            meetingVideoLayout.addView(videoScreenView, elementPosition, new VariableLayout.StyleLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Only writes the count to the debug log and leaves the layout unchanged.
     */
    public void logVideoLayout(int videoCount) {
        Log.d(TAG, "setVideoLayout: " + videoCount);
    }

    public void addVideoViews(List<VideoScreenView> addViews) {
        // A null or empty list returns at once.
        if (addViews == null || addViews.isEmpty()) {
            return;
        }
        // All views added in one call share this single 0 by 0 params object. initListeners
        // instead gives each view its own MATCH_PARENT params.
        VariableLayout.StyleLayoutParams layoutParams = new VariableLayout.StyleLayoutParams(0, 0);
        for (VideoScreenView videoScreenView : addViews) {
            // Views already in this layout are skipped, so a repeated call does not detach and
            // re-add them.
            if (videoScreenView.getParent() == meetingVideoLayout) {
                continue;
            }
            if (videoScreenView.getVideoInfo() != null) {
                videoScreenView.refreshState(false);
            }
            ActivityChecker.removeFromParent(videoScreenView);
            videoScreenView.setVideoInScrollView(false);
            int index = videoController.getViewIndex(videoScreenView);
            meetingVideoLayout.addView(videoScreenView, index, layoutParams);
        }
    }
}
