package com.bravodex.meetingui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bravodex.meetingui.IMenuHelper;
import com.bravodex.meetingui.MeetingManager;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.container.MeetingRoomController;
import com.bravodex.meetingui.container.interfaces.IMeetingAbandonManagerListener;
import com.bravodex.meetingui.container.interfaces.IMeetingChatContainerListener;
import com.bravodex.meetingui.container.interfaces.IMeetingMoreMenuListener;
import com.bravodex.meetingui.dialog.CallInvitationDialog;
import com.bravodex.meetingui.listener.NetworkStateChangedListener;
import com.bravodex.meetinglib.hook.MeetingNotifyHookImpl;
import com.bravodex.meetingui.meeting.MeetingLifecycle;
import com.bravodex.meetingui.meeting.model.ISwitchRoomListener;
import com.bravodex.meetingui.meeting.model.MeetingLayoutModel;
import com.bravodex.meetingui.meeting.widget.ViewPagerAdapter;
import com.bravodex.meetingui.settings.SettingsFragmentDialog;
import com.bravodex.meetingui.utils.PopupWindowBuilder;
import com.bravodex.meetingui.widget.MeetQuitView;
import com.bravodex.meetingui.widget.MeetingAbandonManagerView;
import com.bravodex.meetingui.widget.MeetingBottomMenuView;
import com.bravodex.meetingui.widget.MeetingDocListPopupWindow;
import com.bravodex.meetingui.widget.MeetingMoreMenuView;
import com.bravodex.meetingui.widget.MeetingTopTitleView;
import com.bravodex.meetingui.widget.chat.ChatManager;
import com.bravodex.meetingui.widget.chat.MeetingChatView;
import com.drabefen.fastmeetingcloud.BluetoothAudioManager;
import com.drabefen.fastmeetingcloud.MeetingModules;
import com.drabefen.fastmeetingcloud.MeetingRoom;
import com.drabefen.fastmeetingcloud.MeetingView;
import com.drabefen.fastmeetingcloud.ModelProvider;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.UserPresenter;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.fastmeetingcloud.view.ChangeLayoutPopWindow;
import com.drabefen.fastmeetingcloud.view.InputPasswordPopWindow;
import com.drabefen.fastmeetingcloud.RoomSwitchModel;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.WaterMarkModel;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.LoginManagerConfState;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.entities.VideoInfo;
import com.ixrodor.meeting.interfaces.IShareModel;
import com.ixrodor.meeting.interfaces.IVideoModel;
import com.ixrodor.meeting.interfaces.IWaitingRoomModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The second meeting UI's screen (MeetingManager.startMeeting opens it): the room's pages of
 * MeetingLayouts with their indicator row, the room's name on top and the bottom menu, or the
 * waiting room in their place while the local user waits there (its chat button opens the
 * meeting's chat). It listens to the meeting from its start to its end; its parts that follow the
 * screen's lifecycle are the modules of its MeetingModules (the meeting's audio routed to a
 * Bluetooth headset: BluetoothAudioManager); while it runs, network switches reach the video model.
 */
public class MobileMeetingActivity extends AppCompatActivity implements MeetingModel.IInitMeetingListener,
        MeetingBottomMenuView.MeetingBottomMenuListener, MeetQuitView.QuitMeetingPopupWindListener, IMenuHelper {

    public MeetingBottomMenuView bottomMenuView;
    public MeetingTopTitleView topTitleView;

    private MeetingRoomController roomController;
    private MeetingView meetingView;
    private final MeetingModules meetingModel = new MeetingModules();
    /**
     * The More menu while it is shown, and what its entries do here.
     */
    private MeetingMoreMenuView moreMenuView;
    private final MoreMenuContainer moreMenuContainer = new MoreMenuContainer();
    /**
     * Messages from the others since the chat was last opened (the mark on the menus).
     */
    private int unreadChat;
    private MeetingLayoutModel layoutModel;
    /**
     * The host asked for the neutral look (MeetingManager.startMeetingWithNeutral), which the
     * settings take.
     */
    private boolean neutral;
    /**
     * The app's participants list while it is shown over the screen.
     */
    private UserFragment userFragment;

    /**
     * Members entering, leaving or opening their video change the pages.
     */
    private final UserHelper.UserStateUpdateListener membersListener = new UserHelper.UserStateUpdateListener(
            MeetingSessionManager.UPDATE_USER_ENTER | MeetingSessionManager.UPDATE_USER_LEAVE
                    | MeetingSessionManager.UPDATE_VIDEO_STATE, UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
        @Override
        public void onUserStateUpdate(int userListUpdate, RoomUserState userInfo, RoomUserState[] additionUserInfo) {
            showPages();
        }
    };
    /**
     * The local user's audio and video state shows on the menu's mic and camera, once the menu
     * knows the local user.
     */
    private final UserHelper.UserStateUpdateListener localStateListener = new UserHelper.UserStateUpdateListener(
            MeetingSessionManager.UPDATE_AUDIO_STATE | MeetingSessionManager.UPDATE_VIDEO_STATE,
            UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
        @Override
        public void onUserStateUpdate(int userListUpdate, RoomUserState userInfo, RoomUserState[] additionUserInfo) {
            if (menuReady && userInfo.isLocalUser()) {
                showLocalState(userInfo);
            }
        }
    };
    private boolean menuReady;
    private final MeetingLayoutModel.LayoutChangedListener layoutListener = layoutType -> showPages();
    /**
     * The room's window layout (MeetingModel's settings) changes the layout and the pages.
     */
    private final Observer roomLayoutObserver = (model, settings) -> followRoomLayout();
    /**
     * After a network switch the others' video is received as the receive-video setting allows on
     * the new network.
     */
    private final NetworkStateChangedListener networkListener = (netType, receiveVideo) -> ((IVideoModel) MeetingModule
            .getInstance().queryInterface(MeetingModule.VIDEO_MODEL)).setReceiveVideo(netType, receiveVideo);
    /**
     * In the main room (admitted from the waiting room, or back from a group room) the meeting is
     * shown.
     */
    private final ISwitchRoomListener roomSwitchListener = toRoomType -> {
        if (toRoomType == RoomSwitchModel.ROOM_MAIN) {
            meetingView.showWaitingRoom(false);
            showPages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meetingui_activity_mobile_meeting);
        neutral = getIntent().getBooleanExtra("NEUTRAL", false);
        bottomMenuView = findViewById(R.id.v_buttom);
        bottomMenuView.setMenuListener(this);
        topTitleView = findViewById(R.id.meetingTopTitleView);

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        roomController = new MeetingRoomController(viewPager, pagerAdapter, findViewById(R.id.meetingTabLayout));
        // MeetingView reads the two views, the menu's layout switch and the controller above, so
        // it is built after them.
        bottomMenuView.addLayoutSwitch(this);
        meetingView = new MeetingView(this);
        MeetingManager.getInstance().setMenuHelper(this);
        layoutModel = ModelProvider.getInstance().getModels().getLayoutModel();
        layoutModel.addLayoutChangedListener(layoutListener);
        MeetingSessionManager.getInstance().addUserStateListener(membersListener);
        MeetingSessionManager.getInstance().addUserStateListener(localStateListener);
        MeetingModel.getInstance().addObserver(roomLayoutObserver);
        // The host's requests to open the mic or the video are asked of the local user first.
        MeetingModule.getInstance().setNotifyHook(new MeetingNotifyHookImpl(this));
        meetingView.quitWaitingText.setOnClickListener(this::onClickQuitMeetingListener);
        meetingView.waitingChatButton.setOnClickListener(v -> showChat());

        IWaitingRoomModel waitingRoomModel = (IWaitingRoomModel) MeetingModule.getInstance()
                .queryInterface(MeetingModule.WAITING_ROOM_MODEL);
        meetingView.showWaitingRoom(waitingRoomModel != null && waitingRoomModel.isWaitingRoom());
        ModelProvider.getInstance().getModels().getRoomSwitchModel().addSwitchRoomListener(roomSwitchListener);

        // The modules register themselves in meetingModel and follow the screen's lifecycle.
        new BluetoothAudioManager(new MeetingRoom(this), meetingView, meetingModel);
        getLifecycle().addObserver(new MeetingLifecycle(meetingModel));
        // Starts listening to the room; initMeetingCompleted follows once the local user entered.
        MeetingModel.getInstance().setInitMeetingListener(this);
        listenForMoreMenu();
        EventBus.getDefault().register(this);
        NetworkStateManager.getInstance().addListener(networkListener);
        NetworkStateManager.getInstance().register(this);
    }

    /**
     * The local user is in the room: the title and the bottom menu show the meeting, and the host
     * hears that it started.
     */
    @Override
    public void initMeetingCompleted(MeetingModel.ProductType productType) {
        topTitleView.setText(MeetingModel.getInstance().getRoomName());
        bottomMenuView.initMenuState();
        bottomMenuView.addSuspensionMic();
        menuReady = true;
        showLocalState(MeetingSessionManager.getInstance().getLocalUser());
        followRoomLayout();
        MeetingManager.getInstance().notifyMeetingStart();
    }

    /**
     * The mic and the camera as open, asked for or closed; the menu tells what a tap would do.
     */
    private void showLocalState(RoomUserState localUser) {
        bottomMenuView.setMicViewState(localUser.isSpeechDone() ? MeetingBottomMenuView.MicViewState.AUDIO_STATE_DONE
                : localUser.isSpeechWait() ? MeetingBottomMenuView.MicViewState.AUDIO_STATE_WAITING
                : MeetingBottomMenuView.MicViewState.AUDIO_STATE_NONE, false);
        bottomMenuView.setCameraViewState(localUser.isVideoDone() ? MeetingBottomMenuView.CameraViewState.CAMERA_STATE_DONE
                : localUser.isVideoWait() ? MeetingBottomMenuView.CameraViewState.CAMERA_STATE_WAITING
                : MeetingBottomMenuView.CameraViewState.CAMERA_STATE_NONE, false);
    }

    private void followRoomLayout() {
        layoutModel.followRoomLayout(MeetingModel.getInstance().getMeetingSettings().layoutType);
        showPages();
    }

    /**
     * Every member has a window (showing the video when it is open), in the pages of the layout.
     */
    private void showPages() {
        List<VideoInfo> windows = new ArrayList<>();
        for (RoomUserState user : MeetingSessionManager.getInstance().getUsers()) {
            VideoInfo window = new VideoInfo(user.getUserId(), user.getDefVideoDevId());
            window.setReceiveVideo(user.isVideoOpened());
            windows.add(window);
        }
        int split = MeetingModel.getInstance().getMeetingSettings().videoNumber;
        roomController.showPages(layoutModel.getPages(windows, split));
    }

    /**
     * The meeting's model goes with the screen, as MeetingActivity's does, so the next meeting
     * starts with a new one.
     */
    @Override
    protected void onDestroy() {
        MeetingManager.getInstance().setMenuHelper(null);
        MeetingModule.getInstance().setNotifyHook(null);
        ModelProvider.getInstance().getModels().getRoomSwitchModel().removeSwitchRoomListener(roomSwitchListener);
        layoutModel.removeLayoutChangedListener(layoutListener);
        MeetingSessionManager.getInstance().removeUserStateListener(membersListener);
        MeetingSessionManager.getInstance().removeUserStateListener(localStateListener);
        MeetingModel.getInstance().release();
        bottomMenuView.recycle();
        stopListeningForMoreMenu();
        if (isFinishing()) {
            // the meeting is left; a screen turned keeps its chat
            ChatManager.releaseInstance();
        }
        EventBus.getDefault().unregister(this);
        NetworkStateManager.getInstance().removeListener(networkListener);
        NetworkStateManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * A tap on a page: the title and the bottom menu go away, or come back (the floating mic and
     * the layout switch follow the menu).
     */
    @Override
    public void showOrHideTopBottomMenu() {
        if (bottomMenuView.isMenuShown()) {
            bottomMenuView.hideMenu();
            topTitleView.setVisibility(View.GONE);
        } else {
            bottomMenuView.showMenu();
            topTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        onClickQuitListener(null);
    }

    /**
     * Opens or closes the local user's microphone (the engine answers with the new audio state).
     */
    @Override
    public void onClickMicListener(View v) {
        AudioModel.getInstance().toggleAudio(MeetingSessionManager.getInstance().getLocalUser());
    }

    /**
     * Opens or closes the local user's camera.
     */
    @Override
    public void onClickCameraListener(View v) {
        RoomUserState localUser = MeetingSessionManager.getInstance().getLocalUser();
        VideoModel.getInstance().openVideo(localUser, !localUser.isVideoOpened());
    }

    /**
     * The room's documents to open as a whiteboard.
     */
    @Override
    public void onClickSharedListener(View v) {
        IShareModel shareModel = (IShareModel) MeetingModule.getInstance().queryInterface(MeetingModule.SHARE_MODEL);
        new PopupWindowBuilder(this).setContentView(new MeetingDocListPopupWindow(this, shareModel)).show();
    }

    /**
     * Asks how to leave: from a group room, leave it (or go back to the main room, for its
     * managers); in the main room, leave, or for a manager also end the meeting for all.
     */
    @Override
    public void onClickQuitListener(View v) {
        MeetQuitView quitView = new MeetQuitView(this);
        quitView.setQuitMeetingPopupWindListener(this);
        if (ModelProvider.getInstance().getModels().getGroupRoomModel().userInGroupMeeting()) {
            quitView.showLeaveState();
        } else if (MeetingSessionManager.getInstance().getLocalUser().isManager()) {
            quitView.showQuitOnly();
        } else {
            quitView.showMainRoomState();
        }
        new PopupWindowBuilder(this).setContentView(quitView).show();
    }

    @Override
    public void onClickMoreListener(View v) {
        MeetingMoreMenuView moreMenu = new MeetingMoreMenuView(this);
        moreMenuContainer.attach(moreMenu);
        new PopupWindowBuilder(this).setContentView(moreMenu).show()
                .setOnDismissListener(() -> moreMenuContainer.detach(moreMenu));
    }

    /**
     * No part of the package stops a share from this bar (README).
     */
    @Override
    public void onClickStopShareItemListener() {
    }

    /**
     * No part of the package switches the shared tab from this bar (README).
     */
    @Override
    public void onClickChangeTabItemListener() {
    }

    /**
     * No part of the package marks a share from this bar (README).
     */
    @Override
    public void onClickShareMarkItemListener() {
    }

    /**
     * No part of the package rotates a share from this bar (README).
     */
    @Override
    public void onClickShareRotatingItemListener() {
    }

    /**
     * No part of the package saves a share from this bar (README).
     */
    @Override
    public void onClickShareDownloadItemListener() {
    }

    /**
     * The bar locks itself; nothing else follows the lock.
     */
    @Override
    public void onClickShareBarLockListener(boolean isLock) {
    }

    /**
     * The app's participants list (UserFragment with its UserPresenter, as MeetingActivity makes
     * them) over the screen.
     */
    @Override
    public void onClickAttendeeListener() {
        if (userFragment != null) {
            return;
        }
        userFragment = new UserFragment();
        new UserPresenter(userFragment);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, userFragment).commitAllowingStateLoss();
    }

    /**
     * The participants list's back posts 215 (as in MeetingActivity): the list closes.
     */
    @Subscribe
    public void onEventMessage(BaseDto eventMessage) {
        if (eventMessage.getType() == 215 && userFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(userFragment).commitAllowingStateLoss();
            userFragment = null;
        }
    }

    /**
     * Leaves the room: the engine exits it, the host hears the end, the screen closes.
     */
    @Override
    public void onClickQuitMeetingListener(View v) {
        LoginManagerConfState.getInstance().exitMeetingRoom();
        MeetingManager.getInstance().endMeeting();
        finish();
    }

    /**
     * A manager ends the meeting for everyone, then leaves.
     */
    @Override
    public void onClickCloseMeetingListener(View v) {
        MeetingModule.getInstance().getRoomConfState().closeRoom(0, "");
        onClickQuitMeetingListener(v);
    }

    @Override
    public void onClickReturnMainMeetingListener(View v) {
        ModelProvider.getInstance().getModels().getGroupRoomModel().exitToMainRoom();
    }

    public MeetingRoomController getRoomController() {
        return roomController;
    }

    /**
     * Opens the meeting's chat over the screen; closing it lets go of the chat's listeners.
     */
    private void showChat() {
        MeetingChatView chatView = new MeetingChatView(this);
        chatView.setMeetingChatContainerListener(new ChatContainer());
        PopupWindow window = new PopupWindow(chatView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        chatView.setPopupWindow(window);
        window.setOnDismissListener(() -> onChatClosed(chatView));
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        showUnreadChat(0);
    }

    /**
     * The chat lets go of ChatManager as it closes (its close button after the window's dismiss),
     * so the screen counts the unread messages again once that is done.
     */
    private void onChatClosed(MeetingChatView chatView) {
        chatView.recycle();
        getWindow().getDecorView().post(() -> ChatManager.getInstance().setChatMessageListener(unreadChatCounter));
    }

    /**
     * From its start the screen hears the room's chat (kept by ChatManager for the chat view), the
     * cloud recording, the manager right and the watermark, for the More menu.
     */
    private void listenForMoreMenu() {
        ChatManager.getInstance().setChatMessageListener(unreadChatCounter);
        MeetingModel.getInstance().setServerRecordStatusListener(moreMenuContainer);
        WaterMarkModel.getInstance().setListener(moreMenuContainer);
    }

    private void stopListeningForMoreMenu() {
        ChatManager.getInstance().removeChatMessageListener();
        WaterMarkModel.getInstance().setListener(null);
    }

    /**
     * Counts the messages of the others while the chat is closed.
     */
    private final ChatManager.ChatMessageListener unreadChatCounter = new ChatManager.ChatMessageListener() {
        @Override
        public void onChatMessage(ChatMsgInfo msgInfo) {
            if (msgInfo.srcUserId != UserManager.getInstance().getLocalUserID()) {
                runOnUiThread(() -> showUnreadChat(unreadChat + 1));
            }
        }

        @Override
        public void onRecallChatMessage(ChatMsgInfo msgInfo) {
        }
    };

    /**
     * The number on the More menu's chat entry, and the mark on the bottom menu's More button.
     */
    private void showUnreadChat(int unread) {
        unreadChat = unread;
        bottomMenuView.setChatMark(unread > 0);
        if (moreMenuView != null) {
            moreMenuView.setChatMarkNumber(unread);
        }
    }

    /**
     * What the More menu's entries do on this screen, as the first UI's More menu (MoreFragment)
     * does the same jobs, and the room's answers the menu shows: the manager right (asked with the
     * room's manager password, given back after MeetingAbandonManagerView's confirmation), the
     * cloud recording and the watermark.
     */
    private class MoreMenuContainer implements IMeetingMoreMenuListener, IMeetingAbandonManagerListener,
            MeetingModel.ServerRecordStatusListener, WaterMarkModel.OnListener {

        /**
         * The engine's answers to a wrong manager password and to too many managers.
         */
        private static final int ERROR_MANAGER_PASSWORD = 8468;
        private static final int ERROR_MANAGER_LIMIT = 8471;

        private InputPasswordPopWindow passwordWindow;
        private volatile boolean waterMarkOn;
        /**
         * The watermark's interval in minutes as the room last set it.
         */
        private volatile int waterMarkInterval;

        /**
         * The menu shows the local user's manager right, the unread chat, the watermark, the
         * preview and, where the cloud recording is bought and allowed, its entry.
         */
        void attach(MeetingMoreMenuView menu) {
            moreMenuView = menu;
            menu.setIMeetingMoreMenuContainerListener(this);
            showManagerState(isManager());
            menu.setChatMarkNumber(unreadChat);
            menu.setWaterMarkCheckBoxState(waterMarkOn);
            menu.setCloudRecordingCheckBoxState(MeetingModel.getInstance().isServerRecording());
            menu.setServerRcVisibility(canRecordOnServer());
            menu.setVideoCheckBoxState(((IVideoModel) MeetingModule.getInstance()
                    .queryInterface(MeetingModule.VIDEO_MODEL)).isEnabledPreview());
        }

        void detach(MeetingMoreMenuView menu) {
            if (moreMenuView == menu) {
                moreMenuView = null;
            }
        }

        /**
         * Cloud recording is a bought service (RoomUserInfo.BUYSERVER_RECODE) and a right of the
         * local user's role.
         */
        private boolean canRecordOnServer() {
            RoomUserState localUser = MeetingSessionManager.getInstance().getLocalUser();
            return localUser.isBuyServer(RoomUserInfo.BUYSERVER_RECODE) && RolePermissionEngine.getInstance()
                    .hasPermissions(localUser.getUserId(), new RolePermission[]{RolePermission.SERVER_RECORD});
        }

        private void showManagerState(boolean manager) {
            if (moreMenuView != null) {
                moreMenuView.setManagerViewText(manager ? R.string.meetingui_abandon_manager : R.string.meetingui_apply_manager);
                moreMenuView.setExitMeetingViewShowState(manager);
            }
        }

        @Override
        public boolean isManager() {
            return MeetingSessionManager.getInstance().getLocalUser().isManager();
        }

        /**
         * A manager is asked to confirm giving the right back; anyone else gives the room's
         * manager password.
         */
        @Override
        public void onClickApplyManagerListener() {
            if (isManager()) {
                MeetingAbandonManagerView abandonView = new MeetingAbandonManagerView(MobileMeetingActivity.this);
                abandonView.setMeetingAbandonManagerListener(this);
                new PopupWindowBuilder(MobileMeetingActivity.this).setContentView(abandonView).show();
                return;
            }
            if (passwordWindow == null) {
                passwordWindow = new InputPasswordPopWindow(MobileMeetingActivity.this, null);
            }
            passwordWindow.setApplyMode(true);
            passwordWindow.showWindow();
        }

        @Override
        public void onClickCancelListener() {
        }

        @Override
        public void onClickConfirmListener() {
            MeetingModule.getInstance().getRoomConfState().reqChairRight(RoomUserInfo.STATE_BOOL_FALSE, "");
        }

        /**
         * The menu offers this to a manager: the meeting ends for everyone.
         */
        @Override
        public void onClickFinishMeetingListener() {
            onClickCloseMeetingListener(null);
        }

        /**
         * Calls phone contacts into the meeting (the entry is there when the host set its
         * IExternalHolder).
         */
        @Override
        public void onClickInvitationItemListener() {
            new CallInvitationDialog(MobileMeetingActivity.this).show();
        }

        @Override
        public void onClickChangeLayoutItemListener() {
            new ChangeLayoutPopWindow(MobileMeetingActivity.this).showWindow();
        }

        @Override
        public void onClickChatItemListener() {
            showChat();
        }

        /**
         * The settings, told whether the meeting was started neutral (startMeetingWithNeutral).
         */
        @Override
        public void onClickSettingListener() {
            Bundle arguments = new Bundle();
            arguments.putBoolean("NEUTRAL", neutral);
            SettingsFragmentDialog settingsDialog = new SettingsFragmentDialog();
            settingsDialog.setArguments(arguments);
            settingsDialog.show(getSupportFragmentManager(), "settings");
        }

        @Override
        public void onClickAttendeeItemListener() {
            onClickAttendeeListener();
        }

        /**
         * Asks the server to record the room (2) or to stop (0); the room answers with its status.
         */
        @Override
        public void enableCloudRecording(boolean enable) {
            MeetingModel.getInstance().writeServerRecordStatus(enable ? 2 : 0);
        }

        /**
         * The menu never shows this entry (setScreenVisibility takes it away), and the engine has no
         * call for it (README).
         */
        @Override
        public void enableOffScreen(boolean enable) {
        }

        /**
         * Turns the room's watermark on or off at the room's interval; the room answers with it.
         */
        @Override
        public void enableWaterMark(boolean enable) {
            MeetingModule.getInstance().getRoomConfState().waterMarkStat(enable, waterMarkInterval);
        }

        /**
         * The local camera's preview opens or closes; the bottom menu's message bar follows it.
         */
        @Override
        public void enableVideoPreviewListener(boolean enable) {
            IVideoModel videoModel = (IVideoModel) MeetingModule.getInstance().queryInterface(MeetingModule.VIDEO_MODEL);
            if (enable) {
                videoModel.startPreviewLocalVideo();
            } else {
                videoModel.closePreviewLocalVideo();
            }
            bottomMenuView.updateMessageToolBarVisibility();
        }

        @Override
        public void onStatusChange(long roomId, long status, long errno) {
            if (moreMenuView != null) {
                moreMenuView.setCloudRecordingCheckBoxState(status == 2);
            }
        }

        @Override
        public void onRecordError(long err) {
            ToastUtils.show(R.string.no_permission_operate);
        }

        @Override
        public void onManagerStateChange(boolean isManager) {
            showManagerState(isManager);
            if (passwordWindow != null) {
                passwordWindow.dismiss();
            }
        }

        @Override
        public void onManagerStateError(int errno) {
            if (passwordWindow == null) {
                return;
            }
            if (errno == ERROR_MANAGER_PASSWORD) {
                passwordWindow.showErrorTips(true, R.string.password_error);
            } else if (errno == ERROR_MANAGER_LIMIT) {
                passwordWindow.showErrorTips(true, R.string.manager_num_limit);
            }
        }

        /**
         * The room's watermark (told on the engine's thread).
         */
        @Override
        public void openWaterMark(boolean isOpenWaterMark, int intervalMinute) {
            waterMarkOn = isOpenWaterMark;
            waterMarkInterval = intervalMinute;
            runOnUiThread(() -> {
                if (moreMenuView != null) {
                    moreMenuView.setWaterMarkCheckBoxState(isOpenWaterMark);
                }
            });
        }
    }

    /**
     * What the chat asks of this screen: the room's members to pick from, and the "@member" mark
     * (written as the token "/:E9(@name)" at the start of the input) of a private message.
     */
    private static class ChatContainer implements IMeetingChatContainerListener {

        private static final Pattern PRIVATE_TARGET = Pattern.compile("^/:E9\\(@[^\\)]+\\)");

        @Override
        public List<BaseUser> getAttendeeData() {
            return new ArrayList<>(MeetingSessionManager.getInstance().getUsers());
        }

        @Override
        public BaseUser getLocalUser() {
            return MeetingSessionManager.getInstance().getLocalUser();
        }

        @Override
        public List<BaseUser> getSearchUserData(String name) {
            List<BaseUser> found = new ArrayList<>();
            for (BaseUser user : MeetingSessionManager.getInstance().getUsers()) {
                if (user.getNickName() != null && user.getNickName().contains(name)) {
                    found.add(user);
                }
            }
            return found;
        }

        /**
         * Nothing to ask: the room's chat permissions reach ChatManager as the engine's events.
         */
        @Override
        public void getChatPermission() {
        }

        @Override
        public int getContainPrivateChatTarget(String content) {
            Matcher matcher = PRIVATE_TARGET.matcher(content);
            return matcher.find() ? matcher.end() : 0;
        }

        /**
         * The picked member's mark followed by the draft (without an earlier mark); null for the
         * local user, who cannot be written to privately.
         */
        @Override
        public StringBuilder getProcessInputStr(BaseUser user, Editable input) {
            if (user.isLocalUser()) {
                return null;
            }
            String draft = input == null ? "" : input.toString();
            draft = draft.substring(getContainPrivateChatTarget(draft));
            return new StringBuilder("/:E9(@").append(user.getNickName()).append(")").append(draft);
        }
    }
}
