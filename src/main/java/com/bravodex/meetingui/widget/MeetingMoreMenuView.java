/*
 * Builds and drives the content of the meeting's "more" popup: a grid of menu items, a manager
 * button and an exit button. The grid items are chosen once, when the view is inflated. A user
 * inside a group meeting gets a reduced set. Otherwise the set depends on an external holder, the
 * group count, the vote config flag and the local user's watermark role permission. Item taps are
 * told apart by icon resource and forwarded to the IMeetingMoreMenuListener. The container pushes
 * state back through the public setters, most of which post to the view's message queue before
 * touching the adapter. Turning on video preview can first go through a camera permission request.
 * Opening the vote dialog registers room and group listeners that are removed when the dialog is
 * dismissed.
 */
package com.bravodex.meetingui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.interfaces.IGroupMeetingModel;
import com.ixrodor.meeting.interfaces.IUserModel;
import com.ixrodor.meeting.interfaces.IVideoModel;
import com.bravodex.meetingui.MeetingManager;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.adapter.MoreAdapter;
import com.bravodex.meetingui.container.interfaces.IMeetingMoreMenuListener;
import com.bravodex.meetingui.dialog.SimpleTipsDialog2;
import com.bravodex.meetingui.meeting.model.GroupRoomModel;
import com.bravodex.meetingui.meeting.model.ISwitchRoomListener;
import com.bravodex.meetingui.utils.PopupWindowBuilder;
import androidx.annotation.StringRes;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.MeetingExitHelper;
import com.drabefen.fastmeetingcloud.ModelProvider;
import com.drabefen.fastmeetingcloud.MoreItem;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.PermissionUtils;
import com.drabefen.fastmeetingcloud.RoomSwitchModel;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class MeetingMoreMenuView extends BasePopupWindowContentView implements View.OnClickListener, MoreAdapter.OnMoreClick {
    private static String recordingCheckBoxState = "RecordingCheckBoxState";

    private Context context;

    private IMeetingMoreMenuListener menuListener;

    private RelativeLayout rootLayout;
    private GridView      gridView;
    private MoreAdapter   moreAdapter;
    private TextView      managerView;
    private TextView      exitView;

    /**
     * Filled once by initGridView and handed to the adapter. Its order is the order of the grid
     * cells.
     */
    private List<MoreItem> menuItems = new ArrayList<MoreItem>();

    /**
     * Cached check states, so that later visibility or enable refreshes can hand the adapter the
     * current checked value along with the new flag.
     */
    private boolean cloudRecordingChecked = false;
    private boolean screenChecked = false;
    private boolean waterMarkChecked = false;

    private PopupWindowBuilder popupBuilder;
    private SimpleTipsDialog2 tipsDialog;
    private Dialog voteDialog;

    public MeetingMoreMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MeetingMoreMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * rootLayout must be found before layoutLandscape runs, because that method replaces its
     * layout params. Phones start in the landscape arrangement, while tablets keep the XML layout
     * until onConfigurationChanged picks one.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.meeting_more_menu_layout, this, true);
        rootLayout = findViewById(R.id.cl_more_root_layout);
        initViews();

        if (!DebugLog.isTablet(context)) {
            layoutLandscape();
        }

        onInitComplete();
    }

    private void onInitComplete() {
    }

    /**
     * The group-meeting menu has only four items: layout, chat, video and settings. There is no
     * invite, grouping, vote or watermark entry, which is why the grouping and watermark updaters
     * below skip or return when in a group meeting.
     */
    private void addGroupMeetingMenuItems() {
        menuItems.add(new MoreItem(R.string.meetingui_change_layout, R.string.meetingui_change_layout, R.mipmap.more_layout, 0));
        menuItems.add(new MoreItem(R.string.meetingui_chat, R.string.meetingui_chat, R.mipmap.more_chat, 0));
        menuItems.add(new MoreItem(R.string.meetingui_video_open_start, R.string.meetingui_video_open_stop,
                R.drawable.selector_more_video_pre, 0));

        // 分组模式，允许操作的入口
        menuItems.add(new MoreItem(R.string.meetingui_setting, R.string.meetingui_setting, R.mipmap.more_setting, 0));
    }

    private void initGridView() {
        gridView = findViewById(R.id.gv_list);
        moreAdapter = new MoreAdapter(getContext());

        // The model is looked up by a string key and cast, so whatever is registered under
        // "GROUP_MEETING_MODEL" must implement IGroupMeetingModel.
        IGroupMeetingModel model = (IGroupMeetingModel) MeetingModule.getInstance().queryInterface("GROUP_MEETING_MODEL");
        boolean userInGroupMeeting = model.userInGroupMeeting();
        if (userInGroupMeeting) {
            addGroupMeetingMenuItems();
        } else {
            addNormalMenuItems();
        }

        moreAdapter.setItems(menuItems);
        gridView.setAdapter(moreAdapter);
        // After this, adapter taps come back through onClick(int, MoreItem).
        moreAdapter.setOnMoreClick(this);
    }

    /**
     * Conditional items keep fixed slots. With an external holder, at least one group, voting
     * enabled and watermark permission, the grid is invite, layout, chat, grouping, video, vote,
     * watermark, settings (8 items). With none of these it is layout, chat, video, settings (4
     * items).
     */
    private void addNormalMenuItems() {
        boolean hasExternalHolder = MeetingManager.getInstance().hasExternalHolder();
        if (hasExternalHolder) {
            menuItems.add(new MoreItem(R.string.meetingui_invite, R.string.meetingui_invite, R.mipmap.more_invitation, 0));
        }
        menuItems.add(new MoreItem(R.string.meetingui_change_layout, R.string.meetingui_change_layout, R.mipmap.more_layout, 0));
        menuItems.add(new MoreItem(R.string.meetingui_chat, R.string.meetingui_chat, R.mipmap.more_chat, 0));

        int groupCount = ModelProvider.getInstance().getModels().getGroupRoomModel().getGroupCount();
        if (groupCount > 0) {
            menuItems.add(new MoreItem(R.string.meetingui_groupmeeting, R.string.meetingui_groupmeeting, R.mipmap.more_grouping, 0));
        }

        menuItems.add(new MoreItem(R.string.meetingui_video_open_start, R.string.meetingui_video_open_stop,
                R.drawable.selector_more_video_pre, 0));

        // Any positive config value enables the vote item. Zero or a negative value leaves it out.
        if (ConfConfig.getInstance().readClientConfig().config.isEnableNewVote > 0) {
            menuItems.add(new MoreItem(R.string.meetingui_vote, R.string.meetingui_vote, R.mipmap.icon_more_vote, 0));
        }

        BaseUser local = ((IUserModel) (MeetingModule.getInstance().queryInterface("USER_MODEL"))).getLocalUser();
        // The permission is checked for the local user only at inflation. A later role change does
        // not add or remove the watermark item.
        boolean hasWaterMarkPermission = RolePermissionEngine.getInstance()
                .hasPermissions(local.getUserId(), new RolePermission[]{RolePermission.CONFIG_WATER_MARK});

        if (hasWaterMarkPermission) {
            menuItems.add(new MoreItem(R.string.hst_open_interface_watermark, R.string.hst_off_interface_watermark, R.drawable.selector_more_watermark, 0));
        }

        menuItems.add(new MoreItem(R.string.meetingui_setting, R.string.meetingui_setting, R.mipmap.more_setting, 0));
    }

    /**
     * Builds the grid here, so moreAdapter exists before any public setter can reach it.
     */
    private void initViews() {
        RelativeLayout root = findViewById(R.id.cl_more_root_layout);
        root.findViewById(R.id.im_close).setOnClickListener(this);
        managerView = findViewById(R.id.tv_apply_manager);
        managerView.setOnClickListener(this);
        exitView = findViewById(R.id.tv_exit_meeting);
        exitView.setOnClickListener(this);
        initGridView();

        // The manager label is set here only if a listener is already attached. Otherwise it comes
        // from an external setManagerViewText call.
        if (menuListener != null) {
            if (menuListener.isManager()) {
                setManagerViewText(R.string.meetingui_abandon_manager);
            } else {
                setManagerViewText(R.string.meetingui_apply_manager);
            }
        }

        // Kept for showPermissionDialog, which shows its popup through this builder.
        popupBuilder = new PopupWindowBuilder(context);
    }

    /**
     * 设置共享 开关
     */
    public void setShareCheckBoxState(boolean enablePptShare) {
    }

    /**
     * 设置录制 开关
     */
    public void setCloudRecordingCheckBoxState(boolean enableCloudRecording) {
        // Caches the state and updates the item whose icon is the record selector. The adapter
        // finds the item by that drawable.
        cloudRecordingChecked = enableCloudRecording;
        moreAdapter.setItemChecked(enableCloudRecording, R.drawable.selector_more_record);
    }

    /**
     * 设置录制 开关
     */
    public void setServerRcEnable(boolean enable) {
        // Posting defers the adapter update to the view's UI message queue, so callers on other
        // threads do not touch the adapter directly.
        post(() -> refreshServerRcEnable(enable));
    }

    private void refreshServerRcEnable(boolean enable) {
        // Sends the given flag together with the cached recording check state, so the item keeps
        // its checked look when only its enabled state changes.
        moreAdapter.updateRecordItem(enable, cloudRecordingChecked);
    }

    /**
     * 设置录制 开关
     */
    public void setServerRcVisibility(boolean show) {
        post(() -> refreshServerRcVisibility(show));
    }

    private void refreshServerRcVisibility(boolean show) {
        // Uses the same adapter call as the enable refresh, with the show flag in place of the
        // enable flag.
        moreAdapter.updateRecordItem(show, cloudRecordingChecked);
    }

    /**
     * 设置声音 开关
     */
    public void setMicCheckBoxState(boolean openMic) {
    }

    /**
     * 设置视频 开关
     */
    public void setVideoCheckBoxState(boolean openVideo) {
        // This does not simply set the check state: handleVideoPreview may ask for camera
        // permission and only update after the user answers.
        handleVideoPreview(openVideo);
    }

    /**
     * 设置摄像头 图标
     */
    public void setCameraCheckBoxState(boolean usingRearCamera) {
    }

    /**
     * 关闭画面
     */
    public void setScreenCheckBoxState(boolean close) {
        // Cached so refreshScreenItem can pass the current check state again.
        screenChecked = close;
        moreAdapter.setItemChecked(close, R.drawable.selector_more_screen);
    }

    public void setScreenVisibility(boolean display) {
        post(() -> refreshScreenItem());
    }

    private void refreshScreenItem() {
        moreAdapter.updateScreenItem(false, screenChecked);
    }

    /**
     * 设置水印
     */
    public void setWaterMarkCheckBoxState(boolean addWaterMark) {
        waterMarkChecked = addWaterMark;
        moreAdapter.setItemChecked(addWaterMark, R.drawable.selector_more_watermark);
    }

    /**
     * Returns early in a group meeting, since that menu has no watermark item to refresh.
     */
    public void setWaterMarkVisibility(boolean display) {
        IGroupMeetingModel model = (IGroupMeetingModel) MeetingModule.getInstance().queryInterface("GROUP_MEETING_MODEL");
        boolean userInGroupMeeting = model.userInGroupMeeting();
        if (userInGroupMeeting) {
            return;
        }
        post(() -> refreshWaterMarkItem(display));
    }

    private void refreshWaterMarkItem(boolean display) {
        moreAdapter.updateWaterMarkItem(display, waterMarkChecked);
    }

    /**
     * 设置刺激 开关
     */
    public void setStimulateCheckBoxState(boolean allowStimulate) {
    }

    /**
     * 设置是否显示退出会议view
     */
    public void setExitMeetingViewShowState(boolean showExit) {
        IGroupMeetingModel model = (IGroupMeetingModel) MeetingModule.getInstance().queryInterface("GROUP_MEETING_MODEL");
        boolean userInGroupMeeting = model.userInGroupMeeting();

        // Hidden in a group meeting whatever the caller asks. For example, showExit true while in
        // a group gives GONE.
        int visibility = (showExit && !userInGroupMeeting) ? VISIBLE : GONE;
        exitView.setVisibility(visibility);
    }

    /**
     * Also called with 0 from the chat tap, which clears the unread badge once chat opens.
     */
    public void setChatMarkNumber(int unread) {
        post(new Runnable() {
            @Override
            public void run() {
                moreAdapter.setMarkNumber(unread, R.mipmap.more_chat);
            }
        });
    }

    public void setVoteMarkNumber(int unread) {
        post(new Runnable() {
            @Override
            public void run() {
                moreAdapter.setMarkNumber(unread, R.mipmap.icon_more_vote);
            }
        });
    }
    /**
     * 设置分组数量
     */
    public void setGroupMeetingNumber(final int number) {
        post(() -> updateGroupNumber(number));
    }

    /**
     * The grouping item exists only when groups were present at inflation, so the badge update is
     * skipped, without logging, when it is absent.
     */
    private void updateGroupNumber(int number) {
        if (moreAdapter.findItem(R.mipmap.more_grouping) == null) {
            return;
        }
        Log.info("GroupMeetingModel", "setGroupMeetingNumber:" + number);
        moreAdapter.setMarkNumber(number, R.mipmap.more_grouping);
    }

    public void setManagerViewText(@StringRes int codeTag) {
        managerView.setText(context.getResources().getString(codeTag));
    }

    public void setIMeetingMoreMenuContainerListener(IMeetingMoreMenuListener listener) {
        this.menuListener = listener;
    }

    /**
     * Width and height of 0 mean "match constraints", so the panel fills from the horizontal
     * guideline down to the parent's bottom, edge to edge. This needs the parent to be the
     * ConstraintLayout that defines that guideline.
     */
    @Override
    public void layoutPortrait() {
        // 约束到水平参考线，其余约束贴父布局
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(0, 0);
        params.topToTop = R.id.guideline_horizontal_top;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        rootLayout.setLayoutParams(params);
        rootLayout.setBackgroundResource(R.drawable.shape_select_shared_right);
    }

    @Override
    public void layoutLandscape() {
        // 约束到垂直参考线，其余约束贴父布局
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(0, 0);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = R.id.guideline_vertical_left;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        rootLayout.setLayoutParams(params);
        rootLayout.setBackgroundResource(R.drawable.shape_select_shared_right);
    }


    @Override
    public void onClick(View v) {
        // Until a listener is attached, and after recycle, every button here does nothing,
        // including close.
        if (menuListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.close_background_view || id == R.id.im_close) {
            dismiss();
        } else if (id == R.id.tv_apply_manager) {
            menuListener.onClickApplyManagerListener();
        } else if (id == R.id.tv_exit_meeting) {
            // Dismissal happens before the finish callback, so the popup is gone when the listener
            // starts ending the meeting.
            dismiss();
            menuListener.onClickFinishMeetingListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape, including undefined, uses the portrait
        // arrangement.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape();
        } else {
            layoutPortrait();
        }
    }

    @Override
    public void recycle() {
        // Detaching the listener makes the button handlers no-ops from now on.
        menuListener = null;
    }

    /**
     * Only camera and microphone get specific title and body texts. Any other non-empty permission
     * still shows a popup, with only the settings button label set.
     */
    private void showPermissionDialog(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        GlobalPopupView globalPopupView = new GlobalPopupView(context);
        if (permission.equals(Manifest.permission.CAMERA)) {
            globalPopupView.setContentText(R.string.meetingui_open_camera_permission);
            globalPopupView.setTitleText(R.string.meetingui_no_camera_permission);
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            globalPopupView.setContentText(R.string.meetingui_open_mic_permission);
            globalPopupView.setTitleText(R.string.meetingui_no_mic_permission);
        }

        globalPopupView.setRightButtonText(R.string.meetingui_setting);
        globalPopupView.setGlobalPopupListener(new GlobalPopupView.GlobalPopupListener() {

            @Override
            public void onClickCancelListener() {
                GlobalPopupView.GlobalPopupListener.super.onClickCancelListener();
            }

            @Override
            public void onClickConfirmListener() {
                // Assumes the view was created with an Activity context. The popup is dismissed
                // only when that activity is non-null.
                final Activity activity = (Activity) MeetingMoreMenuView.this.getContext();
                if (activity != null) {
                    new MeetingExitHelper(activity).start();
                    globalPopupView.dismiss();
                }
            }
        });

        // Outside touches do not close the popup, so it is closed only through its own buttons.
        popupBuilder.setContentView(globalPopupView)
                .setAnimationType(PopupWindowBuilder.AnimationType.FADE)
                .setOutsideTouchable(false)
                .show();
    }

    /**
     * Icon resources act as item identifiers, so each menu item needs a distinct icon for its tap
     * to be routed correctly.
     */
    @Override
    public void onClick(int position, MoreItem moreItem) {
        if (moreItem.getIconRes() == R.mipmap.more_invitation) {
            menuListener.onClickInvitationItemListener();
        } else if (moreItem.getIconRes() == R.mipmap.more_layout) {
            menuListener.onClickChangeLayoutItemListener();
        } else if (moreItem.getIconRes() == R.mipmap.more_chat) {
            // The menu closes as the chat opens over the screen, as before finishing.
            dismiss();
            menuListener.onClickChatItemListener();
            setChatMarkNumber(0);
        } else if (moreItem.getIconRes() == R.mipmap.more_grouping) {
            ModelProvider.getInstance().getModels().getGroupRoomModel().exitToMainRoom();
            dismiss();
        } else if (moreItem.getIconRes() == R.drawable.selector_more_record) {
            // Reads the current state from the adapter. A checked item asks for confirmation
            // before stopping. An unchecked one requests enable(true) right away. The item's look
            // changes only when the container calls setCloudRecordingCheckBoxState back.
            boolean checked = moreAdapter.findItem(R.drawable.selector_more_record).isChecked();
            if (checked) {
                showStopRecordingDialog();
            } else {
                menuListener.enableCloudRecording(!checked);
            }
        } else if (moreItem.getIconRes() == R.drawable.selector_more_video_pre) {
            boolean checked = moreAdapter.findItem(R.drawable.selector_more_video_pre).isChecked();
            // Requests the opposite of the shown state. For example, unchecked leads to
            // preview(true), which may first trigger the permission flow.
            setVideoCheckBoxState(!checked);
        } else if (moreItem.getIconRes() == R.mipmap.more_setting) {
            menuListener.onClickSettingListener();
            dismiss();
        } else if (moreItem.getIconRes() == R.mipmap.more_user) {
            menuListener.onClickAttendeeItemListener();
        } else if (moreItem.getIconRes() == R.mipmap.icon_more_vote) {
            RoomSwitchModel controller = ModelProvider.getInstance().getModels().getRoomSwitchModel();
            // Both listeners are registered before the dialog opens, so a room switch or group
            // start during voting can close it. onVoteDialogDismissed removes them again.
            controller.addSwitchRoomListener(switchRoomListener);

            GroupRoomModel model = ModelProvider.getInstance().getModels().getGroupRoomModel();
            model.addGroupMeetingListener(groupMeetingListener);

            IUserModel userModel = (IUserModel) MeetingModule.getInstance().queryInterface("USER_MODEL");
            BaseUser user = userModel.getLocalUser();
            // The dialog comes from the external MeetingManager listener, and it must be non-null
            // because a dismiss listener is attached to it right away.
            voteDialog = MeetingManager.getInstance().getListener()
                    .onShowVoteDialog(getContext(), user.getUserId(), user.getNickName());
            voteDialog.setOnDismissListener(dialog -> onVoteDialogDismissed(controller, model, dialog));
        } else if (moreItem.getIconRes() == R.drawable.selector_more_screen) {
            boolean checked = moreAdapter.findItem(R.drawable.selector_more_screen).isChecked();
            // Like recording, the toggle only asks the listener for the opposite state.
            // setScreenCheckBoxState later updates the item.
            menuListener.enableOffScreen(!checked);
        } else if (moreItem.getIconRes() == R.drawable.selector_more_watermark) {
            boolean checked = moreAdapter.findItem(R.drawable.selector_more_watermark).isChecked();
            menuListener.enableWaterMark(!checked);
        }
    }

    /**
     * A switch to any room type other than 0 closes an open vote dialog. Dismissing it runs
     * onVoteDialogDismissed, which unregisters this listener and the group listener.
     */
    private ISwitchRoomListener switchRoomListener = new ISwitchRoomListener() {
        @Override
        public void onSwitchRoom(int toRoomType) {
            if (toRoomType != 0 && voteDialog != null) {
                voteDialog.dismiss();
                voteDialog = null;
            }
        }
    };

    private GroupRoomModel.GroupMeetingListener groupMeetingListener = new GroupRoomModel.GroupMeetingListener() {
        @Override
        public void onGroupAvailable(int groupCount) {
            GroupRoomModel.GroupMeetingListener.super.onGroupAvailable(groupCount);
        }

        @Override
        public void onGroupMeetingStateChanged(int state) {
            // Only state 1 closes the vote dialog. Other states leave it open.
            if (state == 1 && voteDialog != null) {
                voteDialog.dismiss();
                voteDialog = null;
            }
        }
    };

    private void onVoteDialogDismissed(RoomSwitchModel controller, GroupRoomModel model, DialogInterface dialog) {
        controller.removeSwitchRoomListener(switchRoomListener);
        model.removeGroupMeetingListener(groupMeetingListener);
    }


    /**
     * On grant, this applies the same update as the direct path in handleVideoPreview. On denial,
     * nothing is changed, so the item stays unchecked.
     */
    private void onCameraPermissionResult(boolean preview, Permission result) throws Exception {
        if (result.granted) {
            moreAdapter.setItemChecked(preview, R.drawable.selector_more_video_pre);
            menuListener.enableVideoPreviewListener(preview);
        } else {
            // A plain refusal only shows a toast; after "never ask again" a popup offers the app
            // settings screen, where the permission can still be given.
            if (result.shouldShowRequestPermissionRationale) {
                ToastUtils.show(context, R.string.meetingui_no_camera_permission);
            } else {
                showPermissionDialog(Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Example: a request for preview true, while preview is off and the camera is not granted,
     * goes through a permission request. Turning preview off never asks for permission, because
     * the preview is already on at that point.
     */
    private void handleVideoPreview(boolean preview) {
        boolean hasCameraPermission = PermissionUtils.hasPermission(getContext(), Manifest.permission.CAMERA);
        IVideoModel model = (IVideoModel) MeetingModule.getInstance().queryInterface("VIDEO_MODEL");

        // 预览状态未变化，只刷新按钮
        if (preview == model.isEnabledPreview()) {
            moreAdapter.setItemChecked(preview, R.drawable.selector_more_video_pre);
            return;
        }

        // 处于开启预览状态，但是没有权限
        if (!model.isEnabledPreview() && !hasCameraPermission) {
            // The view's context must be an Activity. The result arrives asynchronously through
            // onCameraPermissionResult.
            new RxPermissions((Activity) getContext())
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(result -> onCameraPermissionResult(preview, result));
        } else {
            moreAdapter.setItemChecked(preview, R.drawable.selector_more_video_pre);
            menuListener.enableVideoPreviewListener(preview);
        }
    }

    private void showStopRecordingDialog() {
        // Any previous confirmation is dismissed first, so repeated taps never leave two dialogs
        // stacked.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }

        tipsDialog = new SimpleTipsDialog2.Builder()
                .setTitle(getContext().getString(R.string.meetingui_remind))
                .setCancelText(getContext().getString(R.string.meetingui_cancel))
                .setSureText(getContext().getString(R.string.meetingui_confirm))
                .setTips(getContext().getString(R.string.meetingui_toast_are_you_sure_stop_cloud_recording))
                .setCancelable(true)
                .setListener(new SimpleTipsDialog2.InteractionListener() {
                    @Override
                    public void onLeftBtnClick(DialogFragment fragment) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(DialogFragment fragment) {
                        // Only the confirm button stops recording. Cancel or back just closes the
                        // dialog, and recording continues.
                        fragment.dismiss();
                        menuListener.enableCloudRecording(false);
                    }

                    @Override
                    public void onDisMiss() {
                    }
                })
                .build();
        // The view's context must be a FragmentActivity for the dialog fragment to be shown.
        tipsDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "stopDialog");
    }

}
