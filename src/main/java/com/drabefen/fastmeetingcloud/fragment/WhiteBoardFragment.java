/*
 * Shows a shared whiteboard in a fragment, drawing it through a MarkZoomWbView and passing user
 * actions to an IWhiteBoardContract presenter, which calls back through the view methods to swap
 * boards, set titles, show the loading dialog and toggle the save button. setPresenter must run
 * before onCreateView, because setup calls presenter.start and casts the presenter to
 * WhiteBoardView.ChangePageCallback. onCreateView runs initView, initListeners and initData in
 * that order: initListeners creates the board view, and initData then wires its page callback and
 * touch listeners. Taps on the root views become presenter.onClick, and a portrait or landscape
 * obstacle image follows the screen orientation unless obstacleNeedShow is false. While bound
 * views are still null, title and layout-visibility updates retry every 200 ms.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.DisplayUtils;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IWhiteBoardContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.manager.robotPen.RobotPenWbPointConverter;
import com.drabefen.manager.share.MarkZoomWbView;
import com.drabefen.manager.share.ShareScreenUtils;
import com.drabefen.manager.share.ShareStateUtils;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.manager.share.WhiteBoardView;

public class WhiteBoardFragment extends BaseFragment implements IWhiteBoardContract.IWhiteBoardView
        , View.OnTouchListener, View.OnClickListener, MeetingModel.SaveWhiteBoardListener {
    private static final String TAG = "WhiteBoardFragment";
    @BindView(R.id.tv_title_whiteboard)
    TextView titleTextView;
    @BindView(R.id.ll_white_board)
    LinearLayout whiteBoardLinearLayout;
    @BindView(R.id.iv_obstacle_landscape)
    ImageView obstacleLandscapeImageView;
    @BindView(R.id.iv_obstacle_portrait)
    ImageView obstaclePortraitImageView;
    @BindView(R.id.btn_save_wb)
    ImageView btnSaveWb;
    @BindView(R.id.rl_fragment_root)
    RelativeLayout rootLinearLayout;

    /**
     * Set by setPresenter; lifecycle, click and touch methods all dereference it, so it must be
     * non-null before the view is created.
     */
    IWhiteBoardContract.IWhiteBoardPresenter presenter;
    private MarkZoomWbView markZoomView;
    private ProgressDialog loadingDialog;
    /**
     * Holds Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE as last recorded, and
     * decides which obstacle setObstacleNeedShow(true) reveals.
     */
    int orientation;
    /**
     * Position of a single-pointer press in the touched view's pixels; -1 means there is no press
     * that can become a tap.
     */
    int touchDownX = -1;
    int touchDownY = -1;

    /**
     * 为false时不显示遮挡图片
     */
    boolean obstacleNeedShow = true;

    /**
     * Runs 50 ms after refreshWhiteBoardView asks for a redraw.
     */
    private void releaseWbPermission() {
        presenter.releaseWbPermission();
    }

    /**
     * Re-entry points for the delayed retries, each calling back into the public method so the
     * retry repeats until the view is bound.
     */
    private void showWhiteBoardLayout(int visible) {
        setWhiteBoardLayoutVisible(visible);
    }

    private void updateWhiteBoardTitleDelayed(String title) {
        updateWhiteBoardTitle(title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initListeners reads the bound view fields, so they must already be set when
        // super.onCreateView returns; the order of the three init calls matters because initData
        // wires the board view that initListeners creates.
        View viewGroup = super.onCreateView(inflater, container, savedInstanceState);
        initView(viewGroup);
        initListeners();
        initData();

        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The layout check skips the redraw once bindings are cleared; hiding the fragment
            // closes any open loading dialog instead.
            if (whiteBoardLinearLayout != null) {
                markZoomView.invalidate();
            }
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup rootView) {
        // Inflated with no parent, so the layout's root parameters are not resolved against
        // rootView.
        return inflater.inflate(R.layout.fragment_whiteboard, null);
    }

    @Override
    protected void initData() {
        // The presenter must also implement WhiteBoardView.ChangePageCallback, or this cast throws
        // ClassCastException. The board view handles its own touches, while the root layout feeds
        // this fragment's tap detection.
        markZoomView.setPageCallback((WhiteBoardView.ChangePageCallback)presenter);
        markZoomView.setOnTouchListener(markZoomView);
        rootLinearLayout.setOnTouchListener(this);
        btnSaveWb.setOnClickListener(this);
        MeetingModel.getInstance().registerSaveWhiteBoardListener(this);
    }


    @Override
    protected void initListeners() {
        // The board view is built here and shared with the robot pen converter, so pen input draws
        // on the same view the user sees.
        markZoomView = new MarkZoomWbView(getContext(), 3);

        // -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the board fills its
        // container.
        whiteBoardLinearLayout.addView(markZoomView, -1, -1);
        RobotPenWbPointConverter.getInstance().setWhiteBoardView(markZoomView);

        // showLoadingDialog relies on this dialog existing, so it must not be called before this
        // point.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getActivity().getString(R.string.loading_message));
        presenter.start();

        // Audio-only products start with no obstacle; setObstacleNeedShow(true) can still turn it
        // on later.
        if (MeetingModel.getInstance().getProductType() == MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY) {
            obstacleNeedShow = false;
        }

        // The stored orientation follows the current screen: portrait stores
        // ORIENTATION_PORTRAIT and shows the portrait obstacle, and the branches mirror each
        // other.
        if (!ScreenUtils.isLandscape(getContext())) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            ShareScreenUtils.setOrientation(0);
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            ShareScreenUtils.setOrientation(1);
        }

        // Both obstacles are sized once, the landscape one by width from element 0 of
        // getScreenSize(false) and the portrait one by height from element 1 of
        // getScreenSize(true); onConfigurationChanged does not resize them.
        ViewGroup.LayoutParams layoutParams = obstacleLandscapeImageView.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenSize(getContext(), false)[0];
        obstacleLandscapeImageView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = obstaclePortraitImageView.getLayoutParams();
        layoutParams2.height = DisplayUtils.getScreenSize(getContext(), true)[1];
        obstaclePortraitImageView.setLayoutParams(layoutParams2);

    }

    @Override
    protected void initView(View view) {

        view.setOnTouchListener(this);
    }

    @Override
    public void setPresenter(IWhiteBoardContract.IWhiteBoardPresenter presenter) {
        // The model is set up as soon as the presenter is stored, which can be before any view
        // exists, so callbacks made during that setup may find the bound fields still null.
        this.presenter = presenter;
        presenter.initWhiteBoardModel();
    }

    @Override
    public void changeWhiteBoard(WhiteBoardData whiteBoard) {
        // A null board is replaced by an empty WhiteBoardData, so the view is never handed null.
        if (whiteBoard == null) {
            whiteBoard = new WhiteBoardData();
        }
        markZoomView.setWhiteBoard(whiteBoard);
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing before initListeners creates the dialog, or while the dialog is not
        // showing.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save button is given this listener here, so v is not checked and every click
        // saves the board currently shown.
        presenter.clickSaveWbBtn(markZoomView.getWhiteBoard());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Mirrors the orientation branch in initListeners; only the portrait branch also resets
        // the share display mode to 0.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_PORTRAIT;
            ShareScreenUtils.setOrientation(0);
            ShareScreenUtils.setDisplayMode(0);
        } else {
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            ShareScreenUtils.setOrientation(2);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 按下后在固定范围内抬起，视为点击
        final int action = event.getAction() & event.getActionMasked();
        // Worked case: a press at (100, 200) released at (104, 205) moves 4 and 5 pixels, both
        // under 6, so presenter.onClick runs; a release at (106, 200) moves 6 and is not a tap.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // More than one pointer clears the start point, so the matching up event cannot
                // count as a tap.
                if (event.getPointerCount() > 1) {
                    touchDownX = -1;
                    touchDownY = -1;
                } else {
                    touchDownX = (int) event.getX();
                    touchDownY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The start point must be positive, so a press exactly on x or y 0 is treated like
                // the -1 sentinel and never yields a tap. After a drag the start point stays set,
                // but the next down overwrites it.
                if (touchDownX > 0
                        && touchDownY > 0) {
                    if (Math.abs(touchDownX - event.getX()) < 6
                            && Math.abs(touchDownY - event.getY()) < 6) {
                        presenter.onClick();
                        touchDownX = -1;
                        touchDownY = -1;
                    }
                }
                break;
        }

        // Every event is consumed, including moves and multi-touch events, whether or not it ends
        // in a tap.
        return true;
    }

    @Override
    public void onUserSaveWhiteBoard(boolean isOn) {
        // While the views are unbound, the call returns before isOn is recorded in MeetingModel.
        if (null == btnSaveWb) {
            return;
        }
        MeetingModel.getInstance().setWhiteBoardSaved(isOn);
        // In share mode the save button stays hidden whatever the role allows.
        if (ShareStateUtils.isShareMode()) {
            btnSaveWb.setVisibility(View.GONE);
        } else {
            if (RolePermissionUtil.getInstance().canSaveWhiteboard()) {
                btnSaveWb.setVisibility(View.VISIBLE);
            } else {
                btnSaveWb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshWhiteBoardView() {
        markZoomView.invalidate();
        // The permission release is posted to run 50 ms later, not right after the redraw request.
        ThreadUtils.postDelayed(this::releaseWbPermission, 50);
    }

    @Override
    public void saveButtonVisible() {
        // Visibility here follows only the role permission, unlike onUserSaveWhiteBoard, which
        // also hides the button in share mode.
        if (RolePermissionUtil.getInstance().canSaveWhiteboard()) {
            btnSaveWb.setVisibility(View.VISIBLE);
        } else {
            btnSaveWb.setVisibility(View.GONE);
        }
        // Its word stands over it in a frame of their own: the frame comes and goes with it.
        ((View) btnSaveWb.getParent()).setVisibility(btnSaveWb.getVisibility());
    }

    @Override
    public void setObstacleNeedShow(boolean needShow) {
        // The flag is kept for later onConfigurationChanged calls; when it is true, only the
        // obstacle matching the recorded orientation is shown.
        obstacleNeedShow = needShow;

        if (!needShow) {
            obstaclePortraitImageView.setVisibility(View.GONE);
            obstacleLandscapeImageView.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            obstaclePortraitImageView.setVisibility(View.GONE);
        } else {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            obstaclePortraitImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWhiteBoardLayoutVisible(int visible) {
        // Until the layout is bound, the call is retried every 200 ms on a Handler tied to the
        // calling thread's Looper, which that thread must have.
        if (whiteBoardLinearLayout == null) {
            new Handler().postDelayed(() -> showWhiteBoardLayout(visible), 200);
        } else {
            whiteBoardLinearLayout.setVisibility(visible);
            // The save button takes the same visibility only when the role may save whiteboards;
            // otherwise it stays hidden.
            if (RolePermissionUtil.getInstance().canSaveWhiteboard()) {
                btnSaveWb.setVisibility(visible);
            } else {
                btnSaveWb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        // Any exception thrown by show is logged and not rethrown.
        if(ActivityChecker.isActivityValid(getActivity()) && !loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                Logger.error(TAG, "show dialog error");
            }
        }
    }

    @Override
    public void showToast(String errorMsg) {
        ToastUtils.show(getContext(), errorMsg);
    }

    @Override
    public void updateWhiteBoardTitle(String currentWbName) {
        // As in setWhiteBoardLayoutVisible, an unbound title is retried every 200 ms until binding
        // sets the field.
        if (titleTextView == null) {
            ThreadUtils.postDelayed(() -> updateWhiteBoardTitleDelayed(currentWbName), 200);
        } else {
            titleTextView.setText(currentWbName);
        }
    }
}
