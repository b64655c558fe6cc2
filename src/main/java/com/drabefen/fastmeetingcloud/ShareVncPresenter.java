/*
 * Drives the sending side of screen sharing from EventBus events, which it receives between start
 * and onStop. A start event binds VncSendService, and once connected the binder's start is called
 * with the fragment's activity. The capture result then arrives in onActivityResult, which starts
 * the share with a notification, disables the camera, switches the meeting to the data layout and
 * sends the user to the home screen after a second. stopShare undoes this: it stops the binder,
 * restores the layout and data mode captured before sharing, resets the camera from the receive
 * rules, unbinds and resets ScreenShareManager. Stops also come from the stop button, onStop, the
 * local user's VNC becoming active, the local data share ending and a pending session action. The
 * view must be a Fragment, since it is cast to one to reach its activity.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IShareVncSendContract;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.MeetingSettings;
import com.drabefen.manager.model.OperateRightModel;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareStateHolder;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.share.VncSendService;
import com.drabefen.manager.util.ScreenDeskUtil;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.sdk.utils.ShareUtil;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareVncPresenter implements IShareVncSendContract.IShareVncSendPresenter, VncRecvModel.VNCStateChangeListener {

    private IShareVncSendContract.IShareVncSendView view;
    private VncSendService.VncSendBinder sendBinder;
    private String shareActionName = "share_menu_screen_success";
    /**
     * Both listeners are added in startShare and removed or cleared in stopShare.
     */
    private UserStateListener userStateListener = new UserStateListener();
    private ShareStopListener shareStopListener = new ShareStopListener();

    /**
     * Mirrors the result of bindService so unbindSendService only unbinds a live binding.
     */
    private boolean serviceBound = false;
    // The layout and data shown before the share switched to its own; the stop goes back to them.
    private MeetingModel.LayoutType layoutBeforeShare;
    private MeetingModel.DataActive dataBeforeShare;

    /**
     * Created with the constructing thread's looper, so the one-second delayed calls run on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Registers with the view and as the VNC receive listener here; EventBus registration waits
     * for start.
     */
    public ShareVncPresenter(IShareVncSendContract.IShareVncSendView view) {
        this.view = view;
        view.setPresenter(this);
        VncRecvModel.getInstance().setStateChangeListener(this);
    }

    private void showDataLayout() {
        // Captured before switching so restoreLayout can return to them when the share stops.
        layoutBeforeShare = MeetingModel.getInstance().getLayoutType();
        dataBeforeShare = MeetingModel.getInstance().getMeetingSettings().dataActive;
        MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_DATA);
        // 211 makes the screen share the active data, so the sharer's panel with Stop sharing shows.
        EventBus.getDefault().post(new BaseDto(211));
        // enterDataFullScreen rechecks that data is started and a share is hosted, so a share
        // stopped within the second does not enter full screen.
        handler.postDelayed(() -> enterDataFullScreen(), 1000);
    }

    private void restoreLayout() {
        RoomWndState state = MeetingModel.getInstance().getRoomWndState();
        // The full-area id set is emptied before the state is written back.
        state.fullArea.idSet = new byte[0];
        MeetingModel.getInstance().setRoomWndState(state);
        MeetingModel.getInstance().setDataActive(dataBeforeShare);
        // Any layout other than VIDEO_LAYOUT, including none captured, restores the normal layout.
        if (layoutBeforeShare == MeetingModel.LayoutType.VIDEO_LAYOUT) {
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_VIDEO);
        } else {
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_NORMAL);
        }
    }

    private void onShareRejected() {
        // Does nothing once the fragment is detached, because unbinding needs its activity.
        if (((Fragment) view).getActivity() != null) {
            unbindSendService();
            ScreenShareManager.getInstance().reset();
            // 提示操作被拒绝
            ToastUtils.show(AppUtils.getAppName() + AppHolder.getInstance().getContext().getString(R.string.MeetingUI_Msg_OperationDenied));
        }
    }

    private static void enterDataFullScreen() {
        if (MeetingSessionManager.getInstance()
                .getLocalUser()
                .isDataStarted()
                && ShareStateHolder.getInstance().isHosting()) {
            MeetingModel.getInstance().setFullScreenLayout(RoomWndState.LayoutMode.LAYOUT_MODE_DATA, MeetingModel.FullType.DATA_FULL_SCREEN);
        }
    }


    private void goHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            view.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startShare(String actionName) {
        this.shareActionName = actionName;
        // Binds only when no binder is held or nothing is hosted; otherwise a share is already
        // running, and only the delayed return home is scheduled. The listeners below are added in
        // both cases.
        if (sendBinder == null || !ShareStateHolder.getInstance().isHosting()) {
            Intent intent = new Intent(((Fragment) view).getActivity(), VncSendService.class);
            // 绑定屏幕共享服务
            serviceBound = ((Fragment) view).getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            returnHomeDelayed();
        }
        MeetingSessionManager.getInstance().addUserStateListener(userStateListener);
        MeetingSessionManager.getInstance().addPendingAction(shareStopListener);
    }

    private void onShareResult(int resultCode, Intent data) {
        // Without a connected binder the capture result is dropped and no share starts.
        if (sendBinder == null) {
            return;
        }

        Context context = AppHolder.getInstance().getContext();
        // Resolution mode 1 from the node cache is applied again just before starting.
        sendBinder.setResolutionMode(RoomNodeCache.getResolutionMode(1));
        sendBinder.startShare(resultCode, data, context.getString(R.string.MeetingUI_Common_Title_ShareScreen),
                NotificationHelper.buildNotification(((Fragment) view).getActivity(),
                        R.mipmap.push_stop_share,
                        R.mipmap.ic_shareing_screen,
                        AppUtils.getAppName() + context.getString(R.string.MeetingUI_Common_MeetingShareScreen),
                        context.getString(R.string.MeetingUI_Common_Title_SharingNow) + AppUtils.getAppName()
                ));
        ShareStateHolder.getInstance().notifyChanged();
        // The camera stays disabled while the screen is sent; stopShare resets it from the receive
        // rules.
        CameraDeviceController.getInstance().setCameraDisabled(true);

        EventBus.getDefault().post(new BaseDto(233));
        OperateRightModel.getInstance().requestOperate(OperateRightModel.Operate.QUERY_RIGHTS, OperateRightModel.RequestType.APP_SHARE);
        returnHomeDelayed();
    }

    private void stopShare() {
        // Teardown runs only while a binder exists and a share is hosted, but the listeners are
        // removed on every call, so a repeated call only removes them again.
        if (sendBinder != null && ShareStateHolder.getInstance().isHosting()) {
            sendBinder.stopShare();
            EventBus.getDefault().post(new BaseDto(234));
            CameraDeviceController.getInstance().setCameraDisabled(!ReceiveDataRules.isReceiveVideoEnable());
            if (((Fragment) view).getActivity() != null) {
                unbindSendService();
            }

            // 重置布局
            restoreLayout();
            // 共享停止
            ScreenShareManager.getInstance().reset();
        }
        MeetingSessionManager.getInstance().removeUserStateListener(userStateListener);
        MeetingSessionManager.getInstance().clearPendingActions();
    }

    private void returnHomeDelayed(){
        AppHolder.getInstance().getContext();
        handler.postDelayed(this::goHome, 1000);
    }


    /**
     * Returns early when not bound, and clears the flag after unbinding so a second call does
     * nothing.
     */
    private void unbindSendService() {
        if (!serviceBound) {
            return;
        }
        ((Fragment) view).getActivity().unbindService(serviceConnection);
        serviceBound = false;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Context context = AppHolder.getInstance().getContext().getApplicationContext();
            sendBinder = (VncSendService.VncSendBinder) service;
            // The resolution mode is set before start and set again in onShareResult before
            // startShare.
            sendBinder.setResolutionMode(RoomNodeCache.getResolutionMode(1));
            // 屏幕共享
            if (!sendBinder.start(((Fragment) view).getActivity())) {
                // A false return from the binder's start is only reported with a toast; the
                // binding stays in place.
                ToastUtils.show(((Fragment) view).getActivity(), context.getString(R.string.ipopresting_binder_loss));
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Drops the binder after stopping it, so the next startShare binds again.
            sendBinder.stopShare();
            sendBinder = null;
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(BaseDto baseDto) {
        // 109 starts a share unless the meeting_record preference is set, 111 stops it, and 108
        // with a false value stops it while the app is in the foreground.
        if (baseDto.getType() == 109) {
            boolean isRecording = ShareUtil.getBoolean(AppHolder.getInstance().getContext(), "meeting_record", false);
            if (isRecording) {
                ToastUtils.show(R.string.MeetingUI_Common_VNCViewenNotAllowedShare);
            } else {
                // 开启屏幕共享
                startShare(baseDto.getStringValue());
            }
        } else if (baseDto.getType() == 111) {
            // 停止屏幕共享
            stopShare();
        }else if (baseDto.getType() == 108 && !baseDto.getBoolValue() && ReceiveDataRules.isAppForeground()) {
            stopShare();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 123 with RESULT_OK and non-null data starts sending, after receiving is
        // stopped; every other result is handled as a rejection.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                VncRecvModel.getInstance().stopReceiving();
                onShareResult(resultCode, data);

                showDataLayout();
            } else {
                onShareRejected();
            }
        } else {
            onShareRejected();
        }
    }

    @Override
    public void onClick(View v) {
        // vnc_stop_bt stops the share and ll_vnc_container posts event 217.
        int id = v.getId();
        if (id == R.id.vnc_stop_bt) { // 点击 停止分享按钮
            stopShare();

        } else if (id == R.id.ll_vnc_container) { // 摄像头
            EventBus.getDefault().post(new BaseDto(217));
        }
    }

    @Override
    public void onStop() {
        // Unregisters first, so no events arrive during or after the stop that follows.
        EventBus.getDefault().unregister(this);
        stopShare();
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void vncStateChange(RoomUserState user) {
        RoomUserState localUser = MeetingSessionManager.getInstance().getLocalUser();
        // Runs when the local user's VNC becomes active while its data share is hosted: the share
        // stops, a backgrounded app is brought back, and a toast is shown.
        if (localUser != null && localUser.isVncActive() && MeetingSessionManager.getInstance()
                .getLocalUser()
                .isDataStarted() && ShareStateHolder.getInstance().isHosting()) {
            stopShare();
            if (ScreenDeskUtil.isBackground) {
                if (((Fragment) view).getActivity() != null) {
                    ScreenDeskUtil.returnToApp(((Fragment) view).getActivity(), "com.drabefen.fastmeetingcloud.activity.MeetingActivity");
                }
            }
            ToastUtils.show(R.string.MeetingUI_Desc_ControledShareScreen);
        }
    }

    @Override
    public void vncViewMPNotify() {

    }

    private class UserStateListener extends UserHelper.UserStateUpdateListener {
        private UserStateListener() {
            super(64, UserHelper.UserStateUpdateListener.ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int updateReason, RoomUserState user, RoomUserState[] userList) {
            // Stops the share once the local user's data is no longer started while a share is
            // still hosted.
            if (!MeetingSessionManager.getInstance().getLocalUser().isDataStarted() && ShareStateHolder.getInstance().isHosting()) {
                stopShare();
                if (ScreenDeskUtil.isBackground) {
                    if (((Fragment) view).getActivity() != null) {
                        ScreenDeskUtil.returnToApp(((Fragment) view).getActivity(), "com.drabefen.fastmeetingcloud.activity.MeetingActivity");
                    }
                }
            }
        }
    }

    private class ShareStopListener extends UserHelper.PendingAction {

        @Override
        public void execute() {
            // Added as a pending action by startShare; it stops only a hosted share and brings a
            // backgrounded app back.
            if (ShareStateHolder.getInstance().isHosting()) {
                stopShare();
                if (ScreenDeskUtil.isBackground) {
                    if (((Fragment) view).getActivity() != null) {
                        ScreenDeskUtil.returnToApp(((Fragment) view).getActivity(), "com.drabefen.fastmeetingcloud.activity.MeetingActivity");
                    }
                }
            }
        }
    }

    private class LayoutObserver implements Observer {

        @Override
        public void update(Observable observable, Object arg) {
            if (!ShareStateHolder.getInstance().isHosting()) {
                return;
            }
            MeetingSettings settings = (MeetingSettings) arg;

            // 视频布局
            if (settings.layoutType == MeetingModel.LayoutType.VIDEO_LAYOUT) {
                ToastUtils.show(R.string.MeetingUI_Label_VideoDisplayShare);
                stopShare();
            } else {
                if (settings.dataActive != MeetingModel.DataActive.DATA_SHARE_SCREEN) {
                    ToastUtils.show(R.string.MeetingUI_Common_ShareCancelled);
                    stopShare();
                }
            }
        }
    }
}
