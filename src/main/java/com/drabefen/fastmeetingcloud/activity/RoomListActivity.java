/*
 * Acts as the main tabbed screen after login. It hosts meeting, contacts, settings, home and
 * file-share fragments in one container and switches between them by hiding and showing. onCreate
 * exits the app unless PlatformConfig reports a login, then builds views, then fragments, then
 * adds them hidden. Finally it checks the meeting tab, which fires onCheckedChanged and shows the
 * meeting fragment. Fragments are looked up by tag first, so instances restored by the
 * FragmentManager are reused rather than added twice. Login-conflict and account-invalid events
 * arrive through EventBus and an online-state callback, and lead to dialogs or to
 * logoutAndGoToLogin. onDestroy undoes the registrations and logs out.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.ActivityTracker;
import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.AppConfig;
import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.CallModeUtil;
import com.drabefen.fastmeetingcloud.presenter.ContactPresenter;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.StatusBarHelper;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.fragment.ContactFragment;
import com.drabefen.fastmeetingcloud.fragment.FileShareFragment;
import com.drabefen.fastmeetingcloud.fragment.HomeFragment;
import com.drabefen.fastmeetingcloud.fragment.NewMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.SettingFragment;
import com.drabefen.fastmeetingcloud.model.FrontMeetingUserRightModel;
import com.drabefen.log.Logger;
import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.callback.OnlineStateCallback;
import com.drabefen.sdk.online.GlobalPaasCode;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.online.PaasOnlineManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomListActivity extends LinkEnterFinishActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeFragment.InteractionListener {
    private static final String TAG = "RoomListActivity";

    /**
     * Fragment tags are the keys used both to add fragments and to find them again after the
     * activity is recreated.
     */
    private static final String TAG_HOME_FRAGMENT = "tagHomeFragment";

    private static final String TAG_MEETING_FRAGMENT = "tagMeetingFragment";
    private static final String TAG_CONTACT_FRAGMENT = "tagContactFragment";
    private static final String TAG_SETTING_FRAGMENT = "tagSettingFragment";
    private static final String TAG_FILE_SHARE_FRAGMENT = "tagFileShareFragment";
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.btn_create_meeting)
    Button btnCreateMeeting;
    @BindView(R.id.rl_button_group)
    RelativeLayout rlButtonGroup;
    @BindView(R.id.rg)
    RadioGroup radioGroup;
    @BindView(R.id.bt_home_page)
    RadioButton homePageButton;
    @BindView(R.id.bt_file_share)
    RadioButton fileShareButton;
    @BindView(R.id.bt_contacts)
    RadioButton contactsButton;
    @BindView(R.id.iv_create_group)
    ImageView ivCreateGroup;

    @BindView(R.id.tv_home_indicator)
    View homeView;
    @BindView(R.id.tv_room_indicator)
    View meetingView;
    @BindView(R.id.tv_file_share_indicator)
    View fileShareView;
    @BindView(R.id.tv_contacts_2_indicator)
    View contactsView;

    private HomeFragment homeFragment;
    private NewMeetingFragment meetingFragment;
    private ContactFragment contactFragment;
    private SettingFragment settingFragment;

    /**
     * The fragment now shown; null until the first tab switch, so that switch hides nothing.
     */
    private Fragment currentFragment;

    /**
     * Set between onPause and onResume; while true, tab changes are ignored by onTabSelected.
     */
    private boolean isPaused = false;

    private PopupWindow popupWindow;

    private ExitRoomListListener exitListener;

    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always shows
     * it.
     */
    private long lastBackPressTime;

    /**
     * Only the force-logout dialog is kept here, so onDestroy and showForceLogoutDialog can check
     * it; the login-conflict dialog is not stored.
     */
    private DoubleButtonDialog confirmDialog;

    private View popupContentView;
    ImageView languageIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate()");
        // Without a login the screen closes everything and returns before any layout or fragment
        // setup.
        boolean loginStatus = PlatformConfig.getInstance().isLoginStatus();
        if (!loginStatus) {
            exitApp();
            return;
        }
        ScreenUtils.setContentLayout(this, R.layout.activity_room_list);
        FrontMeetingUserRightModel.getInstance().getFrontMeetingRightFromServer();

        // Must precede initData, which reads popupContentView and languageIcon created here.
        onCallInReset();

        initData();
        setDefaultFragment();
        // Checking the meeting tab fires onCheckedChanged (registered in initData), which shows
        // the meeting fragment; before that, all fragments are hidden.
        radioGroup.check(R.id.bt_meeting);
    }

    private boolean isConfirmDialogShowing() {
        return confirmDialog != null && confirmDialog.isShowing();
    }

    /**
     * Finishes every other tracked activity, logs out of Paas and releases instant-meeting state
     * before finishing this one.
     */
    private void exitApp() {
        ActivityTracker.getInstance().finishOthers(this);
        PaasOnlineManager.getInstance().logoutPaas();
        InstantMeetingOperation.getInstance().release();
        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_bottom_out);
    }

    /**
     * Handles EventBus events while registered (from initData until onDestroy): 222 shows the
     * login-conflict notice, and 225 logs out.
     */
    @Subscribe
    public void onEventReceived(BaseDto baseDto) {
        switch (baseDto.getType()) {
            // Only the right button is shown; confirming dismisses the dialog and performs a
            // normal logout to the login screen.
            case 222:
                (new DoubleButtonDialog(this))
                        .setTitleText(getString(R.string.tips))
                        .setRightText(getString(R.string.confirm))
                        .setLeftText(getString(R.string.exit))
                        .setContentText(String.format(getString(R.string.account_on_another_device), PlatformConfig.getInstance().getCurrentUserInfo().getUserName()))
                        .hideLeftButton()
                        .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                            @Override
                            public void leftButtonClick(Dialog dialog) {

                            }

                            @Override
                            public void rightButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                logoutAndGoToLogin(false);
                            }
                        }).show();
                break;

            case 225:
                // A 225 event without an int value logs out immediately; with any value the user
                // gets a dialog first.
                if (baseDto.getIntValue() == null) {
                    logoutAndGoToLogin(false);
                } else {
                    showForceLogoutDialog();
                }
                break;
        }
    }

    /**
     * 设置标题栏返回按钮的可见性和标题
     */
    public void setTitleBar(int backButtonVisibility, String title) {
        btnBack.setVisibility(backButtonVisibility);
        tvTitle.setText(title);
    }

    /**
     * Sets the status bar to the tab colour whenever the popup closes, whichever way it was
     * dismissed.
     */
    private void onPopupDismiss() {
        setStatusBarColor(getResources().getColor(R.color.tab_selected_text_color));
    }

    /**
     * 点击popupwindow弹窗取消
     */
    private boolean onPopupTouch(View view, MotionEvent event) {
        popupWindow.dismiss();
        return true;
    }

    /**
     * Requires initData to have created or found the four fragments. Each is added hidden only
     * when its tag is not yet in the manager, so a recreated activity does not get duplicates.
     * File share is not added here.
     */
    private void setDefaultFragment() {
        Logger.info(TAG, "setDefaultFragment");
        setTitleBar(View.GONE, getString(R.string.MyBindPhoneNumber));
        rlButtonGroup.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 初始化的 fragment 进行 检查 保存与替换
        Fragment meetingFragmentInFragmentManager = fragmentManager.findFragmentByTag(TAG_MEETING_FRAGMENT);
        if (null == meetingFragmentInFragmentManager) {
            transaction.add(R.id.fragment_container, meetingFragment, TAG_MEETING_FRAGMENT).hide(meetingFragment);
        }

        Fragment homeFragmentInFragmentManager = fragmentManager.findFragmentByTag(TAG_HOME_FRAGMENT);
        if (null == homeFragmentInFragmentManager) {
            transaction.add(R.id.fragment_container, homeFragment, TAG_HOME_FRAGMENT).hide(homeFragment);
        }

        Fragment settingFragmentInFragmentManager = fragmentManager.findFragmentByTag(TAG_SETTING_FRAGMENT);
        if (null == settingFragmentInFragmentManager) {
            transaction.add(R.id.fragment_container, settingFragment, TAG_SETTING_FRAGMENT).hide(settingFragment);
        }

        Fragment contactFragmentFileInFragmentManager = fragmentManager.findFragmentByTag(TAG_CONTACT_FRAGMENT);
        if (null == contactFragmentFileInFragmentManager) {
            transaction.add(R.id.fragment_container, contactFragment, TAG_CONTACT_FRAGMENT).hide(contactFragment);
        }

        transaction.commit();
    }

    @Override
    protected void initData() {
        Logger.info(TAG, "initData");
        updateLanguageIcon();
        // 注册 eventbus
        EventBus.getDefault().register(this);
        FastMeetingSDK.getInstance().addOnlineStateCallBack(onlineStateCallback);

        Fragment homeFragmentInFragmentManager = getSupportFragmentManager().findFragmentByTag(TAG_HOME_FRAGMENT);
        if (null == homeFragmentInFragmentManager) {
            homeFragment = HomeFragment.newInstance();
        } else {
            homeFragment = (HomeFragment) homeFragmentInFragmentManager;
        }

        Fragment meetingFragmentInFragmentManager = getSupportFragmentManager().findFragmentByTag(TAG_MEETING_FRAGMENT);
        if (null == meetingFragmentInFragmentManager) {
            meetingFragment = NewMeetingFragment.newInstance();
        } else {
            meetingFragment = (NewMeetingFragment) meetingFragmentInFragmentManager;
        }

        Fragment contactFragmentInFragmentManager = getSupportFragmentManager().findFragmentByTag(TAG_CONTACT_FRAGMENT);
        if (null == contactFragmentInFragmentManager) {
            contactFragment = new ContactFragment();
        } else {
            contactFragment = (ContactFragment) contactFragmentInFragmentManager;
        }
        // A ContactPresenter is built for whichever contact fragment is used, new or restored.
        new ContactPresenter(this, contactFragment);

        Fragment settingFragmentInFragmentManager = getSupportFragmentManager().findFragmentByTag(TAG_SETTING_FRAGMENT);
        if (null == settingFragmentInFragmentManager) {
            settingFragment = new SettingFragment();
        } else {
            settingFragment = (SettingFragment) settingFragmentInFragmentManager;
        }

        btnJoin.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ivCreateGroup.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        btnCreateMeeting.setOnClickListener(this);

        // The popup covers the whole window with popupContentView, so a touch anywhere on it
        // dismisses it.
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(popupDismissListener);
        popupContentView.setOnTouchListener(popupTouchListener);
    }

    @Override
    protected void onCallInReset() {
        Logger.info(TAG, "initViews");
        popupContentView = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
        languageIcon = popupContentView.findViewById(R.id.iv_language);

        homePageButton.setVisibility(View.GONE);
        homeView.setVisibility(View.GONE);

        if(!AppConfig.getInstance().isContactsEnabled()){
            contactsButton.setVisibility(View.GONE);
            contactsView.setVisibility(View.GONE);
        }else {
            contactsButton.setVisibility(View.VISIBLE);
            contactsView.setVisibility(View.VISIBLE);
        }

        fileShareButton.setVisibility(View.GONE);
        fileShareView.setVisibility(View.GONE);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.info(TAG, "onWindowFocusChanged :" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            popupWindow.isShowing();
        }
    }

    /**
     * Dismisses a showing force-logout dialog so it is not left on a destroyed window, then
     * unregisters and clears rights data before logging out.
     */
    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy()");
        if (isConfirmDialogShowing()) {
            confirmDialog.dismiss();
        }
        // 反注册 eventbus
        EventBus.getDefault().unregister(this);
        FastMeetingSDK.getInstance().removeOnlineStateCallback(onlineStateCallback);
        // 清理权限数据
        FrontMeetingUserRightModel.getInstance().clear();
        FastMeetingSDK.getInstance().logoutPaas();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause()");
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume()");
        isPaused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        Logger.info(TAG, "onStop()");
        super.onStop();
    }

    /**
     * Method-reference listener; field initialisers run before onCreate, so it is ready when
     * initData attaches it.
     */
    private PopupWindow.OnDismissListener popupDismissListener = this::onPopupDismiss;

    /**
     * The account logging in on another device is told (222) wherever the user is, unless the
     * contacts tab is shown: it asks the user itself.
     */
    private final OnlineStateCallback onlineStateCallback = new OnlineStateCallback() {
        @Override
        public void onOnline() {
        }

        @Override
        public void onOffline(int reason) {
            // Only the login-conflict reason is acted on; the contact-fragment check runs on the
            // UI thread alongside the fragment transactions.
            if (reason == GlobalPaasCode.EC_LOGIN_CONFLICT) {
                ThreadUtils.runOnUiThread(() -> {
                    if (contactFragment.isHidden()) {
                        EventBus.getDefault().post(new BaseDto(222));
                    }
                });
            }
        }

        @Override
        public void onReconnectStart() {
        }
    };

    /**
     * 底部栏切换显示Fragment
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        onTabSelected(checkId);
    }

    /**
     * Clearing the translucent flag and adding the draws-system-bar-backgrounds flag is what lets
     * setStatusBarColor take effect.
     */
    @SuppressLint("NewApi")
    private void setStatusBarColor(int color) {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.btn_join) {
            openJoinRoom();
        } else if (viewID == R.id.btn_create_meeting) {
            openCreateMeeting();
        } else if (viewID == R.id.btn_back) {
            if (contactFragment != null && contactFragment.isVisible()) {
                contactFragment.showContactsView();
                // 清除选择的列表
                InstantMeetingOperation.getInstance().clearSelectUserData();
                EventBus.getDefault().post(new BaseDto(238));
            }
        }

    }

    /**
     *  显示 PopupWindow
     */
    private void showPopup() {
        if (!CallModeUtil.isShowLanguageTip(this)) {
            return;
        }
        Logger.info(TAG,"showPopup()");
        RelativeLayout topBar = findViewById(R.id.top_bar);
        // Replaces the bound toolbar with the top_bar layout; from here on getTitleBar returns
        // that view.
        rlToolbar = topBar;
        // A negative y offset equal to the toolbar height places the popup over the toolbar
        // instead of below it.
        popupWindow.showAsDropDown(rlToolbar, 0, -rlToolbar.getHeight());
        setStatusBarColor(getResources().getColor(R.color.tab_selected_text_color));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)languageIcon.getLayoutParams();
        // Measuring with 0 specs (unspecified) gives the icon's natural width before it is laid
        // out.
        languageIcon.measure(0, 0);
        // Centres the icon's right edge on the join button: with right 900, width 200 and icon
        // width 60, the margin is 900−60−100 = 740.
        params.leftMargin = btnJoin.getRight() - languageIcon.getMeasuredWidth() - (btnJoin.getWidth()/2);
        params.topMargin = rlButtonGroup.getBottom();
        languageIcon.setLayoutParams(params);
        CallModeUtil.setShowLanguageTip(this, false);
    }

    /**
     * Nulls the field after dismissing, so isConfirmDialogShowing is false and a new dialog can be
     * built later.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void openCreateMeeting() {
        Intent intent = new Intent(RoomListActivity.this, CreateMeetingActivity.class);
        intent.setAction("INTENT_CREATER_ROOM");
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_keep_state);
    }

    private void openJoinRoom() {
        startActivity(new Intent(RoomListActivity.this, JoinRoomActivity.class));
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_keep_state);
    }

    /**
     * The file-share tab: shows the file shares, made the first time the tab is chosen.
     */
    private void onPlaceholderAction() {
        // This fragment is not added in setDefaultFragment, so the tag lookup decides whether to
        // add it or just show it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        Fragment fileShareFragment = getSupportFragmentManager().findFragmentByTag(TAG_FILE_SHARE_FRAGMENT);
        if (fileShareFragment == null) {
            fileShareFragment = new FileShareFragment();
            ft.add(R.id.fragment_container, fileShareFragment, TAG_FILE_SHARE_FRAGMENT);
        } else {
            ft.show(fileShareFragment);
        }
        currentFragment = fileShareFragment;
        ft.commit();
    }

    /**
     * Each turnTo method hides the current fragment, shows its target, and records it as current
     * in one transaction. They also set the button-group visibility and title for that tab.
     */
    private void turnToContactsFragment () {
        Logger.info(TAG,"turnToContactsFragment");
        StatusBarHelper.setStatusBarColor(this,R.color.tab_selected_text_color);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.show(contactFragment);
        currentFragment = contactFragment;
        rlButtonGroup.setVisibility(View.INVISIBLE);
        setTitleBar(View.GONE, getString(R.string.MyContact));
        ft.commit();
    }

    /**
     * Unlike the other tabs, this leaves the status bar colour unchanged.
     */
    private void turnToHomeFragment() {
        Logger.info(TAG,"turnToContactsFragment");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.show(homeFragment);
        currentFragment = homeFragment;
        rlButtonGroup.setVisibility(View.INVISIBLE);
        setTitleBar(View.GONE, getString(R.string.MyBindPhoneNumber));
        ft.commit();
    }

    /**
     * Only the meeting tab shows the join/create button group; the create-group icon stays hidden.
     */
    private void turnToRoomListFragment() {
        Logger.info(TAG,"turnToRoomListFragment");
        StatusBarHelper.setStatusBarColor(this,R.color.title_bar_background_color);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.show(meetingFragment);
        currentFragment = meetingFragment;
        rlButtonGroup.setVisibility(View.VISIBLE);
        ivCreateGroup.setVisibility(View.GONE);
        setTitleBar(View.GONE, getString(R.string.Meeting_Rooms));
        ft.commit();
    }

    private void turnToSettingFragment() {
        Logger.info(TAG,"turnToSettingFragment");
        StatusBarHelper.setStatusBarColor(this,R.color.title_bar_background_color);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.show(settingFragment);
        currentFragment = settingFragment;
        rlButtonGroup.setVisibility(View.INVISIBLE);
        setTitleBar(View.GONE, getString(R.string.my));
        ft.commit();
    }

    /**
     * 底部导航栏的切换
     *
     * @param checkedId
     */
    private void onTabSelected(int checkedId) {
        if (isPaused) {
            return;
        }
        if (checkedId == R.id.bt_contacts) {
            turnToContactsFragment();
        } else if (checkedId == R.id.bt_meeting) {
            turnToRoomListFragment();
        } else if (checkedId == R.id.bt_setting) {
            turnToSettingFragment();
        } else if (checkedId == R.id.bt_home_page) {
            turnToHomeFragment();
        } else if (checkedId == R.id.bt_file_share) {
            onPlaceholderAction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are ignored. A showing popup takes the first press;
        // otherwise two presses within 2000 ms exit the app. For example, t=10000 shows the toast
        // and t=11500 exits (1500 ≤ 2000).
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }

            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(R.string.exit_tip);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前子页面账号无效，返回到登录界面
     */
    @Override
    public void logoutAndGoToLogin(boolean isForceLogout) {
        if (!isForceLogout) {
            EventBus.getDefault().post(new BaseDto(247));
            PlatformConfig.getInstance().releaseGlobalData();
            AccountUtils.release(this);
            startActivity(new Intent(this, AccountLoginActivity.class));
        }
        if (!isFinishing()) {
            // The exit listener replaces the normal finish only for non-forced logout; a forced
            // logout always uses finishActivity.
            if (exitListener != null && !isForceLogout) {
                exitListener.exit();
            } else {
                finishActivity();
            }
        }
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_top_out);
    }

    /**
     * Skips if one is already showing and only builds it while the activity is valid. Both buttons
     * clear the stored dialog; only the right one also releases instant-meeting state and logs
     * out.
     */
    public void showForceLogoutDialog() {
        if (isConfirmDialogShowing()) {
            return;
        }
        if (ActivityChecker.isActivityValid(this)) {
            confirmDialog = DoubleButtonDialog.create(this)
                    .setLeftText(getResources().getString(R.string.exit))
                    .setContentText(getResources().getString(R.string.mp5_account_invalidation_tip))
                    .setContentTextColor(getResources().getColor(R.color.meeting_number_text_color))
                    .setTitleText(getString(R.string.tips))
                    .setRightTextColor(getResources().getColor(R.color.red_color_ff3c52))
                    .setRightText(getResources().getString(R.string.logout_btn_text))
                    .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            dismissConfirmDialog();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            dismissConfirmDialog();
                            InstantMeetingOperation.getInstance().release();
                            logoutAndGoToLogin(false);
                        }
                    });
            confirmDialog.setCancelable(true);
            confirmDialog.show();
        }
    }

    public RelativeLayout getTitleBar() {
        return rlToolbar;
    }

    /**
     * A meeting created from a tab of this screen is joined at once, as the meeting tab does with
     * the rooms it creates.
     */
    public void onMeetingCreated(int roomId) {
        meetingFragment.joinCreatedRoom(roomId);
    }

    public Button getCreateMeetingButton() {
        return btnCreateMeeting;
    }

    public void setExitListener(ExitRoomListListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Set through setExitListener; when present, it is called in place of finishing this activity
     * on a normal logout.
     */
    public interface ExitRoomListListener {
        void exit();
    }

    @Override
    public void onItemMoreClick() {
        radioGroup.check(R.id.bt_meeting);
    }

    private View.OnTouchListener popupTouchListener = this::onPopupTouch;

    /**
     * Chooses the popup's language icon from AppUtils.getLocaleName; any other locale name falls
     * back to the zh_cn icon.
     */
    private void updateLanguageIcon() {
        String lan = AppUtils.getLocaleName();
        switch (lan) {
            case "zh_cn":
                languageIcon.setImageResource(R.drawable.ic_language_ch);
                break;
            case "zh_tw":
                languageIcon.setImageResource(R.drawable.ic_language_tw);
                break;
            case "en_us":
                languageIcon.setImageResource(R.drawable.ic_language_en);
                break;
            default:
                languageIcon.setImageResource(R.drawable.ic_language_ch);
                break;
        }
    }

}
