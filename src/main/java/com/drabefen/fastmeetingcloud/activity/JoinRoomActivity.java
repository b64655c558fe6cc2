/*
 * The join form for a logged-in user, built around a JoinRecordContract presenter. The presenter
 * reloads the join history on every resume and calls onSyncRecord, onDelRecord or onClearRecord.
 * Those calls fill the room number and the bottom dialog, and the dialog's taps go back to the
 * presenter. joinMeeting checks the room number and the network, then builds the join intent and
 * passes it to loginManagerDialog.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.JoinRecordPresenter;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.RoomIdValidator;
import com.drabefen.fastmeetingcloud.SimpleTextWatcher;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.contract.JoinRecordContract;
import com.drabefen.fastmeetingcloud.domain.JoinMeetingRecord;
import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.fastmeetingcloud.view.BottomSelectDialog;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

import java.util.List;

/**
 * The home screen's join by room number for the logged-in user: the room number and password and
 * the microphone and camera switches; the join runs through LoginManagerDialog under the user's
 * own name, and back returns to the home screen. The user's join history (kept by the server for
 * a logged-in user) fills the room number as on the guest screen, JoinMeetingActivity.
 */
public class JoinRoomActivity extends BaseActivity implements
        JoinRecordContract.IView, BottomSelectDialog.Onclick<JoinMeetingRecord> {

    private EditText edtRoomNumber;
    private EditText etPassword;
    private CheckBox switchMic;
    private CheckBox switchVideo;
    private Button btnJoinMeeting;
    private ImageView ivInputArrow;
    private BottomSelectDialog<JoinMeetingRecord> joinRecordDialog;
    private JoinRecordContract.IPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_room);
        edtRoomNumber = findViewById(R.id.edt_meeting_room_number);
        etPassword = findViewById(R.id.et_password);
        switchMic = findViewById(R.id.switch_mic);
        switchVideo = findViewById(R.id.switch_video);
        btnJoinMeeting = findViewById(R.id.btn_join_meeting);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The switches start from the saved AccountUtils preferences and write each change
        // straight back, so the choice carries over to later joins.
        switchMic.setChecked(AccountUtils.isMicEnabled());
        switchVideo.setChecked(AccountUtils.isVideoEnabled());
        switchMic.setOnCheckedChangeListener((v, checked) -> AccountUtils.setMicEnabled(checked));
        switchVideo.setOnCheckedChangeListener((v, checked) -> AccountUtils.setVideoEnabled(checked));
        // as on the guest screen: a room number has at least 2 characters
        edtRoomNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // For example, "1" keeps the button disabled and "12" enables it. The full check
                // is done by RoomIdValidator in joinMeeting.
                btnJoinMeeting.setEnabled(s.length() >= 2);
            }
        });
        btnJoinMeeting.setOnClickListener(v -> joinMeeting());
        loginManagerDialog = createLoginManagerDialog();
        ivInputArrow = findViewById(R.id.iv_input_arrow);
        joinRecordDialog = new BottomSelectDialog<>(this);
        joinRecordDialog.setOnclick(this);
        ivInputArrow.setOnClickListener(v -> joinRecordDialog.show());
        presenter = new JoinRecordPresenter();
        // The presenter is attached here and detached in onDestroy. Records are loaded in
        // onResume, after this.
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.syncRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void joinMeeting() {
        KeyboardUtils.hideSoftInput(this, btnJoinMeeting);
        // The text is parsed with Long.parseLong only after RoomIdValidator has accepted it.
        String roomTxt = edtRoomNumber.getText().toString();
        if (!RoomIdValidator.isValid(roomTxt)) {
            ToastUtils.show(R.string.room_id_invalid);
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.network_unavailable);
            return;
        }
        CurrentUserInfo userInfo = PlatformConfig.getInstance().getCurrentUserInfo();
        Intent intent = new Intent("INTENT_ACTION_JOIN_MEETING");
        intent.putExtra("roomId", Long.parseLong(roomTxt));
        // Uses the logged-in user's display name, falling back to the PlatformConfig name when
        // there is no current user info.
        intent.putExtra("nickname", userInfo != null ? userInfo.getDisplayName()
                : PlatformConfig.getInstance().getName());
        intent.putExtra("meetingPassword", etPassword.getText().toString());
        JoinRoomParam joinParam = new JoinRoomParam();
        // Join type 2 with saveFlag set; the record is kept so it can come back through the
        // presenter's history.
        joinParam.setJoinType(2);
        joinParam.setSaveFlag(true);
        joinParam.setAudioEnable(switchMic.isChecked());
        joinParam.setVideoEnable(switchVideo.isChecked());
        intent.putExtra("join_param", joinParam);
        loginManagerDialog.joinMeeting(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * As on the guest screen: an empty room number takes the newest record, a typed one selects
     * its record.
     */
    @Override
    public void onSyncRecord(List<JoinMeetingRecord> records) {
        // The arrow that opens the history is shown only when there are records.
        ivInputArrow.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        if (records.isEmpty()) {
            return;
        }
        joinRecordDialog.setItems(records);
        String typed = edtRoomNumber.getText().toString();
        if (typed.isEmpty()) {
            edtRoomNumber.setText(records.get(0).joinValue);
            return;
        }
        for (JoinMeetingRecord record : records) {
            // The typed text is matched against roomName, while the field is filled from
            // joinValue; the first record that matches is selected.
            if (typed.equals(record.roomName)) {
                joinRecordDialog.setSelectedItem(record);
                break;
            }
        }
    }

    /**
     * After a delete, the field takes the dialog's current item. If the last record was removed,
     * everything is reset through onClearRecord.
     */
    @Override
    public void onDelRecord(JoinMeetingRecord record) {
        joinRecordDialog.removeItem(record);
        if (joinRecordDialog.getItemCount() == 0) {
            onClearRecord();
        } else {
            edtRoomNumber.setText(joinRecordDialog.getCurrentItem().joinValue);
        }
    }

    @Override
    public void onClearRecord() {
        ivInputArrow.setVisibility(View.GONE);
        joinRecordDialog.dismiss();
        edtRoomNumber.setText("");
    }

    @Override
    public void onConfirm(int index, JoinMeetingRecord record) {
        joinRecordDialog.dismiss();
        edtRoomNumber.setText(record.joinValue);
    }

    @Override
    public void onDelete(int index, JoinMeetingRecord record) {
        presenter.delRecord(record);
    }

    @Override
    public void onCancel() {
        joinRecordDialog.dismiss();
    }

    @Override
    public void onClear() {
        presenter.clearRecord();
    }
}
