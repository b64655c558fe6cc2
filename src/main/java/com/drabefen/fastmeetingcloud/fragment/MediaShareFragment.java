/*
 * Shows a shared media stream in a fragment and acts as the view side of the media-share presenter
 * contract. onCreateView gets the root view from the base class, then initView adds a hidden
 * full-size MediaShareView, and initListeners starts the presenter, builds the loading dialog and
 * shows the obstacle image that matches the current orientation. After that the presenter drives
 * the fragment through the setters for surface visibility, pause icon, audio or video background,
 * loading dialog and obstacle display. Taps on the root view are sent back as presenter clicks.
 * The obstacleNeedShow and obstacleOrientation fields are shared by the orientation handlers and
 * setObstacleNeedShow, so at most one obstacle image is made visible.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.drabefen.fastmeetingcloud.contract.IMediaShareContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.share.MediaShareView;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.List;

public class MediaShareFragment extends BaseFragment implements IMediaShareContract.IMediaShareView, View.OnTouchListener {

    /**
     * Must be set through setPresenter before onCreateView, because initListeners calls start and
     * onTouch calls onClick without a null check.
     */
    IMediaShareContract.IMediaSharePresenter presenter;
    @BindView(R.id.rl_media_shared_layout)
    RelativeLayout mediaShareLayout;

    @BindView(R.id.iv_pause)
    ImageView pauseImageView;

    @BindView(R.id.iv_share_bg)
    ImageView defaultBackgroundImageView;

    @BindView(R.id.iv_obstacle)
    ImageView obstacleLandscapeImageView;

    @BindView(R.id.iv_obstacle_portrait)
    ImageView obstaclePortraitImageView;

    private ProgressDialog loadingDialog;
    /**
     * Created in code by initView rather than bound from the layout, so it is null until the view
     * has been created.
     */
    MediaShareView surfaceView;

    /**
     * Last orientation applied to the obstacle images. setObstacleNeedShow reads it instead of
     * querying the screen again.
     */
    int obstacleOrientation;
    /**
     * Press position saved on ACTION_DOWN and compared on ACTION_UP to decide whether the gesture
     * was a click.
     */
    int touchDownX = 0;
    int touchDownY = 0;
    /**
     * Gate for both obstacle images. While it is false, neither the orientation handlers nor
     * setObstacleNeedShow make an obstacle visible.
     */
    boolean obstacleNeedShow = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView runs first, so surfaceView exists before initListeners starts the presenter.
        initView(view);
        initListeners();
        initData();
        return view;
    }

    @Override
    public void setPresenter(IMediaShareContract.IMediaSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is stopped and the surface's touch listener is cleared when the view goes
        // away.
        presenter.onStop();
        if (null != surfaceView) {
            surfaceView.setOnTouchListener(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null == surfaceView) {
            return;
        }
        if (hidden) {
            surfaceView.setVisibility(View.GONE);
        } else {
            // On becoming visible again, the surface is shown only if at least one media-share
            // item exists. A null or empty list leaves it hidden.
            List<ShareItem> shareItems = ShareItemList.getItemsByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
            if (shareItems != null && shareItems.size() > 0) {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Relies on loadingDialog, which initListeners creates.
        loadingDialog.dismiss();
    }

    @Override
    public MediaShareView getSurfaceView() {
        return surfaceView;
    }

    @Override
    protected void initView(View view) {
        // The surface gets the same audio and video drawables that setIsAudio puts on the default
        // background image.
        surfaceView = new MediaShareView(getContext(), R.drawable.media_share_audio_bg, R.drawable.media_share_video_bg);
        RelativeLayout mediaShareLayout = view.findViewById(R.id.rl_media_shared_layout);
        mediaShareLayout.addView(surfaceView);
        // addView gives the child default layout params, so getLayoutParams is non-null here. Both
        // sizes are then widened to fill the layout.
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.setLayoutParams(params);
        // The surface starts hidden until setSurfaceViewVisible or onHiddenChanged reveals it.
        surfaceView.setVisibility(View.GONE);
        // Touches are taken on the root view rather than on the surface.
        view.setOnTouchListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            obstacleOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            obstacleOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK removes the pointer-index bits, so multi-touch events compare against the
        // base action codes.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release close to the press point counts as a click
                if (Math.abs(touchDownX - event.getX()) < 12 &&
                        Math.abs(touchDownY - event.getY()) < 12) {
                    presenter.onClick();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the gesture through to ACTION_UP.
        return true;
    }

    @Override
    protected void initListeners() {
        presenter.start();
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.ippc_tip_loading));
        // Same branching as onConfigurationChanged, applied once for the orientation at startup.
        if (ScreenUtils.isPortrait(getContext())) {
            obstacleOrientation = Configuration.ORIENTATION_PORTRAIT;
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        } else {
            obstacleOrientation = Configuration.ORIENTATION_LANDSCAPE;
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setIsAudio(boolean isAudio) {
        surfaceView.setIsAudio(isAudio);
        if (isAudio) {
            defaultBackgroundImageView.setImageResource(R.drawable.media_share_audio_bg);
        } else {
            defaultBackgroundImageView.setImageResource(R.drawable.media_share_video_bg);
        }
    }

    @Override
    public void setObstacleNeedShow(boolean obstacleNeedShow) {
        this.obstacleNeedShow = obstacleNeedShow;
        if (!obstacleNeedShow) {
            obstaclePortraitImageView.setVisibility(View.GONE);
            obstacleLandscapeImageView.setVisibility(View.GONE);
        } else {
            // Uses the orientation stored by the last handler to pick which obstacle to show.
            if (obstacleOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
                obstaclePortraitImageView.setVisibility(View.GONE);
            } else {
                obstacleLandscapeImageView.setVisibility(View.GONE);
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPauseState(boolean pause) {
        // The pause field is null once the bindings are cleared, so calls arriving after teardown
        // do nothing.
        if (null == pauseImageView) {
            return;
        }
        if (pause) {
            // The pause icon is raised above the surface, which was added to the layout later and
            // would otherwise cover it.
            mediaShareLayout.bringChildToFront(pauseImageView);
            pauseImageView.setVisibility(View.VISIBLE);
        } else {
            pauseImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSurfaceViewVisible(int visible) {
        if (surfaceView == null) {
            return;
        }
        surfaceView.setVisibility(visible);
    }

    @Override
    public void showLoadingDialog() {
        boolean visible = ActivityChecker.isActivityValid(getActivity());
        // The dialog is shown only while the activity is valid and not already showing, and a
        // failing show is logged instead of thrown.
        if (!visible || loadingDialog.isShowing()) {
            return;
        }
        try {
            loadingDialog.show();
        } catch (Exception e) {
            Logger.error("MeetingActivity", "show dialog error");
        }
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Tablets use a separate layout. Both layouts are inflated without a parent.
        if (ScreenUtils.isTablet(getContext())) {
            return inflater.inflate(R.layout.fragment_media_share_table, null);
        } else {
            return inflater.inflate(R.layout.fragment_media_share, null);
        }
    }

}
