/*
 * Hosts the screen-share video in a RelativeLayout and lays a portrait or landscape overlay image
 * over it, driven by a presenter through IShareScreenView. onCreateView builds the view through
 * the base class and then runs initView, initListeners and initData. initListeners starts the
 * presenter, creates the loading dialog and picks the overlay for the current orientation. The
 * presenter hands over the SurfaceView, toggles its visibility and the overlay, and shows or hides
 * the loading dialog, while taps with little movement go back to it as screen clicks.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IShareScreenContract;
import com.drabefen.log.Logger;

/**
 * 屏幕共享显示窗口
 */
public class ShareScreenFragment extends BaseFragment implements IShareScreenContract.IShareScreenView,
        View.OnTouchListener {

    @BindView(R.id.r_layout)
    RelativeLayout shareScreenLayout;
    @BindView(R.id.default_background)
    ImageView defaultBackgroundImageView;
    @BindView(R.id.obstacle_landscape)
    ImageView obstacleLandscapeImageView;
    @BindView(R.id.obstacle_portrait)
    ImageView obstaclePortraitImageView;

    /**
     * Set by setSurfaceView and nulled in onDestroyView; the visibility methods skip while it is
     * null.
     */
    private SurfaceView surfaceView;

    /**
     * Must be set before onCreateView, because initListeners calls start on it.
     */
    private IShareScreenContract.IShareScreenPresenter presenter;

    /**
     * Position of the last ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private int touchDownX;
    private int touchDownY;

    /**
     * Created in initListeners; showLoadingDialog and dismissLoadingDialog both need the view to
     * have been created first.
     */
    private ProgressDialog progressDialog;

    /**
     * Either ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; setObstacleNeedShow uses it to pick
     * which overlay to show.
     */
    int orientation;

    /**
     * Orientation changes show an overlay only while this is true.
     */
    boolean obstacleNeedShow = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        initListeners();
        initData();
        return view;
    }

    @Override
    public void setPresenter(IShareScreenContract.IShareScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter and drops the surface with the view, so later visibility calls do
        // nothing.
        presenter.onStop();
        surfaceView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (surfaceView != null) {
            if (hidden) {
                surfaceView.setVisibility(View.GONE);
            } else {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        // The presenter pauses before the base pause and resumes after the base resume.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void dismissLoadingDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the overlay matching the new orientation may be visible: the other is always
        // hidden, and the matching one is shown only while obstacleNeedShow is set.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking with 0xFF drops the pointer index, so multi-touch events reduce to their plain
        // action.
        int actionCode = event.getAction() & 0xFF;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs under 12 pixels of movement on both axes: down at (100, 100) and up
                // at (108, 105) calls onScreenClick, while up at (120, 100) does not.
                if (Math.abs(touchDownX - event.getX()) < 12 &&
                        Math.abs(touchDownY - event.getY()) < 12) {
                    presenter.onScreenClick();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture, including ACTION_UP, coming to this
        // listener.
        return true;
    }

    @Override
    public void setObstacleNeedShow(boolean showObstacle) {
        obstacleNeedShow = showObstacle;
        // Turning the overlay off hides both images; turning it on shows the one matching the
        // stored orientation.
        if (!showObstacle) {
            obstaclePortraitImageView.setVisibility(View.GONE);
            obstacleLandscapeImageView.setVisibility(View.GONE);
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
                obstaclePortraitImageView.setVisibility(View.GONE);
            } else {
                obstacleLandscapeImageView.setVisibility(View.GONE);
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        // A surface already in this layout is removed and added again, which moves it to the end
        // of the child list. One held by another parent is left alone and not adopted, since
        // addView throws for a view that still has a parent.
        if (shareScreenLayout == surfaceView.getParent()) {
            shareScreenLayout.removeView(surfaceView);
        } else if (surfaceView.getParent() != null) {
            return;
        }

        this.surfaceView = surfaceView;
        shareScreenLayout.addView(surfaceView);
    }

    @Override
    public void setSurfaceViewVisibility(int visibility) {
        if (surfaceView == null) {
            return;
        }

        surfaceView.setVisibility(visibility);
    }

    @Override
    public void showLoadingDialog() {
        // Skips when the activity is no longer valid and shows only a dialog that is not already
        // showing; a failure from show is logged, not thrown.
        if (!ActivityChecker.isActivityValid(getActivity())) {
            return;
        }
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                Logger.error("MeetingActivity", "show dialog error");
            }
        }
    }

    @Override
    public void updateWhiteBoardTitle(String whiteBoardTitle) {

    }

    @Override
    protected void initListeners() {
        // Starts the presenter, then prepares the dialog and the overlay for the current
        // orientation the same way onConfigurationChanged does later.
        presenter.start();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));

        if (ScreenUtils.isPortrait(getContext())) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Both layouts are inflated without a parent; ScreenUtils decides which one is used.
        if (ScreenUtils.useAlternativeLayout()) {
            return inflater.inflate(R.layout.fragment_share_screen_alternative, null);
        }

        return inflater.inflate(R.layout.fragment_share_screen, null);
    }
}
