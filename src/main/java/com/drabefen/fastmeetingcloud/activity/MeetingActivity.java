/*
 * Runs the in-meeting screen. onCreate wires models, helpers and listeners in a fixed order. Every
 * fragment is then created once, added hidden, and afterwards only shown or hidden. Four fields
 * track what is visible: primaryFragment in the main area, popFragment for side panels,
 * sharePopFragment for tool panels and exitPopFragment for the phone-meeting panel, while
 * lastFragment keeps the previous primary for back and full-screen return. MeetingModel observer
 * updates pick the primary fragment from layout and active data, and BaseDto events on EventBus
 * open panels, change data, pick photos or quit.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.CameraCallbackHelper;
import com.drabefen.fastmeetingcloud.ChatPresenter;
import com.drabefen.fastmeetingcloud.CrashLoginState;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.FileListPresenter;
import com.drabefen.fastmeetingcloud.FilePathUtil;
import com.drabefen.fastmeetingcloud.FileStorageUtil;
import com.drabefen.fastmeetingcloud.ImagePathUtil;
import com.drabefen.fastmeetingcloud.MarkWhiteBoardPresenter;
import com.drabefen.fastmeetingcloud.MediaSharePresenter;
import com.drabefen.fastmeetingcloud.MeetingExitHelper;
import com.drabefen.fastmeetingcloud.MeetingLifecycleHelper;
import com.drabefen.fastmeetingcloud.MeetingTimerHelper;
import com.drabefen.fastmeetingcloud.MorePresenter;
import com.drabefen.fastmeetingcloud.NetworkStateHelper;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.PermissionUtils2;
import com.drabefen.fastmeetingcloud.PhoneMeetingPresenter;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.RoomNodeCache;
import com.drabefen.fastmeetingcloud.ScreenOnHelper;
import com.drabefen.fastmeetingcloud.ScreenShareHelper;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.ShareScreenPresenter;
import com.drabefen.fastmeetingcloud.ShareMenuPopup;
import com.drabefen.fastmeetingcloud.ShareVncPresenter;
import com.drabefen.fastmeetingcloud.SwitchWhiteBoardPresenter;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.ToolbarBinder;
import com.drabefen.fastmeetingcloud.UserPresenter;
import com.drabefen.fastmeetingcloud.VotePresenter;
import com.drabefen.fastmeetingcloud.WhiteBoardPresenter;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.PermissionTipsDialog;
import com.drabefen.fastmeetingcloud.dialog.VenueLanguageSelectDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.fragment.ChatFragment;
import com.drabefen.fastmeetingcloud.fragment.FileListFragment;
import com.drabefen.fastmeetingcloud.fragment.MarkWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;
import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareVncSendFragment;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.fastmeetingcloud.fragment.VariableVideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.VoteFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.model.CallReconnectModel;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.model.ScreenSwitchHelper;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.presenter.ToolbarController;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.MarqueeTextView;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.SettingLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.fastmeetingcloud.view.WhiteBoardToolBall;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.MeetingSettings;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.ShareModel;
import com.drabefen.manager.model.UploadFileModel;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.VideoScreenInfo;
import com.drabefen.manager.model.WaterMarkModel;
import com.drabefen.manager.robotPen.RobotPenCallback;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.TranslateInfo;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.LoginManagerConfState;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.nativeapi.interfaces.TranslateEngine;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.sdk.utils.ShareUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IInitMeetingListener for initMeetingCompleted, Observer for MeetingModel updates and
 * WaterMarkModel.OnListener for openWaterMark. The listener and watermark registrations happen in
 * initModels, and the observer registration happens in onMeetingPrepare.
 */
public class MeetingActivity extends BaseActivity implements MeetingModel.IInitMeetingListener, Observer, WaterMarkModel.OnListener {
    private static final String TAG = "MeetingActivity";

    /**
     * 相机状态监听，出错时在会议消息线程中关闭并重新打开相机
     */
    private CameraDeviceController.CameraStateListener cameraStateListener = new CameraDeviceController.CameraStateListener() {
        @Override
        public void onCameraPrepared() {
            // Passes the listener object itself to the helper, not the activity.
            CameraCallbackHelper.notifyPrepared(this);
        }

        @Override
        public void onCameraError(int errorType, int errorCode) {
            // With no camera recorded in RoomNodeCache the error is ignored, so no reopen is
            // attempted.
            if (RoomNodeCache.hasCamera()) {
                MeetingCoreMessage.getInstance().post(this::resetCamera);
            }
        }

        private void resetCamera() {
            CameraDeviceController.getInstance().closeCamera();
            CameraDeviceController.getInstance().openCamera(MeetingActivity.this);
        }
    };

    /**
     * Bound to the main looper; used to defer hideScrollOnFull until after the full-screen
     * fragment switch has been queued.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * isViewsReady checks six of these bound fields, all but captionTextView, and onCreate quits
     * the room if any of them is null.
     */
    @BindView(5231)
    BottomToolBar bottomToolBar;
    @BindView(5986)
    InterruptibleRelativeLayout topToolbar;

    @BindView(6045)
    MarqueeTextView captionTextView;
    @BindView(6383)
    ScrollVideoLayout scrollVideoLayout;
    @BindView(6928)
    WhiteBoardToolBall whiteBoardToolBall;

    @BindView(5995)
    FrameLayout localVideoLayout;
    @BindView(6061)
    RelativeLayout meetingRelativeLayout;

    private PhoneMeetingFragment phoneMeetingFragment;
    private ChatFragment chatFragment;
    private FileListFragment fileListFragment;
    private WhiteBoardFragment whiteBoardFragment;
    private ShareScreenFragment shareScreenFragment;
    private ShareVncSendFragment shareVncSendFragment;
    private VideoFragment videoFragment;
    private VariableVideoFragment variableVideoFragment;
    private VideoFullScreenFragment videoFullScreenFragment;
    private SwitchWhiteBoardFragment switchWhiteBoardFragment;
    private MarkWhiteBoardFragment markWhiteBoardFragment;
    private MoreFragment moreFragment;
    private UserFragment userFragment;
    private MediaShareFragment mediaShareFragment;
    private VoteFragment voteFragment;

    // 当前主要显示的Fragment
    private Fragment primaryFragment = null;
    // 从侧边栏弹出交互Fragment，Chat、User、More
    private Fragment popFragment = null;
    // 从底部工具栏弹出交互Fragment
    private Fragment sharePopFragment = null;
    // 上一个主要显示的Fragment
    private Fragment lastFragment = null;
    // 电话会议Fragment
    private Fragment exitPopFragment = null;

    private ScreenShareHelper screenShareHelper;

    private ShareModel shareModel = null;
    private RobotPenCallback robotPenController = null;

    private VideoController videoController;
    private ToolbarController toolbarController;
    private ScreenSwitchHelper screenSwitchHelper;
    private MeetingModel meetingModel;
    /**
     * Latest MeetingSettings, read first from MeetingModel in initModels and then replaced by
     * every Observer update; the video callbacks still check it for null.
     */
    private MeetingSettings meetingState;
    private VideoModel videoModel;
    private WaterMarkModel waterMarkModel;
    private MeetingSessionManager userManager;
    private MeetingLifecycleHelper lifecycleHelper;
    private CallReconnectModel callReconnectModel;
    /**
     * layoutType and layoutSubType are copied from meetingState only in onFragmentSelected, so the
     * layout helpers that update() calls before it compare against the previous update's values;
     * they start as null and 0.
     */
    private MeetingModel.LayoutType layoutType;

    private DoubleButtonDialog exitDialog;

    private ScreenOnHelper screenOnHelper;
    private NetworkStateHelper networkStateHelper;
    private UserStateListener userStateListener;
    private EnterMeetingReceiver enterMeetingReceiver;
    private MeetingTimerHelper meetingTimerHelper;
    private AutoRotateListener autoRotateListener;

    private CountDownTimer heartbeatTimer;
    private CountDownTimer waterMarkTimer;

    private int layoutSubType;

    /**
     * Set by openCamera as the capture output and read back through sendLocalImageInfo when
     * request code 1 returns.
     */
    Uri photoUri;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popFragment != null || sharePopFragment != null || primaryFragment == videoFullScreenFragment) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            }
        }

        if (toolbarController.onTouch(ev)) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus.getDefault().post(new BaseDto(218));
            }
            return true;
        } else {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            }
        }
    }

    /**
     * Needs meetingModel and userManager from initModels and videoController from onCallInReset,
     * which is why onCreate calls it last of the setup hooks. On API 33 and up the receiver is
     * registered with RECEIVER_NOT_EXPORTED, so only this app's broadcasts reach it.
     */
    @Override
    protected void onMeetingPrepare() {
        meetingModel.addObserver(this);
        // 添加字幕监听
        meetingModel.setCaptionCallBack(meetingCallBack);
        // When the marquee finishes scrolling, the caption view is hidden again.
        captionTextView.setOnMarqueeFinishListener(MeetingActivity.this::hideCaption);

        // 添加参会成员监听
        userStateListener = new UserStateListener();
        userManager.addUserStateListener(userStateListener);
        videoController.setVideoScreenChangeListener(videoScreenChangeListener);
        enterMeetingReceiver = new EnterMeetingReceiver();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(enterMeetingReceiver, new IntentFilter("BROADCAST_INTENT_ENTER_MEETING"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(enterMeetingReceiver, new IntentFilter("BROADCAST_INTENT_ENTER_MEETING"));
        }
    }

    /**
     * Starts the screen-on helper, creates the screen-share helper, clears the stored
     * meeting_record flag and applies the saved beauty level, which defaults to 0 when none is
     * stored.
     */
    @Override
    protected void onMeetingFinish() {
        screenOnHelper = new ScreenOnHelper(this);
        screenOnHelper.start();
        screenShareHelper = new ScreenShareHelper(this);

        ShareUtil.setShare(this, "meeting_record", false);
        // 会议美颜等级
        int level = ShareUtil.getInt(MeetingActivity.this, "BEAUTY_LEVEL", 0);
        CameraDeviceController.getInstance().setBeautyLevel(level);
    }

    /**
     * Builds the toolbar, lifecycle and network helpers, then the fragments and the
     * VideoController, which must exist before it is handed to the two video fragments and the
     * scroll layout. The first primary fragment is the whiteboard in free-speech meetings and the
     * video view otherwise, and the local preview is attached last.
     */
    @Override
    protected void onCallInReset() {
        toolbarController = new ToolbarController(topToolbar, bottomToolBar);
        lifecycleHelper = new MeetingLifecycleHelper(this);
        new ToolbarBinder(lifecycleHelper, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        networkStateHelper = new NetworkStateHelper(this);
        initFragments();
        videoController = new VideoController(this);
        videoFragment.setVideoController(videoController);
        variableVideoFragment.setVideoController(videoController);
        scrollVideoLayout.setVideoController(videoController);

        if (meetingModel.isFreeSpeech()) {
            showWhiteBoard();
        } else {
            showVideo();
        }

        addLocalVideoView();
    }

    /**
     * Called by MeetingModel through the listener set in initModels. In a room with multi-language
     * enabled, a user who is not a translator must pick a receive language first, so
     * initAfterMeetingReady is deferred to the dialog callback. A translator receives its own
     * source language and continues at once. Rooms without the feature go straight on.
     */
    @Override
    public void initMeetingCompleted(MeetingModel.ProductType productType) {
        // 判断房间是否启动同传功能
        if (ConfDataContainer.getInstance().getCurrentRoomInfo().enableMultiLanguage == 1) {
            RoomUserState localUser = MeetingSessionManager.getInstance().getLocalUser();
            boolean isTranslateUser = TranslateEngine.isTranslateUser(localUser.getUserId());
            if (!isTranslateUser) {
                showLanguageSelect();
                return;
            } else {
                TranslateInfo translateInfo = TranslateEngine.getTranslateInfo(localUser.getUserId());
                TranslateEngine.setReceiveLanguage(localUser.getUserId(), translateInfo.source.code);
            }
        }
        initAfterMeetingReady();

    }


    /**
     * Request codes: 1 is the camera capture from openCamera, 2 the image picker from
     * openImagePicker, REQUEST_DOCUMENT the share-menu document, 6 re-posts its result code as
     * event 114, 11 unticks the More panel's record box on a non-OK result, and 123 is forwarded
     * to the VNC fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {
                // The camera is reopened whatever the result, because openCamera closed it before
                // launching the capture app. A return of -1 from openCamera shows the
                // camera-in-use toast.
                int nCamera = CameraDeviceController.getInstance().openCamera(this);
                if (nCamera == -1) {
                    ToastUtils.showLong(getString(R.string.app_camera_is_used));
                }
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                sendLocalImageInfo();
                return;
            }
            case 2: {
                String imgPath;

                // A cancelled pick returns no data, so nothing is posted.
                if (data == null) {
                    return;
                }
                imgPath = FilePathUtil.getPath(this, data.getData());

                // 此处只通知主页面存在图片需要添加、由其它管理器解析处理
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile read only the image header, filling outWidth
                // and outHeight without allocating pixels. If the file cannot be decoded, both
                // stay -1 and are posted as they are.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                EventBus.getDefault().post(new LocalFileDto(103, imgPath, options.outWidth, options.outHeight));
                break;
            }
            case ShareMenuPopup.REQUEST_DOCUMENT: {
                // The document picked from the share menu goes to the room's files.
                String docPath = data == null ? null : FilePathUtil.getPath(this, data.getData());
                if (docPath != null) {
                    UploadFileModel.getInstance().startUpload(new File(docPath));
                }
                break;
            }
            case 6:
                EventBus.getDefault().post(new BaseDto(114, Integer.valueOf(resultCode)));
                break;
            case 11:
                if (resultCode != Activity.RESULT_OK) {
                    moreFragment.setRecordCheckBox(false);
                    ToastUtils.show(AppUtils.getAppName() + this.getString(R.string.open_record_file_permission_hint));
                }
                break;
            case 123:
                shareVncSendFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;

        }
    }

    /**
     * Back closes the innermost layer first: the phone panel, then a side panel, a tool panel,
     * full-screen video, and a non-main primary fragment. Only on a main view does it show the
     * exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (exitPopFragment != null) {
            // With its default thread mode, EventBus runs onEventMessage inside post, so event 227
            // calls switchFragment(moreFragment) here. That hides the phone panel and opens the
            // More panel before this line clears the field again.
            EventBus.getDefault().post(new BaseDto(227));
            exitPopFragment = null;
            return;
        }

        if (popFragment != null) {
            // 隐藏、弹出的交互界面
            Logger.info(TAG, "return, currentPopFragment = " + popFragment);
            // Event 215 reaches popPopFragment, which hides the side panel and clears popFragment.
            EventBus.getDefault().post(new BaseDto(215));
            return;
        }

        if (sharePopFragment != null) {
            Logger.info(TAG, "return, hide currentSharePopFragment = " + sharePopFragment);
            // Event 216 hides the tool panel and, for the whiteboard switch panel, uncovers the
            // video again.
            EventBus.getDefault().post(new BaseDto(216));
            return;
        }

        if (isFullScreenVideo()) {
            // 正在全屏视频
            Logger.info(TAG, "return, quit full screen");
            VideoScreenInfo videoScreenInfo = VideoModel.getInstance().getFullScreenVideo();
            VideoModel.getInstance().setFullScreen(videoScreenInfo, false);
            return;
        }

        if (!isMainFragment()) {
            // 当前不是主要的Fragment
            Logger.info(TAG, "return, turn to lastFragment = " + lastFragment + ", curFragment = " + primaryFragment);
            // lastFragment is the primary shown before the current one, as recorded by
            // switchFragment; a null value makes switchFragment do nothing.
            switchFragment(lastFragment);
            return;
        }

        Logger.info(TAG, "on BackPressed ready to show ExitMeetingDialog");
        getExitDialog().show();
    }

    /**
     * 屏幕旋转事件
     *
     * @param newConfig 新的配置参数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the status bar unless full-screen video is primary, while landscape
        // always hides it. toolbarController is null-checked because onCreate may quit before
        // creating it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!isFullScreenVideo()) {
                ActivityChecker.showStatusBar(getWindow());
            } else {
                ActivityChecker.hideStatusBar(getWindow());
            }
        } else {
            ActivityChecker.hideStatusBar(getWindow());
        }
        whiteBoardToolBall.refreshPosition();

        if (toolbarController != null) {
            toolbarController.onOrientationChanged(newConfig.orientation);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");

        // The saved bundle is emptied before super.onCreate, so nothing from a previous instance
        // is restored. The non-null check below still sees it and quits, so a recreated activity
        // leaves the room instead of rebuilding.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
            Logger.debug(TAG, "onCreate savedInstanceState != null");
        }
        super.onCreate(savedInstanceState);
        ReceiveDataRules.setAppForeground(true);

        initWindow();

        // 有储存的状态或界面控件未绑定时直接退出会议
        if (savedInstanceState != null || !isViewsReady()) {
            Logger.error(TAG, "onCreate localUser state is disable, quit room");
            quitRoomNormal();
        } else {
            // The order matters. initModels supplies meetingModel and userManager, and
            // onCallInReset creates toolbarController, the fragments and videoController.
            // onMeetingFinish starts the screen helpers, and onMeetingPrepare registers listeners
            // that rely on all of these. delayedInit then asks for room info 700 ms later.
            initModels();
            onCallInReset();
            onMeetingFinish();
            onMeetingPrepare();
            delayedInit();
        }
        // Uses MeetingModel.getInstance() rather than the field, so the room id is stored even on
        // the quit path where initModels never ran.
        ShareUtil.setShare(this, "crashRoomId", "" + MeetingModel.getInstance().getMeetingSettings().id);

        // Only a missing camera permission opens the dialog here; a missing microphone alone does
        // not, and a null list is skipped.
        List<String> permissions = PermissionUtils2.getMissingCameraAndAudioPermissions(this);
        if (permissions != null && permissions.contains(Manifest.permission.CAMERA)) {
            showNoPermissionDialog(Manifest.permission.CAMERA);
        }
    }

    /**
     * Registers this activity on EventBus, which releaseRoomSession undoes in onDestroy, and
     * starts orientation following. Room info is fetched from the server only when the
     * current-server check passes and a platform token is present.
     */
    void initModels() {
        CameraDeviceController.getInstance().setCameraStateListener(cameraStateListener);
        screenSwitchHelper = new ScreenSwitchHelper();
        autoRotateListener = new AutoRotateListener();
        screenSwitchHelper.startScreenSwitchListener(autoRotateListener);
        EventBus.getDefault().register(this);
        userManager = MeetingSessionManager.getInstance();
        meetingModel = MeetingModel.getInstance();
        meetingState = meetingModel.getMeetingSettings();
        meetingModel.setInitMeetingListener(this);
        videoModel = VideoModel.getInstance();
        WaterMarkModel.getInstance().setListener(this);
        shareModel = new ShareModel(new WeakReference<>(this));
        robotPenController = new RobotPenCallback(this);
        meetingTimerHelper = new MeetingTimerHelper(this);
        if (ServerManager.getInstance().isCurFMServer() && !TextUtils.isEmpty(PlatformConfig.getInstance().getToken())) {
            HttpRequest.getRoomInfoFromBoss(meetingModel.getRoomId(), this);
        }
        saveVideoConfig();
    }

    /**
     * Teardown also runs when onCreate quit early, so most steps null-check the fields that
     * initModels and onCallInReset would have set. Observers and listeners are removed before
     * releaseMeetingResources releases the model and video controller. Exceptions from
     * super.onDestroy are only logged.
     */
    @Override
    protected void onDestroy() {
        Logger.info(TAG, "mainActivity is onDestroy!!!");
        if (meetingModel != null) {
            meetingModel.deleteObserver(this);
        }
        CameraDeviceController.getInstance().setCameraStateListener(null);
        dismissDialogs();
        releaseRoomSession();

        LoginManagerConfState.getInstance().exitMeetingRoom();

        // The PaaS session is logged out only when the platform is not in a logged-in state.
        if (!PlatformConfig.getInstance().isLoginStatus()) {
            PaasOnlineManager.getInstance().logoutPaas();
        }

        // 解绑定一些响应事件
        if (screenSwitchHelper != null) {
            screenSwitchHelper.stopScreenSwitchListener();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
        if (null != callReconnectModel) {
            callReconnectModel.onDestroy();
        }
        if (enterMeetingReceiver != null) {
            unregisterReceiver(enterMeetingReceiver);
        }
        if (userManager != null && userStateListener != null) {
            userManager.removeUserStateListener(userStateListener);
        }
        if (toolbarController != null) {
            toolbarController.release();
        }
        if (meetingModel != null) {
            meetingModel.setInitMeetingListener(null);
        }
        releaseMeetingResources();
        if (shareModel != null) {
            shareModel.release();
        }
        if (robotPenController != null) {
            robotPenController.destroy();
            robotPenController = null;
        }
        if (screenShareHelper != null) {
            screenShareHelper.release();
        }
        if (screenOnHelper != null) {
            screenOnHelper.stop();
        }
        if (waterMarkTimer != null) {
            waterMarkTimer.cancel();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        try {
            super.onDestroy();
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
        }
    }


    /**
     * Orientation following stops while paused and restarts in onResume with the same listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (screenSwitchHelper != null) {
            screenSwitchHelper.stopScreenSwitchListener();
        }
    }


    /**
     * A local user that became disabled while stopped leaves the room. Otherwise this undoes
     * onStop: it restores foreground state, reopens the camera on the MeetingCoreMessage queue,
     * switches video receiving back on when allowed, hides the status bar in landscape and
     * refreshes the network state.
     */
    @Override
    protected void onRestart() {
        boolean canVideoScroll = false;
        if (MeetingSessionManager.getInstance().isLocalUserDisabled()) {
            Logger.error(TAG, "onStart localUser state is disable, quit room");
            quitRoomNormal();
        } else {
            canVideoScroll = true;
            ReceiveDataRules.setAppForeground(true);
            if (RoomNodeCache.hasCamera()) {
                MeetingCoreMessage.getInstance().post(MeetingActivity.this::reopenCamera);
            }
            if (ReceiveDataRules.isReceiveVideoEnable()) {
                ReceiveDataRules.notifyReceiveVideoTypeChanged(true);
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ActivityChecker.hideStatusBar(getWindow());
            }
            if (networkStateHelper != null) {
                networkStateHelper.refreshState();
            }
        }
        super.onRestart();

        // The video strip is refreshed only on the stay path, and only after super.onRestart has
        // run.
        if (canVideoScroll && scrollVideoLayout != null) {
            scrollVideoLayout.refreshVideoViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.resume();

        if (screenSwitchHelper != null) {
            screenSwitchHelper.startScreenSwitchListener(autoRotateListener);
        }
    }


    /**
     * Whenever a camera is in use, it is closed on the MeetingCoreMessage queue. Foreground state
     * and video receiving are switched off only when the activity is not finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (RoomNodeCache.hasCamera()) {
            MeetingCoreMessage.getInstance().post(MeetingActivity::stopCameraPreview);
        }

        if (!isFinishing()) {
            ReceiveDataRules.setAppForeground(false);
            ReceiveDataRules.notifyReceiveVideoTypeChanged(false);
        }
    }

    /**
     * Observer callback from MeetingModel; arg must be a MeetingSettings. Standard and cultivate
     * layouts choose the fragment from dataActive, and the video layout chooses the video
     * fragment. A data state not listed here returns without changes. The layout helpers called
     * here run before onFragmentSelected, so they still see the previous layoutType and
     * layoutSubType.
     */
    @Override
    public void update(Observable o, Object arg) {
        meetingState = (MeetingSettings) arg;

        BaseFragment baseFragment = null;
        switch (meetingState.layoutType) {
            case STANDARD_LAYOUT:
            case CULTIVATE_LAYOUT:
                // Screen sharing shows shareScreenFragment unless the current share item has id 2,
                // which selects the VNC sender. An index past the end of the list keeps the
                // screen-share fragment.
                if (meetingState.dataActive == MeetingModel.DataActive.DATA_SHARE_SCREEN) {
                    baseFragment = shareScreenFragment;
                    List<ShareItem> items = ShareItemList.getItems();
                    if (items.size() > ShareItemList.getCurrentIndex()) {
                        if (items.get(ShareItemList.getCurrentIndex()).getId() == 2L) {
                            baseFragment = shareVncSendFragment;
                        } else {
                            baseFragment = shareScreenFragment;
                        }
                    }
                    refreshScrollLayout();
                } else if (isWhiteBoardData()) {
                    baseFragment = whiteBoardFragment;
                    // The data layout is rebuilt only when the meeting is not free-speech and
                    // neither the whiteboard nor full-screen video is already primary.
                    if (!meetingModel.isFreeSpeech() && primaryFragment != baseFragment && primaryFragment != videoFullScreenFragment) {
                        updateDataLayout();
                    }
                } else if (meetingState.dataActive == MeetingModel.DataActive.DATA_MEDIA_SHARE) {
                    baseFragment = mediaShareFragment;
                    refreshScrollLayout();
                } else if (meetingState.dataActive == MeetingModel.DataActive.DATA_VOTE) {
                    // While full-screen video is primary, baseFragment stays null, so
                    // onFragmentSelected stores null in lastFragment; onVideoFullScreen restores
                    // voteFragment explicitly on exit.
                    if (primaryFragment != videoFullScreenFragment) {
                        baseFragment = voteFragment;
                        updateVoteLayout();
                    }
                } else {
                    return;
                }
                break;
            case VIDEO_LAYOUT:
                if (isVariableLayout()) {
                    baseFragment = variableVideoFragment;
                    variableVideoFragment.logVideoLayout(meetingState.videoNumber);
                } else {
                    baseFragment = videoFragment;
                }
                if (!meetingModel.isFreeSpeech()) {
                    updateVideoLayout(baseFragment);
                }
                break;
            default:
                break;
        }
        onFragmentSelected(baseFragment);
    }


    /**
     * Each enable replaces the running cycle. The outer timer runs 7,200,000 ms and ticks every
     * intervalMinute minutes, e.g. 5 gives 300,000 ms. Every tick starts a fresh heartbeat timer,
     * and onFinish restarts the outer timer so the cycle repeats. The interval uses int
     * arithmetic, so it stays exact only up to 35,791 minutes.
     */
    @Override
    public void openWaterMark(boolean openState, int intervalMinute) {
        Logger.info("MeetingRoomNotify", "isOpenWaterMark" + openState + ";time" + intervalMinute);
        if (openState) {
            if (waterMarkTimer != null) {
                waterMarkTimer.cancel();
            }
            // 开始倒计时
            waterMarkTimer = new CountDownTimer(7200000L, intervalMinute * 60 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    startHeartbeatTimer();
                }

                @Override
                public void onFinish() {
                    waterMarkTimer.start();
                }
            }.start();

        } else {
            cancelWaterMarkTimers();
        }
    }


    /**
     * 自动旋转监听
     */
    private class AutoRotateListener implements ScreenSwitchHelper.OrientationListener {
        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != getRequestedOrientation() && SettingLayout.callSettingsEnabled) {
                try {
                    setRequestedOrientation(orientation);
                } catch (Exception e) {
                    Logger.error(TAG, "setRequestedOrientation fail, Orientation = " + orientation);
                }
                // 旋转摄像头方向
                if (RoomNodeCache.hasCamera()) {
                    CameraDeviceController.getInstance().setOrientation(orientation);
                }
            }
        }
    }

    /**
     * Text sizes picked by pBold values 1, 2 and 3 in updateCaption. captionTextSize keeps the
     * last valid pick and starts at 12.
     */
    int[] captionSizes = new int[]{12, 16, 24};
    int captionTextSize = 12;

    MeetingModel.IMeetingCationCallBack meetingCallBack = this::updateCaption;

    /**
     * Location 0, 1 and 2 map to top, center and bottom gravity, and any other value maps to
     * center. The color is forced opaque by OR-ing 0xff into the top byte, e.g. 0x00FF00 becomes
     * 0xFF00FF00. Multi-line captions get up to 3 lines and no marquee repeats, while single-line
     * ones scroll forever.
     */
    private void updateCaption(int multiLineTrue, int location, Boolean isShowCaption, String captionContent, int resource, int captionColor, int pBold) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) captionTextView.getLayoutParams();
        switch (location) {
            case 0:
                params.gravity = Gravity.TOP;
                break;
            case 1:
                params.gravity = Gravity.CENTER;
                break;
            case 2:
                params.gravity = Gravity.BOTTOM;
                break;
            default:
                params.gravity = Gravity.CENTER;
                break;
        }
        captionTextView.setLayoutParams(params);
        captionTextView.setVisibility(isShowCaption ? View.VISIBLE : View.GONE);
        if (isShowCaption) {
            captionTextView.setText(captionContent);
            captionTextView.setTextSize(48);
            captionTextView.setTextColor(0xff << 24 | captionColor);
            captionTextView.getPaint().setFakeBoldText(true);
            if (multiLineTrue != 0) {
                captionTextView.setMaxLines(3);
                captionTextView.setMarqueeRepeatLimit(0);
            } else {
                captionTextView.setMaxLines(1);
                captionTextView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            }
            // A pBold outside 1..3 keeps the previous size. The DensityUtil-scaled size set next
            // replaces the fixed 48 applied above.
            if (pBold >= 1 && pBold <= 3) {
                captionTextSize = captionSizes[pBold - 1];
            }
            captionTextView.setTextSize(DensityUtil.scaleTextSize(this, captionTextSize));
        }
    }

    private void hideCaption() {
        captionTextView.setVisibility(View.GONE);
    }

    /**
     * Audio-only meetings only flag the strip as audio-only. Otherwise updateScrollVideo may
     * already have called layoutForShare, so it can run twice.
     */
    private void refreshScrollLayout() {
        if (meetingModel.getMeetingSettings().productType == MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY) {
            scrollVideoLayout.setAudioOnly(true);
        } else {
            updateScrollVideo();
            scrollVideoLayout.layoutForShare();
        }
    }

    private void requestPermissions(List<String> permissions) {
        PermissionUtils2.requestPermissions(MeetingActivity.this, permissions);
    }

    /**
     * Starts a MeetingExitHelper for this activity; used as the confirm action of the
     * no-permission dialog.
     */
    private void openAppSettings() {
        MeetingExitHelper helper = new MeetingExitHelper(this);
        helper.start();
    }

    /**
     * Hides the watermark; reached when a heartbeat timer finishes or when the watermark is
     * switched off.
     */
    private void pollRoomState() {
        meetingTimerHelper.hideWaterMark();
    }

    /**
     * Overwrites heartbeatTimer with a 30-second timer ticking every 4 seconds, so about seven or
     * eight ticks show the watermark before onFinish hides it. Both callbacks are handed to the UI
     * thread through ThreadUtils. Only the newest timer is held, so later cancels reach just that
     * one.
     */
    private void startHeartbeatTimer() {
        heartbeatTimer = new CountDownTimer(30000L, 4000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                ThreadUtils.runOnUiThread(MeetingActivity.this::heartbeatTick);
            }

            @Override
            public void onFinish() {
                ThreadUtils.runOnUiThread(MeetingActivity.this::heartbeatFinish);
            }
        };
        heartbeatTimer.start();
    }

    private void heartbeatTick() {
        meetingTimerHelper.showWaterMark();
    }

    private void heartbeatFinish() {
        pollRoomState();
    }

    /**
     * Saves the local user and room to CrashLoginState, then sets the crash-login flag from the
     * roomLoginType extra. The default value 0 clears the flag, and any other value sets it.
     */
    private void initRoomLoginType() {
        CrashLoginState.save(userManager.getLocalUser(), meetingModel.getRoomId(), meetingModel.getRoomName());
        int roomLoginType = getIntent().getIntExtra("roomLoginType", 0);
        Logger.info(TAG, "roomLoginType = " + roomLoginType);
        if (roomLoginType == 0) {
            CrashLoginState.setCrashLogin(false);
        } else {
            CrashLoginState.setCrashLogin(true);
        }
    }

    /**
     * A stored config stays valid only for the same room id. For another room it is rebound and
     * marked invalid before saving; e.g. stored room 7 and current room 8 give roomID 8 with
     * isConfigValid false.
     */
    private void saveVideoConfig() {
        ConfigEntity veryConfig = ConfigService.loadConfig("android_video_config", this);
        if (veryConfig.roomID == meetingModel.getRoomId()) {
            veryConfig.isConfigValid = true;
        } else {
            veryConfig.roomID = meetingModel.getRoomId();
            veryConfig.isConfigValid = false;
        }
        ConfigService.saveConfig("android_video_config", MeetingActivity.this);
    }

    /**
     * Cancels both watermark timers, then hides the watermark on the UI thread.
     */
    private void cancelWaterMarkTimers() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (waterMarkTimer != null) {
            waterMarkTimer.cancel();
        }
        ThreadUtils.runOnUiThread(MeetingActivity.this::pollRoomState);
    }

    /**
     * Turns audio and local video back on only where the account settings enable them; runs last
     * in initAfterMeetingReady.
     */
    private void restoreAudioVideo() {
        if (AccountUtils.isMicEnabled()) {
            // 启动音频
            AudioModel.getInstance().startAudio();
        }
        if (AccountUtils.isVideoEnabled()) {
            // 打开视频
            RoomUserState localUser = userManager.getLocalUser();
            videoModel.openVideo(localUser, true);
        }
    }

    /**
     * The meeting's camera is closed on the MeetingCoreMessage queue first, and request code 1
     * reopens it in onActivityResult. The photo target is temp_photo.jpg in the picture directory.
     * If no capture app exists, only a toast is shown.
     */
    private void openCamera() {
        MeetingCoreMessage.getInstance().post(MeetingActivity::releaseCameraDevice);

        photoUri = Uri.fromFile(new File(FileStorageUtil.pictureDirectory(), "temp_photo.jpg"));
        try {
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_below, R.anim.fade_in);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e);
            ToastUtils.show(this, R.string.camera_permission_error);
        }

    }

    /**
     * Posts the captured photo as LocalFileDto 103, the same event the picker path uses, with
     * bounds read the same way. A null path shows an error toast, and a file that does not exist
     * returns silently.
     */
    private void sendLocalImageInfo() {

        String imgPath = ImagePathUtil.getPath(photoUri);
        if (null == imgPath) {
            ToastUtils.show(R.string.app_context_error_hint);
            return;
        }

        File newFile = new File(photoUri.getPath());
        if (!newFile.exists()) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        EventBus.getDefault().post(new LocalFileDto(103, imgPath, options.outWidth, options.outHeight));
    }

    /**
     * Both closers are static, so the method references posted to MeetingCoreMessage hold no
     * reference to the activity.
     */
    private static void releaseCameraDevice() {
        CameraDeviceController.getInstance().closeCamera();
    }

    private static void stopCameraPreview() {
        CameraDeviceController.getInstance().closeCamera();
    }

    private void reopenCamera() {
        CameraDeviceController.getInstance().openCamera(this);
    }

    /**
     * Runs 1.5 s after event 119 through ThreadUtils.postDelayed. The null check covers the case
     * where onMeetingFinish never created the helper.
     */
    private void stopScreenShareHelper() {
        if (screenShareHelper != null) {
            screenShareHelper.stop();
        }
    }

    private void refreshMeetingModel() {
        meetingModel.requestRoomInfo();
    }

    /**
     * Reports the meeting as ended and not busy to PaasOnlineManager, unregisters from EventBus
     * and clears the cached room info in GlobalData and PlatformConfig.
     */
    private void releaseRoomSession() {
        PaasOnlineManager.getInstance().reportMeetingState(false);
        PaasOnlineManager.getInstance().setBusy(false);

        EventBus.getDefault().unregister(this);

        GlobalData.setRoomInfo(null);
        PlatformConfig.getInstance().setPreRoomInfo(null);
    }

    /**
     * Shared exit path for the exit dialog (event 213), the enter-meeting broadcast, a disabled
     * local user and failed setup. It stops VNC and screen sharing, sets the crash-login flag,
     * caches the room id when the model exists and finishes. The release work itself happens in
     * onDestroy.
     */
    private void quitRoomNormal() {
        Logger.info(TAG, "quitRoomNormal() 正常退出");

        if (shareVncSendFragment != null) {
            shareVncSendFragment.stopSharing();

        }

        ScreenShareManager.getInstance().stopShare();

        CrashLoginState.setCrashLogin(true);

        if (meetingModel != null) {
            // 缓存的房间ID
            RoomNodeCache.cacheRoomId(meetingModel.getRoomId());
        }

        finishWithTransition();
    }

    /**
     * The close animation is applied right after finish(), where Android picks it up for the exit
     * transition.
     */
    private void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    /**
     * Sets a translucent window format and inflates the meeting layout. The status bar is hidden
     * up front only on devices that ScreenUtils does not treat as full-screen.
     */
    private void initWindow() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (!ScreenUtils.isFullScreenDevice()) {
            ActivityChecker.hideStatusBar(getWindow());
        }

        ScreenUtils.setContentLayout(this, R.layout.activity_meeting);
    }

    /**
     * Runs once the meeting model is ready and, in multi-language rooms, after a receive language
     * is set. Playback volume is fixed at 50 before audio and video are restored.
     */
    private void initAfterMeetingReady() {
        shareModel.prepare();
        toolbarController.checkMoreSettings();
        initRoomLoginType();
        AnalysisRequest.uploadDeviceInfoIfNeed();
        setPlayVolume();
        restoreAudioVideo();
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_in_below, R.anim.fade_in);
    }

    /**
     * A null or empty list shows nothing, and confirming requests exactly the listed permissions.
     */
    private void showPermissionTipsDialog(List<String> permissions) {
        if (permissions != null && !permissions.isEmpty()) {
            PermissionTipsDialog dialog = new PermissionTipsDialog(this, PermissionTipsDialog.DialogType.NEED_PMS_TIP);
            dialog.setPermissions(permissions);
            dialog.setOnConfirmListener(() -> requestPermissions(permissions));
            dialog.show();
        }
    }

    /**
     * A null permission shows nothing; confirming runs openAppSettings.
     */
    private void showNoPermissionDialog(String permission) {
        if (permission == null) {
            return;
        }
        PermissionTipsDialog dialog = new PermissionTipsDialog(this, PermissionTipsDialog.DialogType.NO_PMS_CHECK);
        dialog.setPermission(permission);
        dialog.setOnConfirmListener(MeetingActivity.this::openAppSettings);
        dialog.show();
    }

    /**
     * The chosen TranslateLanguage arrives in message.obj. Setting it as the local receive
     * language and then running initAfterMeetingReady completes the start-up that
     * initMeetingCompleted deferred. The list is preselected with the local user's current
     * language code.
     */
    private void showLanguageSelect() {
        VenueLanguageSelectDialog dialog = new VenueLanguageSelectDialog(this);
        dialog.setCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                TranslateLanguage language = (TranslateLanguage) message.obj;
                TranslateEngine.setReceiveLanguage(MeetingSessionManager.getInstance().getLocalUser().getUserId(), language.code);
                initAfterMeetingReady();
                return false;
            }
        });
        String currentLanguage = MeetingSessionManager.getInstance().getLocalUser().getLanguageCode();
        dialog.setLanguageList(TranslateEngine.getTranslateLanguageList(), currentLanguage);
        dialog.show();
    }

    /**
     * Central handler for BaseDto events from toolbars, fragments and this activity. With the
     * default thread mode it runs on the posting thread, so posts made inside this class are
     * handled before post returns. Types not listed here are ignored.
     */
    @Subscribe
    public void onEventMessage(BaseDto eventMessage) {
        switch (eventMessage.getType()) {
            case 113:
                // 113 reapplies the orientation saved by the switch helper. 117 forces orientation
                // 1 and then disables following, while 118 forces it and restores the saved
                // setting. The forced call goes through the listener, so it only takes effect if
                // following was enabled at that moment.
                autoRotateListener.onOrientationChanged(screenSwitchHelper.getSavedOrientation());
                break;
            case 117:
                autoRotateListener.onOrientationChanged(1);
                SettingLayout.callSettingsEnabled = false;
                break;
            case 118:
                autoRotateListener.onOrientationChanged(1);
                SettingLayout.callSettingsEnabled = SettingLayout.savedCallSettingsEnabled;
                break;
            case 119:
                ThreadUtils.postDelayed(MeetingActivity.this::stopScreenShareHelper, 1500L);
                break;
            case 201:
                switchFragment(lastFragment);
                break;
            case 202:
                // 202 covers the video and hides the strip before opening the whiteboard switch
                // panel; case 216 undoes both when that panel closes.
                videoController.setVideoCovered(true);
                scrollVideoLayout.setVideoParamsWithHiddenState(true);
                switchFragment(switchWhiteBoardFragment);
                break;
            case 203:
                switchFragment(fileListFragment);
                break;
            case 204:
                openImagePicker();
                break;
            case 205:
                switchFragment(markWhiteBoardFragment);
                break;
            case 206:
                switchFragment(moreFragment);
                break;
            case 207:
                switchFragment(chatFragment);
                break;
            case 208:
                switchFragment(userFragment);
                break;
            case 209:
                // Only normal-product meetings change the split style; other product types ignore
                // 209.
                switch (meetingModel.getProductType()) {
                    case PRODUCT_TYPE_NORMAL:
                        meetingModel.setSplitStyle(RoomWndState.SplitStyle.SPLIT_STYLE_4);
                        break;
                    default:
                        break;
                }
                break;
            case 210:
                meetingModel.setDataActive(MeetingModel.DataActive.DATA_WHITEBOARD);
                break;
            case 211:
                meetingModel.setDataActive(MeetingModel.DataActive.DATA_SHARE_SCREEN);
                break;
            case 212:
                // 点击+号拍照时检查相机权限，并未申请权限
                if (!PermissionUtils2.hasPermission(this, Manifest.permission.CAMERA)) {
                    showNoPermissionDialog(Manifest.permission.CAMERA);
                    break;
                }
                openCamera();
                break;
            case 213:
                quitRoomNormal();
                break;
            case 215:
                // 215 closes the side panel. During full-screen video the status bar stays hidden,
                // and the chat emoji panel is collapsed.
                popPopFragment();
                if (videoModel.isFullScreen()) {
                    ActivityChecker.hideStatusBar(getWindow());
                }
                if (chatFragment != null) {
                    chatFragment.hideEmojiPanel();
                }
                break;
            case 216:
                if (sharePopFragment == switchWhiteBoardFragment) {
                    scrollVideoLayout.setVideoParamsWithHiddenState(false);
                    videoController.setVideoCovered(false);
                }
                hideSharePopFragment();
                break;
            case 219:
                Logger.info(TAG, "ready to show exit dialog");
                getExitDialog().show();
                break;
            case 220:
                meetingModel.setDataActive(MeetingModel.DataActive.DATA_MEDIA_SHARE);
                break;
            case 221:
                meetingModel.setDataActive(MeetingModel.DataActive.DATA_SHARE_SCREEN);
                break;
            case 226:
                switchFragment(phoneMeetingFragment);
                break;
            case 227:
                switchFragment(moreFragment);
                break;
            case 228:
                meetingModel.syncLayout();
                break;
            case 241:
                // 241 shows a tips dialog listing the camera or audio permissions not yet granted.
                showPermissionTipsDialog(PermissionUtils2.getMissingCameraAndAudioPermissions(this));
                break;
            default:
                break;
        }
    }


    /**
     * Reads the current AudioParam, sets playVolume to 50 and writes the same object back.
     */
    private void setPlayVolume() {
        AudioParam audioParam = AudioModel.getInstance().getAudioParam();
        audioParam.playVolume = 50;
        AudioModel.getInstance().setAudioParam(audioParam);
    }

    private class EnterMeetingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matched by action string; the filter registered in onMeetingPrepare admits just this
            // action.
            if (intent.getAction().equals("BROADCAST_INTENT_ENTER_MEETING")) {
                // 通过链接开始新会议时退出旧会议
                Logger.info(TAG, "receive the link start meeting, so quit out the old meeting");
                quitRoomNormal();
            }
        }
    }

    /**
     * Receives user-state updates on the main thread, with 96 passed to the base class. Function
     * type 64 is handled as a role or main-speaker change, and every other type only refreshes the
     * strip's hidden state.
     */
    private class UserStateListener extends UserHelper.UserStateUpdateListener {

        private UserStateListener() {
            super(96, UserHelper.UserStateUpdateListener.ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int funcType, RoomUserState user, RoomUserState[] allUsers) {
            switch (funcType) {
                case 64:
                    // The toast names the user whose role changed.
                    if (userManager.getLocalUser().isLocalUser() && user.hasRoleChanged()) {
                        ToastUtils.show(String.format(MeetingActivity.this.getString(R.string.user_role_change), user.getDisplayName()));
                    }
                    onUserMainSpeakerChanged(user);
                    break;
                default:
                    refreshVideoHiddenState();
                    break;
            }
        }

        /**
         * Ignored in free-speech meetings. A change to the local user first drops any full-screen
         * video. If the local user is now main speaker, data layouts switch to the whiteboard and
         * the video layout switches to split style 4.
         */
        private void onUserMainSpeakerChanged(RoomUserState user) {
            if (meetingModel.isFreeSpeech()) {
                return;
            }

            VideoScreenInfo videoScreenInfo = videoModel.getFullScreenVideo();
            if (videoScreenInfo != null && user.isLocalUser()) {
                // 当前有全屏视频时退出全屏
                videoModel.setFullScreen(videoScreenInfo, false);
            }

            if (meetingState != null && user.isMainSpeaker() && user.isLocalUser()) {
                switch (meetingState.layoutType) {
                    case STANDARD_LAYOUT:
                    case CULTIVATE_LAYOUT:
                        meetingModel.setDataActive(MeetingModel.DataActive.DATA_WHITEBOARD);
                        break;
                    case VIDEO_LAYOUT:
                        meetingModel.setSplitStyle(RoomWndState.SplitStyle.SPLIT_STYLE_4);
                        break;
                    default:
                        break;
                }
            }
        }


        private void refreshVideoHiddenState() {
            // The strip stays hidden exactly while the video model reports full screen.
            scrollVideoLayout.setVideoParamsWithHiddenState(videoModel.isFullScreen());
        }

    }

    /**
     * Handler() binds to the calling thread's looper, which is the main thread when called from
     * onCreate.
     */
    private void delayedInit() {
        // 延迟发送
        Handler handler = new Handler();
        handler.postDelayed(MeetingActivity.this::refreshMeetingModel, 700);
    }

    /**
     * Registered on videoController in onMeetingPrepare. It moves video views between the big
     * view, the scroll strip and the full-screen fragment as the controller reports changes.
     */
    VideoController.VideoScreenChangeListener videoScreenChangeListener = new VideoController.VideoScreenChangeListener() {
        @Override
        public void onVideoPositionChange(List<VideoScreenView> videoScreenInfoList) {
            // In the video layout, or before the first model update, the main video fills
            // videoFragment and the rest go to the strip. In data layouts the reported list goes
            // to the strip.
            if (meetingState == null || meetingState.layoutType == MeetingModel.LayoutType.VIDEO_LAYOUT) {
                if (isVariableLayout()) {
                    variableVideoFragment.addVideoViews(videoController.getVideoViews());
                } else {
                    scrollVideoLayout.updateVideoPosition(videoController.getScrollVideoViews());
                    VideoScreenView videoScreenView = videoController.getMainVideoView();
                    if (videoScreenView != null) {
                        videoFragment.setBigVideo(videoScreenView);
                    }
                }
            } else {
                scrollVideoLayout.updateVideoPosition(videoScreenInfoList);
            }
        }

        /**
         * 视频录制状态发生变化
         *
         * @param isStart
         */
        @Override
        public void onVideoRecStateChanged(boolean isStart, List<VideoScreenView> videoScreenViewList) {
            // The main view's recording mark is left unchanged when its user is main speaker with
            // video open but without the right to record.
            if (meetingState == null || meetingState.layoutType == MeetingModel.LayoutType.VIDEO_LAYOUT) {
                if (!isVariableLayout()) {
                    scrollVideoLayout.updateRecState(isStart, videoController.getScrollVideoViews());
                    final VideoScreenView screenView = videoController.getMainVideoView();
                    if (screenView != null) {
                        if (screenView.getVideoInfo() != null) {
                            RoomUserState user = screenView.getVideoInfo().getUser();
                            if (user != null && user.isMainSpeaker() && user.isVideoOpened() && !user.canRecord()) {
                                return;
                            }
                        }

                        screenView.updateRecState(isStart);
                    }
                }
            } else {
                scrollVideoLayout.updateRecState(isStart, videoScreenViewList);
            }
        }

        /**
         * 视频进入或退出全屏，退出时恢复之前的Fragment
         *
         * @param videoScreenView 视频View
         */
        @Override
        public void onVideoFullScreen(final VideoScreenView videoScreenView) {
            VideoScreenInfo screenInfo = videoScreenView.getVideoInfo();
            if (screenInfo == null) {
                return;
            }
            if (screenInfo.isFullScreen()) {
                // 是否全屏
                if (primaryFragment == videoFullScreenFragment) {
                    return;
                }

                // Closes any tool panel and posts 218 before entering full screen. The status bar
                // is hidden only when no side or phone panel is open.
                EventBus.getDefault().post(new BaseDto(216));
                EventBus.getDefault().post(new BaseDto(218));

                if (popFragment == null && exitPopFragment == null) {
                    ActivityChecker.hideStatusBar(getWindow());
                }
                videoFragment.setBigVideoHidden(true);

                // The chosen view moves into the full-screen fragment and the strip is hidden. The
                // switch then stores the previous primary as lastFragment for the way back.
                videoScreenView.setHideFlag(false);
                videoFullScreenFragment.setFullVideo(videoScreenView);

                scrollVideoLayout.setVideoParamsWithHiddenState(true);
                switchFragment(videoFullScreenFragment);

                // Posted so that hideScrollOnFull runs after the current work and re-checks the
                // model. If full screen ends in the meantime, the strip stays visible.
                mainHandler.post(MeetingActivity.this::hideScrollOnFull);
            } else { // 退出全屏
                // Data layouts prepare and restore the data arrangement, while the video layout
                // restores the video one. The view is put back into the strip before its hidden
                // state is cleared.
                videoScreenView.exitFullScreen();
                if (ScreenUtils.isFullScreenDevice() && ScreenUtils.isStatusBarVisible(MeetingActivity.this)) {
                    ActivityChecker.showStatusBar(getWindow());
                }

                if (meetingState != null && meetingState.layoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
                    scrollVideoLayout.prepareRestore();
                }
                videoController.setFullScreenFlag(false);

                scrollVideoLayout.setScrollViewVisibility(View.VISIBLE);
                scrollVideoLayout.addVideoView(videoScreenView);
                scrollVideoLayout.setVideoParamsWithHiddenState(false);
                if (meetingState != null && meetingState.layoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
                    scrollVideoLayout.restoreDataLayout();
                } else {
                    scrollVideoLayout.restoreVideoLayout();
                }

                videoController.setFullScreenMode(false);

                videoFragment.setBigVideoHidden(false);

                // While full screen was showing, the vote update stored null, so the vote fragment
                // is restored here. switchFragment then brings lastFragment back as primary,
                // unless lastFragment is the full-screen fragment itself.
                if (meetingState != null && meetingState.dataActive == MeetingModel.DataActive.DATA_VOTE) {
                    lastFragment = voteFragment;
                    updateVoteLayout();
                }
                if (lastFragment != videoFullScreenFragment) {
                    switchFragment(lastFragment);
                }
            }
        }

        // True while the whiteboard switch panel is open. That panel keeps the strip hidden, so a
        // removal then leaves it hidden.
        private boolean isSharePopSwitching() {
            return sharePopFragment == switchWhiteBoardFragment;
        }

        /**
         * 视频View被移除时，若正在全屏显示则恢复之前的Fragment
         *
         * @param videoScreenView 被移除的视频View
         */
        @Override
        public void onVideoScreenRemove(final VideoScreenView videoScreenView) {
            // The view is detached from its parent first. Only when the full-screen fragment is
            // primary and still holds a video does removal also leave full screen and return to
            // lastFragment.
            if (scrollVideoLayout != null && videoScreenView != null) {
                ActivityChecker.removeFromParent(videoScreenView);
                if (primaryFragment == videoFullScreenFragment && !videoFullScreenFragment.isFullVideoEmpty()) {
                    if (!isSharePopSwitching()) {
                        scrollVideoLayout.setVideoParamsWithHiddenState(false);
                    }

                    videoModel.exitFullScreen();
                    videoController.setFullScreenMode(false);

                    scrollVideoLayout.setScrollViewVisibility(View.VISIBLE);
                    videoFragment.setBigVideoHidden(false);
                    switchFragment(lastFragment);
                }
            }
        }

        /**
         * 当有视频新加入时的回调
         *
         * @param videoScreenView
         */
        @Override
        public void onVideoScreenAdd(VideoScreenView videoScreenView) {
            // Only a main video in the video layout goes to the big view; every other new view
            // joins the scroll strip.
            if (meetingState != null && videoScreenView.isMainVideo() && meetingState.layoutType == MeetingModel.LayoutType.VIDEO_LAYOUT) {
                if (!isVariableLayout()) {
                    videoFragment.setBigVideo(videoScreenView);
                }
            } else {
                if (scrollVideoLayout != null) {
                    scrollVideoLayout.addVideoView(videoScreenView);
                }
            }
        }
    };

    /**
     * Skips the reset only when the previous layout was the video layout and both the previous and
     * the new video counts lie outside 0, 3, 1001 and 1002. For example, previous 4 and new 9
     * leave the layout as is, while previous 4 and new 3 reset it. After a reset, videoFragment
     * gets the main video unless full screen is active, and any other fragment gets all views.
     */
    private void updateVideoLayout(Fragment fragment) {
        if (layoutType == MeetingModel.LayoutType.VIDEO_LAYOUT
                && layoutSubType != 3 && layoutSubType != 0 && layoutSubType != 1001 && layoutSubType != 1002
                && meetingState.videoNumber != 0
                && meetingState.videoNumber != 1001
                && meetingState.videoNumber != 1002
                && meetingState.videoNumber != 3
        ) {
            return;
        }
        videoController.resetVideoLayout();
        if (fragment instanceof VideoFragment) {
            scrollVideoLayout.placeForVideo();

            if (!videoModel.isFullScreen()) {
                // 非全屏状态
                videoController.setFullScreenMode(false);
                videoFragment.setBigVideoHidden(false);
                final VideoScreenView videoScreenView = videoController.getMainVideoView();
                if (videoScreenView != null) {
                    videoFragment.setBigVideo(videoScreenView);
                }
            }
        } else {
            variableVideoFragment.addVideoViews(videoController.getVideoViews());
        }
    }

    /**
     * Acts only when the previous layoutType was neither standard nor cultivate, including null
     * before the first update. The main video then moves into the strip, which is laid out for
     * sharing.
     */
    private void updateScrollVideo() {
        if (layoutType != MeetingModel.LayoutType.STANDARD_LAYOUT && layoutType != MeetingModel.LayoutType.CULTIVATE_LAYOUT) {
            final VideoScreenView videoScreenView = videoController.getMainVideoView();
            if (videoScreenView != null) {
                scrollVideoLayout.addMainVideoView(videoScreenView);
            }
            scrollVideoLayout.layoutForShare();
        }
    }

    /**
     * Both callers run this only while the vote is active, so the early return never triggers from
     * them. It moves the main video into the strip and lays the strip out for data.
     */
    private void updateVoteLayout() {
        if (meetingState.dataActive != MeetingModel.DataActive.DATA_VOTE
                && (layoutType == MeetingModel.LayoutType.STANDARD_LAYOUT || layoutType == MeetingModel.LayoutType.CULTIVATE_LAYOUT)) {
            return;
        }
        final VideoScreenView videoScreenView = videoController.getMainVideoView();
        if (videoScreenView != null) {
            scrollVideoLayout.addMainVideoView(videoScreenView);
        }
        scrollVideoLayout.layoutForData();
    }

    /**
     * Its caller in update runs it only for whiteboard data, so the guard passes there. The main
     * video joins the strip, which is laid out for data.
     */
    private void updateDataLayout() {
        if (!isWhiteBoardData()
                && (layoutType == MeetingModel.LayoutType.STANDARD_LAYOUT || layoutType == MeetingModel.LayoutType.CULTIVATE_LAYOUT)) {
            return;
        }
        final VideoScreenView videoScreenView = videoController.getMainVideoView();
        if (videoScreenView != null) {
            scrollVideoLayout.addMainVideoView(videoScreenView);
        }
        scrollVideoLayout.layoutForData();
    }

    /**
     * Resets the big-video and strip hidden state, then records the new layout and video count. A
     * different fragment is switched in only while a data or video fragment is primary. Otherwise,
     * e.g. during full-screen video, it becomes lastFragment and shows on return. The share mark
     * and switching flag follow the fragment, and event 216 closes any tool panel.
     */
    private void onFragmentSelected(BaseFragment baseFragment) {
        videoFragment.setBigVideoHidden(false);

        scrollVideoLayout.setVideoParamsWithHiddenState(false);

        layoutType = meetingState.layoutType;
        layoutSubType = meetingState.videoNumber;
        if (isSharingFragment() && (primaryFragment != baseFragment)) {
            switchFragment(baseFragment);
        } else {
            lastFragment = baseFragment;
        }

        if (baseFragment == shareScreenFragment || baseFragment == shareVncSendFragment) {
            whiteBoardToolBall.setShareScreenIsMark(false);
            switchWhiteBoardFragment.setSwitching(true);
            scrollVideoLayout.placeForShareScreen();
        } else if (baseFragment == variableVideoFragment) {
            whiteBoardToolBall.setShareScreenIsMark(false);
            switchWhiteBoardFragment.setSwitching(false);
            scrollVideoLayout.placeForVariableVideo();
        } else if (baseFragment == videoFragment) {
            whiteBoardToolBall.setShareScreenIsMark(true);
            switchWhiteBoardFragment.setSwitching(false);
            scrollVideoLayout.placeForVideo();
        }

        EventBus.getDefault().post(new BaseDto(216));
    }

    /**
     * Each mark is false while its own fragment is primary and true otherwise. The ball is visible
     * only over the whiteboard, screen share, VNC, media or vote fragment.
     */
    private void updateToolBallState() {
        // 是否有分享屏幕
        if (primaryFragment == shareScreenFragment || primaryFragment == shareVncSendFragment) {
            whiteBoardToolBall.setShareScreenIsMark(false);
        } else {
            whiteBoardToolBall.setShareScreenIsMark(true);
        }

        // 是否有媒体
        if (primaryFragment == mediaShareFragment) {
            whiteBoardToolBall.setMediaShareIsMark(false);
        } else {
            whiteBoardToolBall.setMediaShareIsMark(true);
        }

        // 是否有投票
        if (primaryFragment == voteFragment) {
            whiteBoardToolBall.setVoteIsMark(false);
        } else {
            whiteBoardToolBall.setVoteIsMark(true);
        }

        if (primaryFragment == shareScreenFragment
                || primaryFragment == whiteBoardFragment
                || primaryFragment == mediaShareFragment
                || primaryFragment == shareVncSendFragment
                || primaryFragment == voteFragment) {
            whiteBoardToolBall.setVisibility(View.VISIBLE);
            whiteBoardToolBall.refreshPosition();
        } else {
            whiteBoardToolBall.setVisibility(View.GONE);
        }
    }

    /**
     * Routes by fragment kind. The phone panel opens only if not already open and closes any side
     * panel. A side panel is refused while another is open, and it replaces the phone panel. A
     * tool panel simply becomes sharePopFragment. Anything else replaces the primary, which moves
     * into lastFragment, so video then full screen leaves lastFragment as videoFragment. Refused
     * cases return before the tool ball refresh.
     */
    private void switchFragment(Fragment baseFragment) {
        if (baseFragment == null) {
            return;
        }

        Logger.info(TAG, "turn to the fragment = " + baseFragment.getClass().getSimpleName());

        // Fragments are only shown and hidden, never
        // replaced, because all of them were added hidden in initFragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (baseFragment instanceof PhoneMeetingFragment) {
            if (exitPopFragment != null) {
                return;
            }
            popPopFragment();
            transaction.show(baseFragment).commitAllowingStateLoss();
            exitPopFragment = baseFragment;
        } else if (isSideFragment(baseFragment)) {
            if (popFragment != null) {
                return;
            }
            if (exitPopFragment != null) {
                transaction.hide(exitPopFragment);
                exitPopFragment = null;
            }
            // 侧边栏弹出功能
            transaction.show(baseFragment).commitAllowingStateLoss();
            popFragment = baseFragment;
        } else if (isToolFragment(baseFragment)) {
            // 底部工具弹出功能
            transaction.show(baseFragment).commitAllowingStateLoss();
            sharePopFragment = baseFragment;
        } else {
            // 主区域
            if (primaryFragment != null) {
                transaction.hide(primaryFragment);
            }
            transaction.show(baseFragment).commitAllowingStateLoss();

            lastFragment = primaryFragment;
            primaryFragment = baseFragment;
        }
        updateToolBallState();

    }

    /**
     * Adds the controller's local preview to its own frame, outside the fragment containers.
     */
    private void addLocalVideoView() {
        localVideoLayout.addView(videoController.getLocalVideoView());
    }

    /**
     * The whiteboard is switched in first, then the strip is laid out around it.
     */
    private void showWhiteBoard() {
        switchFragment(whiteBoardFragment);

        scrollVideoLayout.layoutForWhiteBoard();
    }

    private void showVideo() {
        switchFragment(videoFragment);
    }

    /**
     * Committed with commit(), unlike the commitAllowingStateLoss() used elsewhere.
     */
    private void popPopFragment() {
        if (popFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(popFragment);
            transaction.commit();
            popFragment = null;
        }
    }

    private void hideSharePopFragment() {
        if (sharePopFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(sharePopFragment);
            transaction.commitAllowingStateLoss();
            sharePopFragment = null;
        }
    }

    /**
     * Creates every fragment once and attaches presenters; the three video fragments get none
     * here. All fragments are added hidden in one transaction across the main, side, tool and
     * full-screen containers, so switchFragment only toggles visibility. commit() is asynchronous,
     * so the first show from onCallInReset is queued after it.
     */
    private void initFragments() {
        phoneMeetingFragment = new PhoneMeetingFragment();

        chatFragment = new ChatFragment();
        fileListFragment = new FileListFragment();
        whiteBoardFragment = new WhiteBoardFragment();
        shareScreenFragment = new ShareScreenFragment();
        shareVncSendFragment = new ShareVncSendFragment();
        videoFragment = new VideoFragment();
        variableVideoFragment = new VariableVideoFragment();
        videoFullScreenFragment = new VideoFullScreenFragment();

        switchWhiteBoardFragment = new SwitchWhiteBoardFragment();
        markWhiteBoardFragment = new MarkWhiteBoardFragment();
        moreFragment = new MoreFragment();

        userFragment = new UserFragment();
        mediaShareFragment = new MediaShareFragment();
        voteFragment = new VoteFragment();

        new VotePresenter(voteFragment);
        new ChatPresenter(chatFragment);
        new FileListPresenter(fileListFragment);
        new WhiteBoardPresenter(whiteBoardFragment);
        new ShareVncPresenter(shareVncSendFragment);
        new ShareScreenPresenter(shareScreenFragment);
        new SwitchWhiteBoardPresenter(switchWhiteBoardFragment);
        new MarkWhiteBoardPresenter(markWhiteBoardFragment);
        new MorePresenter(moreFragment);
        new UserPresenter(userFragment);
        new MediaSharePresenter(mediaShareFragment);

        new PhoneMeetingPresenter(phoneMeetingFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.side_container, chatFragment).hide(chatFragment);
        transaction.add(R.id.tool_container, fileListFragment).hide(fileListFragment);
        transaction.add(R.id.main_container, whiteBoardFragment).hide(whiteBoardFragment);
        transaction.add(R.id.main_container, shareScreenFragment).hide(shareScreenFragment);
        transaction.add(R.id.main_container, shareVncSendFragment).hide(shareVncSendFragment);
        transaction.add(R.id.main_container, videoFragment).hide(videoFragment);
        transaction.add(R.id.main_container, variableVideoFragment).hide(variableVideoFragment);
        transaction.add(R.id.main_container, mediaShareFragment).hide(mediaShareFragment);
        transaction.add(R.id.main_container, voteFragment).hide(voteFragment);
        transaction.add(R.id.full_screen_container, videoFullScreenFragment).hide(videoFullScreenFragment);
        transaction.add(R.id.tool_container, switchWhiteBoardFragment).hide(switchWhiteBoardFragment);
        transaction.add(R.id.tool_container, markWhiteBoardFragment).hide(markWhiteBoardFragment);
        transaction.add(R.id.side_container, userFragment).hide(userFragment);
        transaction.add(R.id.side_container, moreFragment).hide(moreFragment);
        transaction.add(R.id.side_container, phoneMeetingFragment).hide(phoneMeetingFragment);


        transaction.commit();

    }

    /**
     * Built once and reused. The left button only closes the dialog. The right button closes it
     * and posts 213, which quitRoomNormal handles.
     */
    private DoubleButtonDialog getExitDialog() {
        if (exitDialog == null) {
            exitDialog = DoubleButtonDialog.create(this)
                    .setTitleText(getResources().getString(R.string.confirm_exit_meeting_warming))
                    .setContentText(getResources().getString(R.string.meeting_exit_cancel))
                    .setLeftText(getResources().getString(R.string.meeting_exit_sure))
                    .setLeftTextColor(getResources().getColor(R.color.exit_left_text))
                    .setRightText(getResources().getString(R.string.meeting_exit_end))
                    .setRightTextColor(getResources().getColor(R.color.exit_dialog_leave_text))
                    .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            exitDialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            exitDialog.dismiss();
                            EventBus.getDefault().post(new BaseDto(213));
                        }
                    });
        }
        return exitDialog;
    }

    /**
     * Closes the exit dialog and the network dialog only when they are showing.
     */
    private void dismissDialogs() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (networkStateHelper != null && networkStateHelper.isShowing()) {
            networkStateHelper.hideDialog();
        }
    }

    /**
     * Stops all video before releasing the controller, then releases the meeting model.
     */
    private void releaseMeetingResources() {
        if (videoController != null) {
            videoController.stopAll();
            videoController.release();
        }
        if (meetingModel != null) {
            meetingModel.release();
        }
    }

    /**
     * Runs from mainHandler and does nothing if full screen has already ended.
     */
    private void hideScrollOnFull() {
        if (videoModel.isFullScreen()) {
            videoController.setFullScreenMode(true);
            scrollVideoLayout.setScrollViewVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false if any of six bound views is null; captionTextView is not checked.
     */
    private boolean isViewsReady() {
        if (meetingRelativeLayout == null
                || bottomToolBar == null
                || scrollVideoLayout == null
                || topToolbar == null
                || localVideoLayout == null
                || whiteBoardToolBall == null) {
            return false;
        }
        return true;

    }

    /**
     * Returns false, so the variableVideoFragment branches in update and in the video callbacks
     * are not taken.
     */
    private boolean isVariableLayout() {
        return false;
    }

    private boolean isFullScreenVideo() {
        return primaryFragment == videoFullScreenFragment;
    }

    /**
     * isMainFragment and isSharingFragment differ only in VideoFullScreenFragment. Back treats
     * full screen as a main view, while onFragmentSelected does not switch away from it.
     */
    private boolean isMainFragment() {
        return primaryFragment instanceof WhiteBoardFragment
                || primaryFragment instanceof VideoFragment
                || primaryFragment instanceof VariableVideoFragment
                || primaryFragment instanceof ShareScreenFragment
                || primaryFragment instanceof VideoFullScreenFragment
                || primaryFragment instanceof MediaShareFragment
                || primaryFragment instanceof ShareVncSendFragment
                || primaryFragment instanceof VoteFragment;
    }

    private boolean isSharingFragment() {
        return primaryFragment instanceof WhiteBoardFragment
                || primaryFragment instanceof VideoFragment
                || primaryFragment instanceof VariableVideoFragment
                || primaryFragment instanceof ShareScreenFragment
                || primaryFragment instanceof MediaShareFragment
                || primaryFragment instanceof ShareVncSendFragment
                || primaryFragment instanceof VoteFragment;
    }

    private boolean isSideFragment(Fragment fragment) {
        return fragment instanceof ChatFragment
                || fragment instanceof UserFragment
                || fragment instanceof MoreFragment;
    }

    private boolean isToolFragment(Fragment fragment) {
        return fragment instanceof SwitchWhiteBoardFragment
                || fragment instanceof MarkWhiteBoardFragment
                || fragment instanceof FileListFragment;
    }

    /**
     * DATA_DEFAULT counts as whiteboard data, so the default data state shows the whiteboard.
     */
    private boolean isWhiteBoardData() {
        return meetingState.dataActive == MeetingModel.DataActive.DATA_WHITEBOARD
                || meetingState.dataActive == MeetingModel.DataActive.DATA_DEFAULT;
    }
}
