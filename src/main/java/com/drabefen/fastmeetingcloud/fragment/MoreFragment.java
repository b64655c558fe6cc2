/*
 * Runs the "more" panel of a meeting screen, a fragment with rows for main speaker, meeting info,
 * sharing, settings, subtitles, quick call, phone meeting, local and cloud recording, beauty,
 * vertical flip, interpretation language and manager apply. onCreateView runs initView,
 * initListeners and initData in that order, so a presenter must already be set through
 * setPresenter. Clicks and checkbox changes go through onClick and onCheckedChanged, either to the
 * presenter or straight to shared singletons such as MeetingModel and CameraDeviceController. The
 * presenter calls back through the IMoreView methods. A server record listener is registered with
 * MeetingModel in initData and cleared in onDestroyView, and most dialogs are created lazily and
 * then reused.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IMoreContract;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.dialog.CallOutDialog;
import com.drabefen.fastmeetingcloud.dialog.ContactViewDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.MeetingCharDialog;
import com.drabefen.fastmeetingcloud.dialog.MeetingInfoDialog;
import com.drabefen.fastmeetingcloud.dialog.PermissionTipsDialog;
import com.drabefen.fastmeetingcloud.dialog.SettingDialog;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.PermissionUtils2;
import com.drabefen.fastmeetingcloud.LanguageSelectPopup;
import com.drabefen.fastmeetingcloud.presenter.ContactPresenter;
import com.drabefen.fastmeetingcloud.RecordConfig;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.view.ChangeLayoutPopWindow;
import com.drabefen.fastmeetingcloud.view.InputPasswordPopWindow;
import com.drabefen.fastmeetingcloud.AppConfig;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.TranslateEngine;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, the click listener for every row and the change listener for the
 * record, beauty and flip checkboxes, so each callback dispatches on the view id.
 */
public class MoreFragment extends BaseFragment implements IMoreContract.IMoreView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Set through setPresenter and used from initView onward, so it must be non-null before the
     * view is created, resumed or hidden.
     */
    private IMoreContract.IMorePresenter presenter;
    @BindView(R.id.iv_more_back)
    ImageView backImageView;
    @BindView(R.id.ll_main_speaker_layout)
    LinearLayout mainSpeakerLayout;
    @BindView(R.id.iv_main)
    ImageView mainImageView;
    @BindView(R.id.tv_main)
    TextView mainTextView;
    @BindView(R.id.rl_meeting_info_layout)
    RelativeLayout meetingInfoLayout;
    @BindView(R.id.rl_meeting_change_layout)
    RelativeLayout meetingChangeLayout;
    @BindView(R.id.rl_cloud_record_layout)
    RelativeLayout cloudRecordLayout;
    @BindView(R.id.rl_meeting_char_layout)
    RelativeLayout meetingCharLayout;
    @BindView(R.id.rl_share_layout)
    RelativeLayout shareLayout;
    @BindView(R.id.rl_setting_layout)
    RelativeLayout settingLayout;

    @BindView(R.id.layout_simultaneous_interpretation)
    View layoutSimultaneousInterpretation;


    @BindView(R.id.rl_quick_call_layout)
    RelativeLayout quickCallInfoLayout;

    @BindView(R.id.rl_phone_info_layout)
    RelativeLayout phoneMeetingLayout;

    @BindView(R.id.rl_record_layout)
    RelativeLayout recordLayout;

    @BindView(R.id.cb_record)
    CheckBox recordCheckBox;

    @BindView(R.id.tv_record)
    TextView recordTextView;

    @BindView(R.id.layout_beauty)
    View layoutBeauty;

    @BindView(R.id.cb_beauty)
    CheckBox checkBoxBeauty;

    @BindView(R.id.v_flip_layout)
    RelativeLayout vflipLayout;

    @BindView(R.id.cb_v_flip)
    CheckBox vflipCheckBox;

    @BindView(R.id.rl_apply_manager)
    RelativeLayout applyManagerLayout;
    @BindView(R.id.iv_cloud_record_stop)
    ImageView cloudRecordStop;
    @BindView(R.id.tv_cloud)
    TextView cloudRecord;
    @BindView(R.id.tv_cloud_tips)
    TextView cloudRecordTips;
    @BindView(R.id.tv_apply_manager)
    TextView textViewApplyManager;
    @BindView(R.id.le_more)
    Toolbar moreToolBar;
    @BindView(R.id.tv_title)
    TextView titleTextView;

    /**
     * A new dialog is built on each show and the field is cleared when that same dialog is
     * dismissed.
     */
    MeetingInfoDialog meetingInfoDialog;

    /**
     * Built once in initListeners with the orientation at that time; rotation refreshes its layout
     * instead of rebuilding it.
     */
    SettingDialog settingDialog;

    private CallOutDialog callOutDialog;

    private ContactViewDialog contactViewDialog;

    /**
     * One lazily built dialog is shared by the contact and phone messages; only its content text
     * changes between calls.
     */
    DoubleButtonDialog doubleButtonDialog;

    private MeetingCharDialog meetingCharDialog;

    /**
     * Stays null until the manager row is first clicked, and is reused after that.
     */
    private InputPasswordPopWindow inputPasswordPopWindow;

    private LanguageSelectPopup languageDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView starts the presenter, initListeners restores checkbox states
        // before initData attaches the change listeners, so restoring does not fire recording or
        // camera calls.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        initListeners();
        initData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter is told the panel is visible when it is not hidden.
        presenter.onMoreViewVisible(!hidden);
        updateQuickCallVisibility();
        updatePhoneMeetingVisibility();
        // Cloud record text is read again from MeetingModel on each show or hide, so the row
        // matches the model even if a status event was missed.
        updateCloudRecordView(MeetingModel.getInstance().isServerRecording());

    }

    @Override
    public void setPresenter(IMoreContract.IMorePresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener set in initData so MeetingModel stops calling into views that
        // are being torn down.
        MeetingModel.getInstance().setServerRecordStatusListener(null);
        super.onDestroyView();
    }

    /**
     * The dialog has only the right "go to setting" button, and it only dismisses. showContacts
     * true picks the no_contact_permission text and false picks no_phone_permission.
     */
    public void showPhonePermissionDialog(boolean showContacts) {
        if (doubleButtonDialog == null) {
            doubleButtonDialog = new DoubleButtonDialog(getContext())
                    .setTitleText(getString(R.string.tip))
                    .setRightTextColor(getResources().getColor(R.color.dialog_button_highlight))
                    .setRightText(getString(R.string.goto_setting))
                    .hideLeftButton()
                    .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }

        if (showContacts) {
            doubleButtonDialog.setContentText(getString(R.string.no_contact_permission));
        } else {
            doubleButtonDialog.setContentText(getString(R.string.no_phone_permission));
        }

        // The text is updated even when the dialog is already up, but show is called only once.
        if (!doubleButtonDialog.isShowing()) {
            doubleButtonDialog.show();
        }
    }

    @Override
    public void dismissPhonePremissionDialog() {
        if (doubleButtonDialog != null && doubleButtonDialog.isShowing()) {
            doubleButtonDialog.dismiss();
        }
    }

    @Override
    public boolean getCallOutDialogShowState() {
        return callOutDialog != null && callOutDialog.isShowing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any permission result, whatever the request code or grant, posts the refresh event
        // before the base class handles it.
        postRefreshEvent();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void postRefreshEvent() {
        // Posts a BaseDto with the fixed code 226 on the default EventBus; what it triggers is
        // decided by its subscribers.
        EventBus.getDefault().post(new BaseDto(226));
    }



    @Override
    public void setMainSpeakerLayoutVisibility(boolean isShown) {
        mainSpeakerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMainSpeakerLayoutNone() {
        setMainSpeakerState(R.drawable.f_none, R.string.statement_follow_the_mainspeaker);
    }

    /**
     * Both views are left untouched while the fragment is hidden.
     */
    private void setMainSpeakerState(int resId, int resIdTips) {
        if (!isHidden()) {
            mainImageView.setImageResource(resId);
            mainTextView.setText(resIdTips);
        }
    }

    @Override
    public void setMainSpeakerLayoutWait() {
        setMainSpeakerState(R.drawable.f_wait, R.string.statement_authorization_request_sent);
    }

    @Override
    public void setMainSpeakerLayoutDone() {
        setMainSpeakerState(R.drawable.f_done, R.string.statement_request_completed);
    }

    @Override
    public void setRecordCheckBox(boolean record) {
        // A record request from a user who cannot record only shows a toast and leaves the
        // checkbox and label as they were.
        if (record && !MeetingSessionManager.getInstance().getLocalUser().canRecord()) {
            ToastUtils.show(R.string.no_recorder);
            return;
        }
        if (recordCheckBox != null) {
            // setChecked fires onCheckedChanged once initData has attached the listener, so a
            // state change here can start or stop recording through the presenter.
            recordCheckBox.setChecked(record);
            if (record && MeetingSessionManager.getInstance().getLocalUser().canRecord()) {
                // The label offers stop_record while recording and open_response otherwise.
                recordTextView.setText(R.string.stop_record);
            } else {
                recordTextView.setText(R.string.open_response);
            }
        }
    }


    @Override
    public void showShare(String conferId) {
        // The conference id is appended directly to the share_info text; with id 123 the text ends
        // in "123". It is sent as plain text through a chooser.
        String s = getString(R.string.share_info) + conferId;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);// 设置分享行为
        shareIntent.putExtra(Intent.EXTRA_TEXT, s);// 添加分享内容
        shareIntent.setType("text/plain");// 设置分享内容的类型
        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share));//创建分享对话框
        startActivity(shareIntent);
    }

    @Override
    public void setShareLayoutVisibility(boolean isShow) {
        shareLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShareLayoutEnable(boolean b) {
        shareLayout.setEnabled(b);
    }

    @Override
    public void showMeetingInfo() {
        showMeetingInfoDialog();
    }



    @Override
    public void showMissSpaceDialog() {
        // Stops local recording through the presenter, then shows a long toast saying storage ran
        // out and naming RecordConfig.recordPath as the save folder.
        presenter.onRecordStop(false);
        ToastUtils.showLong("内存不足，已自动停止录制，当前录制视频保存目录为：" + RecordConfig.recordPath);
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with no parent, so the root does not take layout params from the container.
        return inflater.inflate(R.layout.if_fragment_more, null);
    }

    @Override
    protected void initData() {
        // Attaches the listeners after initListeners has set the checkbox states, so the restored
        // states do not trigger any handler.
        mainImageView.setOnClickListener(this);
        mainTextView.setOnClickListener(this);

        meetingInfoLayout.setOnClickListener(this);
        meetingChangeLayout.setOnClickListener(this);
        cloudRecordLayout.setOnClickListener(this);


        meetingCharLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        settingLayout.setOnClickListener(this);
        quickCallInfoLayout.setOnClickListener(this);
        phoneMeetingLayout.setOnClickListener(this);

        recordCheckBox.setOnCheckedChangeListener(this);
        layoutBeauty.setOnClickListener(this);
        checkBoxBeauty.setOnCheckedChangeListener(this);

        vflipLayout.setOnClickListener(this);
        vflipCheckBox.setOnCheckedChangeListener(this);

        layoutSimultaneousInterpretation.setOnClickListener(this);
        applyManagerLayout.setOnClickListener(this);

        // Status, error and manager events from MeetingModel reach this fragment only after this
        // call.
        MeetingModel.getInstance().setServerRecordStatusListener(serverRecordStatusListener);
    }

    @Override
    protected void initListeners() {
        // At creation the toolbar height is adjusted only on tablets, but onConfigurationChanged
        // adjusts it on any device.
        if (ScreenUtils.isTablet(getContext())) {
            updateToolbarHeight();
        }

        // The dialog keeps the landscape flag from this moment until refreshLayout is called on
        // rotation.
        settingDialog = new SettingDialog(getContext(), ScreenUtils.isLandscape(getContext()));

        // The record checkbox is not user-clickable; its state changes only through
        // setRecordCheckBox.
        recordCheckBox.setEnabled(false);
        // Restores the saved "meeting_record" flag, which is false when never set, before any
        // change listener exists.
        if (ShareUtil.getBoolean(getContext(), "meeting_record", false)) {
            setRecordCheckBox(true);
        } else {
            setRecordCheckBox(false);
        }

        // Beauty shows as on for any level above 0, which matches the 1 or 0 written in
        // onCheckedChanged.
        checkBoxBeauty.setChecked(CameraDeviceController.getInstance().getBeautyLevel() > 0);
        boolean vFlip=CameraDeviceController.getInstance().isVerticalFlip();
        vflipCheckBox.setChecked(vFlip);
        MeetingSessionManager.getInstance().getLocalUser();

        // The subtitles row starts hidden.
        meetingCharLayout.setVisibility(View.GONE);

        refreshApplyManagerText();
    }

    @Override
    protected void initView(View view) {
        titleTextView.setText(R.string.more);
        // Requires setPresenter to have been called before the view is created.
        presenter.start();
        MeetingSessionManager.getInstance().getLocalUser();
        meetingChangeLayout.setVisibility(View.GONE);
        cloudRecordLayout.setVisibility(View.GONE);

        // The interpretation row shows only when enableMultiLanguage is exactly 1; any other value
        // hides it.
        if (ConfDataContainer.getInstance().getCurrentRoomInfo().enableMultiLanguage == 1) {
            layoutSimultaneousInterpretation.setVisibility(View.VISIBLE);
        } else {
            layoutSimultaneousInterpretation.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the landscape or portrait dimension; getDimension returns pixels as a float, and the
     * cast drops the fraction.
     */
    private void updateToolbarHeight() {
        if (ScreenUtils.isLandscape(getContext())) {
            ViewGroup.LayoutParams layoutParams = moreToolBar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.more_toolbar_height_landscape);
            moreToolBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = moreToolBar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.more_toolbar_height_portrait);
            moreToolBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The main speaker icon and its label both trigger the same request, which is gated by
        // canApplyPresenter.
        if (R.id.iv_main == id || R.id.tv_main == id) {
            if (RolePermissionUtil.getInstance().canApplyPresenter()) {
                presenter.onMainSpeaker();
            } else {
                ToastUtils.show(R.string.no_permission_operate);
            }
        }  else if (R.id.iv_more_back == id) {
            presenter.onBack();
        } else if (R.id.rl_meeting_info_layout == id) {
            presenter.onMeetingInfo();
        } else if (R.id.rl_meeting_change_layout == id) {
            new ChangeLayoutPopWindow(getActivity()).showWindow();
        } else if (R.id.rl_apply_manager == id) {
            showInputPasswordPopWindow();

        } else if (R.id.rl_cloud_record_layout == id) {
            // Toggles cloud recording by writing 0 while recording and 2 otherwise. The listener
            // treats status 2 as recording, so the row updates only when the model reports back,
            // not here.
            boolean serverRecordRecording = MeetingModel.getInstance().isServerRecording();
            int value = serverRecordRecording ? 0 : 2;
            MeetingModel.getInstance().writeServerRecordStatus(value);
            Log.d("ServerRecord", "writeServerRecordStatus: " + value);
        } else if (R.id.rl_meeting_char_layout == id) {
            showMeetingCharDialog();
        } else if (R.id.rl_share_layout == id) {
            presenter.onShare();

        } else if (R.id.rl_setting_layout == id) {
            showSettingDialog();
        } else if (R.id.layout_simultaneous_interpretation == id) {
            showLanguageDialog();
        } else if (R.id.rl_quick_call_layout == id) {
            if (RolePermissionUtil.getInstance().canOnlineInvite()) {
                showContactDialog();
            } else {
                ToastUtils.show(R.string.no_permission_operate);
            }

        } else if (R.id.rl_phone_info_layout == id) {
            // Without bought servers only the refresh event is posted. With them, failing
            // checkPMPermissions shows the contact-permission dialog. Passing it posts the refresh
            // if READ_CONTACTS is granted, and otherwise shows a tips dialog that can request it.
            if (presenter.checkBuyServers()) {
                if (presenter.checkPMPermissions()) {
                    if (PermissionUtils2.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
                        postRefreshEvent();
                    } else {
                        showPermissionTips(Manifest.permission.READ_CONTACTS);
                    }
                } else {
                    showPhonePermissionDialog(true);
                }
            } else {
                postRefreshEvent();
            }

        }  else if (R.id.layout_beauty == id) {
            // Tapping either row toggles its checkbox, and the change handler then applies the
            // camera setting.
            checkBoxBeauty.toggle();
        }
        else if (R.id.v_flip_layout == id) {
            vflipCheckBox.toggle();
        }
    }

    private void showInputPasswordPopWindow() {
        if (inputPasswordPopWindow == null) {
            inputPasswordPopWindow = new InputPasswordPopWindow(getActivity(), null);
        }
        // The apply mode passed is true when the local user's manager flag is off, and false when
        // it is on.
        boolean isManager = !MeetingSessionManager.getInstance().getLocalUser().isManagerOn();
        inputPasswordPopWindow.setApplyMode(isManager);
        inputPasswordPopWindow.showWindow();

    }

    /**
     * 会中字幕弹窗
     */
    private void showMeetingCharDialog() {

        // Permission is checked on every open, not only when the dialog is first built.
        if (!RolePermissionUtil.getInstance().canConfigMeetingSubtitles()) {
            ToastUtils.show(R.string.no_permission_operate);
            return;
        }

        if (meetingCharDialog == null) {
            meetingCharDialog = new MeetingCharDialog(getActivity());

        }

        meetingCharDialog.show();
    }

    /**
     * 会中字幕
     */
    private void updateMeetingCharVisibility() {
        if (RolePermissionUtil.getInstance().canConfigMeetingSubtitles()) {
            meetingCharLayout.setVisibility(View.VISIBLE);
        } else {
            meetingCharLayout.setVisibility(View.GONE);
        }
    }



    /**
     * A fresh dialog is built in the current orientation, refreshed and shown only if none is
     * showing.
     */
    private void showMeetingInfoDialog() {
        if (!isMeetingInfoShowing()) {
            meetingInfoDialog = new MeetingInfoDialog(getContext(), ScreenUtils.isLandscape(getContext()));
            meetingInfoDialog.setOnDismissListener(this::onMeetingInfoDismissed);
            meetingInfoDialog.refreshInfo();
            meetingInfoDialog.show();
        }
    }

    private boolean isMeetingInfoShowing() {
        return meetingInfoDialog != null && meetingInfoDialog.isShowing();
    }

    private void onMeetingInfoDismissed(DialogInterface dialog) {
        // The identity check keeps a late dismiss of an older dialog from clearing a newer one
        // built after rotation.
        if (dialog == meetingInfoDialog) {
            meetingInfoDialog = null;
        }
    }

    /**
     * Shown only when the platform is online, the role can invite online and contacts are enabled;
     * every other case hides it.
     */
    private void updateQuickCallVisibility() {
        //初始化快捷拨号,根据在线服务器进行判断
        if (PlatformConfig.getInstance().isOnlineStatus()) {
            boolean canOnlineInvite = RolePermissionUtil.getInstance().canOnlineInvite();
            if (canOnlineInvite && AppConfig.getInstance().isContactsEnabled()) {
                quickCallInfoLayout.setVisibility(View.VISIBLE);
            } else {
                quickCallInfoLayout.setVisibility(View.GONE);
            }
        } else {
            quickCallInfoLayout.setVisibility(View.GONE);
        }
    }

    private void showContactDialog() {
        if (contactViewDialog == null) {
            // The ContactPresenter is created once alongside the dialog and is not kept in a field
            // here.
            contactViewDialog = new ContactViewDialog(getActivity(), false);
            new ContactPresenter(getActivity(), contactViewDialog);

        }

        contactViewDialog.show();
    }

    private void showSettingDialog() {
        // settingDialog is created in initListeners, so it exists once the view has been created.
        if (!isSettingShowing()) {
            settingDialog.show();
        }
    }

    private boolean isSettingShowing() {
        return settingDialog != null && settingDialog.isShowing();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isCheck) {
        int id = button.getId();
        if (id == R.id.cb_record) {
            // Checking starts recording only if the local user can record; otherwise it only shows
            // a toast. Unchecking always stops recording with false, as the low-storage path does.
            if (isCheck) {
                if (MeetingSessionManager.getInstance().getLocalUser().canRecord()) {
                    presenter.onRecordStart();
                } else {
                    ToastUtils.show(R.string.no_recorder);
                }
            } else {
                presenter.onRecordStop(false);
            }
        } else if (id == R.id.cb_beauty) {
            boolean compare = isCheck;
            if (compare)
            {
                // Checked sets beauty level 1 on the camera and saves it under "BEAUTY_LEVEL";
                // unchecked sets and saves 0.
                CameraDeviceController.getInstance().setBeautyLevel(1);
                ShareUtil.setShare(getContext(), "BEAUTY_LEVEL",1);
                CameraDeviceController.getInstance().setBeautyLevel(1);
                ShareUtil.setShare(getContext(), "BEAUTY_LEVEL",1);
            }
            else
            {
                CameraDeviceController.getInstance().setBeautyLevel(0);
                ShareUtil.setShare(getContext(), "BEAUTY_LEVEL",0);
            }
        } else if (id == R.id.cb_v_flip) {
            // Reads the checkbox itself, which holds the same value as isCheck, and passes it to
            // the camera controller.
            boolean isVFlip = vflipCheckBox.isChecked();
            CameraDeviceController.getInstance().setVerticalFlip(isVFlip);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the toolbar for the new orientation on any device.
        updateToolbarHeight();
        // Rebuilds an open meeting info dialog for the new orientation. The field is nulled first,
        // so showMeetingInfoDialog sees nothing showing and builds a new one.
        if (isMeetingInfoShowing()) {
            meetingInfoDialog.dismiss();
            meetingInfoDialog = null;

            showMeetingInfoDialog();
        }
        if (isSettingShowing()) {
            // The setting dialog is kept and only its layout is refreshed.
            settingDialog.refreshLayout();
        }
    }


    /**
     * A null permission does nothing. Otherwise a one-item tips dialog is shown whose confirm
     * requests READ_CONTACTS, and its result comes back through onRequestPermissionsResult.
     */
    private void showPermissionTips(String permission) {
        if (permission == null) {
            return;
        }
        PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(getActivity(),PermissionTipsDialog.DialogType.NEED_PMS_TIP);
        List<String> permisssionList = new ArrayList<>();
        permisssionList.add(permission);
        permissionTipsDialog.setPermissions(permisssionList);
        permissionTipsDialog.setOnConfirmListener(()-> requestContactsPermission());
        permissionTipsDialog.show();
    }

    private void requestContactsPermission() {
        // Request code 1000 is not read back; onRequestPermissionsResult treats every result the
        // same way.
        this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1000);
    }


    private void updatePhoneMeetingVisibility() {
        if (RolePermissionUtil.getInstance().canPhoneInvite()) {
            phoneMeetingLayout.setVisibility(View.VISIBLE);
        } else {
            phoneMeetingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The label offers release when the manager flag is on and apply otherwise. Any open password
     * window is dismissed once the state is known.
     */
    private void refreshApplyManagerText(){
        //显示主持权限申请
        boolean isManager = MeetingSessionManager.getInstance().getLocalUser().isManagerOn();
        if(isManager){
            textViewApplyManager.setText(R.string.meeting_release_manager);

        }else{
            textViewApplyManager.setText(R.string.meeting_apply_manager);
        }
        if(null != inputPasswordPopWindow){
            inputPasswordPopWindow.dismiss();
        }
    }


    /**
     * Receives callbacks from MeetingModel from initData until onDestroyView.
     */
    MeetingModel.ServerRecordStatusListener serverRecordStatusListener = new MeetingModel.ServerRecordStatusListener() {
        @Override
        public void onStatusChange(long roomId, long status, long errno) {
            // Error 1 hides the cloud row, but the status is still applied to its views.
            if(errno == 1){
                cloudRecordLayout.setVisibility(View.GONE);
            }
            updateCloudRecordView(status == 2);
            long currentRoomId = MeetingModel.getInstance().getRoomId();
            // The success toast is shown only for statuses other than 2, and only for the room
            // currently held by MeetingModel.
            if(status != 2 && roomId == currentRoomId){
                ToastUtils.show(R.string.cloud_record_success);
            }
        }

        @Override
        public void onRecordError(long err) {
            ToastUtils.show(R.string.no_permission_operate);
        }

        @Override
        public void onManagerStateChange(boolean isManager) {
            refreshApplyManagerText();
        }

        @Override
        public void onManagerStateError(int errno) {
            // Only these two error codes show a tip, password_error or manager_num_limit, in the
            // password window; other codes are ignored.
            if(errno == 8468){
                inputPasswordPopWindow.showErrorTips(true, R.string.password_error);
            }else if(errno == 8471){
                inputPasswordPopWindow.showErrorTips(true, R.string.manager_num_limit);
            }

        }
    };

    /**
     * Both states use the same tip colour. The stop icon and the "to cloud" title appear only
     * while recording.
     */
    private void updateCloudRecordView(boolean isCloudRecording){
        if(isCloudRecording){
            cloudRecordTips.setText(R.string.cloud_record_stop);
            cloudRecordTips.setTextColor(getActivity().getResources().getColor(R.color.cloud_record_tips_text));
            cloudRecordStop.setVisibility(View.VISIBLE);
            cloudRecord.setText(R.string.cloud_record_to_cloud);
        }else{
            cloudRecord.setText(R.string.cloud_record);
            cloudRecordTips.setText(R.string.tips_click_cloud_record);
            cloudRecordTips.setTextColor(getActivity().getResources().getColor(R.color.cloud_record_tips_text));
            cloudRecordStop.setVisibility(View.GONE);
        }
    }

    /**
     * Built once with a callback that casts msg.obj to TranslateLanguage and sets that code as the
     * local user's receive language. The callback returns false.
     */
    private void showLanguageDialog() {
        if (languageDialog == null) {
            languageDialog = new LanguageSelectPopup(getActivity());
            languageDialog.setSelectCallback(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    TranslateLanguage translateLanguage = (TranslateLanguage) msg.obj;
                    TranslateEngine.setReceiveLanguage(MeetingSessionManager.getInstance().getLocalUser().getUserId(), translateLanguage.code);
                    return false;
                }
            });
        }
        // An open popup is left as it is, without reloading its list.
        if (languageDialog.isShowing()) {
            return;
        }
        // The language list and the user's current code are fetched again on each open, so the
        // popup shows current values.
        String currentLanguage = MeetingSessionManager.getInstance().getLocalUser().getLanguageCode();
        TranslateLanguage[] translateLanguages = TranslateEngine.getTranslateLanguageList();

        languageDialog.setLanguages(translateLanguages, currentLanguage);
        languageDialog.show();
    }


}
