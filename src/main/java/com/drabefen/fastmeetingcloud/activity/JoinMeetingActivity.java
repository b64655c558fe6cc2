/*
 * Lets the user join a meeting by room number, meeting password and nickname, and hands a built
 * join intent to loginManagerDialog. onCreate registers with EventBus, attaches
 * JoinRecordPresenter, restores saved fields, creates loginManagerDialog, may auto-join, and then
 * builds the history dialog. onResume asks the presenter to sync history, and the answers come
 * back through onSyncRecord, onDelRecord and onClearRecord. The bottom dialog's onConfirm,
 * onDelete and onClear callbacks route picks and deletions back to the fields and the presenter.
 * The mic and video switches persist through AccountUtils and post a type-243 BaseDto, which
 * onDeviceStateChanged answers by re-reading those settings.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.JoinRecordPresenter;
import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.contract.JoinRecordContract;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.dialog.InputPasswordDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.JoinMeetingRecord;
import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.RoomIdValidator;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.model.login.LoginHelper;
import com.drabefen.fastmeetingcloud.model.update.CheckUpdateManager;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.SingleClickListener;
import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.CrashLoginState;
import com.drabefen.fastmeetingcloud.EmojiTextChecker;
import com.drabefen.fastmeetingcloud.view.BottomSelectDialog;
import com.drabefen.fastmeetingcloud.AppStartupState;
import com.drabefen.fastmeetingcloud.SdkInitializer;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.server.ServerManager;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JoinMeetingActivity extends BaseActivity implements
        JoinRecordContract.IView, BottomSelectDialog.Onclick<JoinMeetingRecord> {
    private static final String TAG4 = "JoinMeetingActivity";
    /**
     * onActivityResult only examines results that arrive under this request code.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.iv_join_setting) ImageView ivJoinSetting;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.edt_meeting_room_number) EditText edtTxtMeetingRoomNumber;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.edt_nickname) EditText edtTxtNickname;
    @BindView(R.id.btn_join_meeting) Button btnJoinMeeting;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.room_number_layout) View roomNumberLayout;
    @BindView(R.id.iv_input_arrow) ImageView ivInputArrow;
    @BindView(R.id.switch_mic) CheckBox switchMic;
    @BindView(R.id.switch_video) CheckBox switchVideo;
    @BindView(R.id.mic_layout) View micLayout;
    @BindView(R.id.camera_layout) View cameraLayout;
    @BindView(R.id.iv_video_customer) ImageView ivVideoCustomer;
    private BottomSelectDialog<JoinMeetingRecord> joinRecordDialog;
    private JoinRecordContract.IPresenter presenter;
    /**
     * Snapshot of the server choice taken at construction; onResume compares it with the current
     * one to detect that the server changed since the last check.
     */
    private boolean isFMServer = ServerManager.getInstance().isCurFMServer();
    /**
     * Shared by both text fields; it ignores hasFocus, so the cursor jumps to the end both on
     * gaining and on losing focus.
     */
    private View.OnFocusChangeListener focusChangeListener = JoinMeetingActivity::onEditFocusChanged;
    private SingleClickListener clickListener = new SingleClickListener() {

        @Override
        protected void onSingleClick(View v) {

            // Branches on the clicked view's id; a view with no matching branch does nothing here.
            int id = v.getId();
            if (id == R.id.btn_join_meeting) {
                CrashLoginState.setLoginStarted(true);
                // Empty arguments make joinMeeting read the room and the nickname from the fields.
                joinMeeting("", "");
                GlobalData.setNormalStartEnd(false);
            } else if (id == R.id.iv_back) {
                gotoIssueActivity();
            } else if (id == R.id.iv_join_setting) {
                gotoSettings();
            } else if (id == R.id.iv_input_arrow) {
                joinRecordDialog.show();
            } else if (id == R.id.iv_video_customer) {
                // With an empty nickname field, a dialog asks for one, and joinWithPassword then
                // uses that text as the nickname for room 20088; otherwise room 20088 is joined
                // with the field's nickname.
                String nicknameTxt = edtTxtNickname.getText().toString();
                if (nicknameTxt != null && nicknameTxt.isEmpty()) {
                    showPasswordDialog();
                } else {
                    joinMeeting("20088", "");
                }
            }
        }

    };
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when the room number has at least two characters and the
            // nickname is non-empty and emoji-free; for example, room "7" with nickname "Li"
            // leaves it disabled. Both fields share this watcher, so an edit to either re-checks
            // both.
            boolean needBtnEnable = true;
            if (edtTxtMeetingRoomNumber.length() < 2) {
                needBtnEnable = false;
            }

            if (edtTxtNickname.length() < 1) {
                needBtnEnable = false;
            } else if (EmojiTextChecker.containsEmoji(edtTxtNickname.getText()
                    .toString())) {
                needBtnEnable = false;
            }

            if (needBtnEnable) {
                btnJoinMeeting.setEnabled(true);
            } else {
                btnJoinMeeting.setEnabled(false);
            }
        }
    };
    private void setupRecordDialog() {
        // Called at the end of onCreate, so joinRecordDialog is null before then.
        joinRecordDialog = new BottomSelectDialog<>(this);
        joinRecordDialog.setOnclick(this);
    }

    /**
     * Persists the toggled switch and broadcasts type 243. This activity receives that event too,
     * but setChecked with an unchanged state does not fire the listener again, so no loop forms.
     */
    private void onMediaSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == switchMic) {
            AccountUtils.setMicEnabled(isChecked);
        } else if (buttonView == switchVideo) {
            AccountUtils.setVideoEnabled(isChecked);
        }
        EventBus.getDefault().post(new BaseDto(243));
    }


    private static void onEditFocusChanged(View view, boolean hasFocus) {
        // The view passed is always one of the two EditTexts this listener is set on.
        EditText v = (EditText) view;
        ActivityChecker.moveCursorToEnd(v);
    }

    private void updateArrowRotation(boolean flag) {

        // True turns the arrow upside down; false restores it.
        if (flag) {
            ivInputArrow.setRotation(-180);
        } else {
            ivInputArrow.setRotation(0);
        }
    }

    private void refreshOnResume() {
    }

    private void fillSavedRoomInfo() {
        // Index 0 fills the room number, 1 the nickname and 2 the password; both text fields then
        // get their cursor moved to the end.
        String[] textInfos = LoginHelper.getRoomNumAndNickname();
        etPassword.setText(textInfos[2]);
        edtTxtNickname.setText(textInfos[1]);
        edtTxtMeetingRoomNumber.setText(textInfos[0]);
        ActivityChecker.moveCursorToEnd(edtTxtMeetingRoomNumber);
        ActivityChecker.moveCursorToEnd(edtTxtNickname);

    }

    private void gotoIssueActivity() {

        Intent intent = new Intent();
        intent.setClass(this, IssueActivity.class);
        startActivity(intent);
        // Clears the stop-toast flag, as the other navigation methods here also do.
        this.setShowStopToast(false);
        this.overridePendingTransition(R.anim.issue_enter_anim, R.anim.issue_exit_anim);
    }

    /**
     * An empty roomTxt falls back to the room-number field. A non-empty passWord (the text of the
     * customer-service dialog, asked for when the nickname field is empty) is the nickname.
     */
    private void joinMeeting(String roomTxt, String passWord) {
        // The keyboard is hidden first, so it goes away whether or not the join goes ahead.
        KeyboardUtils.hideSoftInput(this, btnJoinMeeting);

        String confSamllRoomNumber = edtTxtMeetingRoomNumber.getText().toString();

        if (roomTxt == null || roomTxt.length() <= 0) {
            roomTxt = confSamllRoomNumber;
        }

        String meetingPassword = etPassword.getText().toString();
        String nickname = edtTxtNickname.getText().toString();

        if (passWord != null && passWord.length() > 0) {
            nickname = passWord;
        }
        // If either value is empty, the method returns with no toast. The join button is disabled
        // in that state, but auto-join and the customer-service path also reach this method.
        if (!TextUtils.isEmpty(roomTxt) && !TextUtils.isEmpty(nickname)) {
            if (!RoomIdValidator.isValid(roomTxt)) {
                ToastUtils.show(R.string.room_id_invalid);
                return;
            }
            // Saving happens before the network check, so the nickname is stored even when the
            // join stops offline; empty strings are passed around the nickname.
            LoginHelper.saveRoomNumAndNickname("", nickname, "");
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.show(R.string.network_unavailable);
                return;
            }

            Intent intent = new Intent();
            // Long.parseLong throws NumberFormatException on text that is not a decimal long, so
            // this line depends on RoomIdValidator.isValid rejecting such text.
            intent.putExtra("roomId", Long.parseLong(roomTxt));
            intent.putExtra("nickname", nickname);
            intent.putExtra("meetingPassword", meetingPassword);
            JoinRoomParam joinParam = new JoinRoomParam();
            joinParam.setJoinType(2);
            joinParam.setSaveFlag(true);
            // The mic and camera state are read from the switches at the moment of joining.
            joinParam.setAudioEnable(switchMic.isChecked());
            joinParam.setVideoEnable(switchVideo.isChecked());
            intent.putExtra("join_param", joinParam);
            intent.setAction("INTENT_ACTION_JOIN_MEETING");
            // loginManagerDialog is created in onCreate before checkAutoJoin, which may join.
            loginManagerDialog.joinMeeting(intent);
            setShowStopToast(false);
        }
    }

    private void gotoAccountLogin() {
        Intent intent = new Intent(this, AccountLoginActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.login_enter_anim, R.anim.login_exit_anim);
        this.setShowStopToast(false);
    }

    private void gotoSettings() {
        Intent intent = new Intent(this,
                SettingActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.setting_enter_anim, R.anim.setting_exit_anim);
        this.setShowStopToast(false);
    }

    /**
     * Picks a start-up action from the saved LoginParam; it returns true only when
     * isExitNormalOnMeetingRoom is set, which skips both actions, and onCreate ignores the result.
     */
    private boolean checkAutoJoin() {

        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        if (loginParam.isExitNormalOnMeetingRoom) {
            return true;
        }

        // Type 1 opens account login. Type 2 joins with the field values, which initListeners has
        // already restored from saved data. Other types do nothing.
        switch (loginParam.userLoginType) {
            case 1:
                gotoAccountLogin();
                return false;
            case 2:
                joinMeeting("", "");
                return false;
            default:
                break;
        }
        return false;
    }

    private void initListeners() {

        btnJoinMeeting.setOnClickListener(clickListener);
        ivBack.setOnClickListener(clickListener);
        ivJoinSetting.setOnClickListener(clickListener);
        micLayout.setOnClickListener(clickListener);
        cameraLayout.setOnClickListener(clickListener);
        edtTxtMeetingRoomNumber.addTextChangedListener(inputWatcher);
        edtTxtNickname.addTextChangedListener(inputWatcher);
        edtTxtNickname.addTextChangedListener(new DropTextWatcher(edtTxtNickname));
        edtTxtMeetingRoomNumber.setOnFocusChangeListener(focusChangeListener);
        edtTxtNickname.setOnFocusChangeListener(focusChangeListener);
        ivVideoCustomer.setOnClickListener(clickListener);
        initInputFilter();

        ivInputArrow.setOnClickListener(clickListener);

        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) ->
                onMediaSwitchChanged(buttonView, isChecked);
        switchMic.setOnCheckedChangeListener(checkedChangeListener);
        switchVideo.setOnCheckedChangeListener(checkedChangeListener);

        // Restoring the saved text after the watchers are attached lets inputWatcher set the
        // button state for the restored values.
        fillSavedRoomInfo();

        // The password field is cleared when GlobalData reports the normal start-end flag; each
        // join attempt sets that flag to false.
        if (GlobalData.isNormalStartEnd()) {
            etPassword.setText("");
        }
        // Set after the listener is attached. If the stored value differs from the layout's state,
        // onMediaSwitchChanged runs, writes the same value back and posts 243.
        switchMic.setChecked(AccountUtils.isMicEnabled());
        switchVideo.setChecked(AccountUtils.isVideoEnabled());
    }

    public void initInputFilter() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                Logger.info("JoinMeetingActivity", "CharSequence() s=" + source.toString());
                // Each inserted chunk must match the pattern as a whole, or the whole chunk is
                // dropped; pasting "Li Lei" inserts nothing because the space fails. A deletion
                // passes an empty source, which fails the pattern, and returning "" keeps it a
                // deletion.
                if (Pattern.matches(NICKNAME_PATTERN, source)) {
                    return source;
                } else {
                    return "";
                }
            }
        };

        // setFilters replaces any filters set in the layout; the pattern filter runs before the
        // 32-character limit.
        edtTxtNickname.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(32)});
    }

    public void joinWithPassword(String pass) {
        // Does the same bookkeeping as the join button: login is marked as started before joining,
        // and the normal start-end flag is cleared after.
        CrashLoginState.setLoginStarted(true);
        // Joins fixed room "20088" with pass as the nickname.
        joinMeeting("20088", pass);
        GlobalData.setNormalStartEnd(false);
    }

    @Override
    public void onConfirm(int index, JoinMeetingRecord joinMeetingRecord) {
        if (joinRecordDialog != null) {
            joinRecordDialog.dismiss();
        }
        edtTxtMeetingRoomNumber.setText(joinMeetingRecord.joinValue);
    }

    @Override
    public void onDelete(int index, JoinMeetingRecord newTypeConfRecord) {
        // Deletion goes through the presenter; the list and the room field are updated in
        // onDelRecord.
        presenter.delRecord(newTypeConfRecord);
    }

    @Subscribe
    public void onDeviceStateChanged(BaseDto baseDto) {
        // Only type-243 events re-read the stored mic and video settings into the switches.
        if (baseDto.getType() == 243) {
            switchMic.setChecked(AccountUtils.isMicEnabled());
            switchVideo.setChecked(AccountUtils.isVideoEnabled());
        }
    }

    public void showPasswordDialog() {
        InputPasswordDialog mDlg;
        // Devices below Android M get the legacy dialog style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mDlg = new InputPasswordDialog(this, R.style.password_dialog_style_legacy);
        } else {
            mDlg = new InputPasswordDialog(this, R.style.password_dialog_style);
        }
        mDlg.setCallback(new InputPasswordDialog.ButtonCallback() {
            @Override
            public void cancelOnClick() {
                // 密码对话框取消点击事件
                mDlg.dismiss();

            }

            @Override
            public void okOnClick(String password) {
                // password 点击按钮回调的输入的密码
                joinWithPassword(password);
            }
        });
        mDlg.setPasswordMode(true);
        // it asks for the nickname to call customer service with
        mDlg.setTitle(getString(R.string.customer_service));
        mDlg.showMessage(getString(R.string.customer_service_nickname_message));
        mDlg.setHint(getString(R.string.customer_service_nickname_hint));
        mDlg.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back press opens IssueActivity on key down, and the event still goes to super, so the
        // default back handling is not suppressed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            gotoIssueActivity();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2002 reports no network and 2004 a failed join request; other codes show nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 2002) {
                ToastUtils.show(R.string.network_unavailable);
            } else if (resultCode == 2004) {
                ToastUtils.show(R.string.join_request_failed);
            }
        }
    }

    @Override
    public void onCancel() {
        if (joinRecordDialog != null) {
            joinRecordDialog.dismiss();
        }

    }

    @Override
    public void onClear() {
        presenter.clearRecord();
    }

    @Override
    public void onClearRecord() {
        // Runs after the presenter clears history: it hides the arrow, closes the sheet and
        // empties the room field.
        ivInputArrow.setVisibility(View.GONE);
        if (joinRecordDialog != null) {
            joinRecordDialog.dismiss();
        }
        edtTxtMeetingRoomNumber.setText("");

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open history sheet is dismissed on a configuration change such as rotation.
        if (joinRecordDialog != null) {
            joinRecordDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("JoinMeetingActivity", "JoinMeetingActivity onCreate called");
        ScreenUtils.setContentLayout(this, R.layout.activity_join_meeting);
        EventBus.getDefault().register(this);
        presenter = new JoinRecordPresenter();
        presenter.attachView(this);
        // The SDK is initialised here only if start-up has not already done it.
        if (!AppStartupState.isInitialized()) {
            SdkInitializer.getInstance().init();
        }
        initListeners();

        if (loginManagerDialog == null) {
            loginManagerDialog = createLoginManagerDialog();
        }
        checkAutoJoin();
        setToastPending();
        // Runs after checkAutoJoin, so an auto-join happens before the history dialog exists.
        setupRecordDialog();
    }

    @Override
    public void onDelRecord(JoinMeetingRecord joinMeetingRecord) {
        // After the removal, an empty list hides the arrow and clears the room field; otherwise
        // the field shows the dialog's current item.
        joinRecordDialog.removeItem(joinMeetingRecord);
        if (joinRecordDialog.getItemCount() == 0) {
            ivInputArrow.setVisibility(View.GONE);
            if (joinRecordDialog != null) {
                joinRecordDialog.dismiss();
            }
            edtTxtMeetingRoomNumber.setText("");
        } else {
            JoinMeetingRecord record = joinRecordDialog.getCurrentItem();
            edtTxtMeetingRoomNumber.setText(record.joinValue);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.info("JoinMeetingActivity", "onResume");
        refreshOnResume();
        // When the server has changed since the last check, the saved fields are reloaded and the
        // flag is flipped to match; this runs before super.onResume.
        if (isFMServer != ServerManager.getInstance().isCurFMServer()) {
            fillSavedRoomInfo();
            isFMServer = !isFMServer;
        }
        super.onResume();
        // Every resume logs out of PaaS and marks the platform as logged out.
        PaasOnlineManager.getInstance().logoutPaas();
        PlatformConfig.getInstance().setLoginStatus(false);
        // The customer-service room is on the FM server: the icon shows there only.
        if (!ServerManager.getInstance().isCurFMServer()) {
            ivVideoCustomer.setVisibility(View.GONE);
        } else {
            ivVideoCustomer.setVisibility(View.VISIBLE);
        }
        // The history sync answers through onSyncRecord.
        presenter.syncRecord();

    }

    @Override
    protected void onStop() {
        // The pending update check is cancelled whenever the screen stops.
        CheckUpdateManager.cancelCheckUpdate();
        super.onStop();
    }

    @Override
    public void onSyncRecord(List<JoinMeetingRecord> records) {
        // A non-empty room field keeps its text and only selects the first record whose roomName
        // equals it; an empty field takes the first record's joinValue. With the field "8800" and
        // records named "7700" and "8800", the second record is selected and nothing is retyped.
        if (records.size() > 0) {
            ivInputArrow.setVisibility(View.VISIBLE);
            joinRecordDialog.setItems(records);
            if (edtTxtMeetingRoomNumber.getText().length() > 0) {
                for (JoinMeetingRecord record : records) {
                    if (!TextUtils.isEmpty(record.roomName)) {
                        if (record.roomName.equals(edtTxtMeetingRoomNumber.getText().toString())) {
                            joinRecordDialog.setSelectedItem(record);
                            break;
                        }
                    }
                }
            } else {
                JoinMeetingRecord record = records.get(0);
                edtTxtMeetingRoomNumber.setText(record.joinValue);
            }
        } else {
            ivInputArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Matches a whole string of one or more ASCII letters, digits, _ - ! ~ @ # $ % or CJK
     * ideographs from U+4E00 to U+9FA5.
     */
    static final String NICKNAME_PATTERN = "^[a-zA-Z0-9_\\-!~@#$%\\u4e00-\\u9fa5]+$";
}
