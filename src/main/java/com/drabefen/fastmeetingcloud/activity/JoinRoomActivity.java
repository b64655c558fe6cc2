package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.RoomIdValidator;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

/**
 * The home screen's join by room number for the logged-in user: the room number and password and
 * the microphone and camera switches; the join runs through LoginManagerDialog under the user's
 * own name, and back returns to the home screen. A guest joins with JoinMeetingActivity.
 */
public class JoinRoomActivity extends BaseActivity {

    private EditText edtRoomNumber;
    private EditText etPassword;
    private CheckBox switchMic;
    private CheckBox switchVideo;
    private Button btnJoinMeeting;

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
        switchMic.setChecked(AccountUtils.isMicEnabled());
        switchVideo.setChecked(AccountUtils.isVideoEnabled());
        switchMic.setOnCheckedChangeListener((v, checked) -> AccountUtils.setMicEnabled(checked));
        switchVideo.setOnCheckedChangeListener((v, checked) -> AccountUtils.setVideoEnabled(checked));
        // as on the guest screen: a room number has at least 2 characters
        edtRoomNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnJoinMeeting.setEnabled(s.length() >= 2);
            }
        });
        btnJoinMeeting.setOnClickListener(v -> joinMeeting());
        loginManagerDialog = createLoginManagerDialog();
    }

    private void joinMeeting() {
        KeyboardUtils.hideSoftInput(this, btnJoinMeeting);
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
        intent.putExtra("nickname", userInfo != null ? userInfo.getDisplayName()
                : PlatformConfig.getInstance().getName());
        intent.putExtra("meetingPassword", etPassword.getText().toString());
        JoinRoomParam joinParam = new JoinRoomParam();
        joinParam.setJoinType(2);
        joinParam.setSaveFlag(true);
        joinParam.setAudioEnable(switchMic.isChecked());
        joinParam.setVideoEnable(switchVideo.isChecked());
        intent.putExtra("join_param", joinParam);
        loginManagerDialog.joinMeeting(intent);
    }
}
