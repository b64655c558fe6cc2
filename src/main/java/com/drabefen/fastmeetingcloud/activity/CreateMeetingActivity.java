/*
 * Handles both making a new meeting room and editing an existing one on one screen; roomId decides
 * which. For an edit, initData loads the room from the server and showRoom fills the form. save
 * checks the form, disables the button and sends the request. The network callbacks parse the JSON
 * with Gson and pass the UI work to the main thread, and onSaved re-enables the button and either
 * closes the screen or shows why the save failed.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.log.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Creates a meeting room of the logged-in user (action INTENT_CREATER_ROOM) or changes one of
 * theirs (action INTENT_EDIT_ROOM with the extra roomId): name, password and the largest number
 * of participants. The screen closes once the server has saved the room.
 */
public class CreateMeetingActivity extends BaseActivity {

    /**
     * Log tag used when a server response can't be read.
     */
    private static final String TAG = "CreateMeetingActivity";

    /**
     * Intent action values that select the mode; only ACTION_EDIT_ROOM is checked in initData, so
     * any other action, or none, means a new room.
     */
    public static final String ACTION_CREATE_ROOM = "INTENT_CREATER_ROOM";
    public static final String ACTION_EDIT_ROOM = "INTENT_EDIT_ROOM";

    private EditText etRoomName;
    private EditText etRoomPassword;
    private EditText etMaxUserCount;
    private Button btnSave;

    /**
     * The room being edited, or null when a new room is made.
     */
    private Long roomId;

    /**
     * The three init calls run in this order because the listeners and data loading need the views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meeting);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        etRoomName = findViewById(R.id.et_room_name);
        etRoomPassword = findViewById(R.id.et_room_password);
        etMaxUserCount = findViewById(R.id.et_max_user_count);
        btnSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void initListener() {
        btnSave.setOnClickListener(v -> save());
    }

    /**
     * roomId is set only when the action is edit and the extra is present, so the 0 default of
     * getLongExtra is never used. An edit without the extra stays in create mode.
     */
    @Override
    protected void initData() {
        if (ACTION_EDIT_ROOM.equals(getIntent().getAction()) && getIntent().hasExtra("roomId")) {
            roomId = getIntent().getLongExtra("roomId", 0);
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.edit_room_title);
            etRoomPassword.setHint(R.string.edit_room_password_hint);
            // The password field is not filled from the server; its hint changes instead, and save
            // sends null when the field is left empty.
            new HttpRequest(this).roomInfoRequest(roomId, roomInfoCallback);
        }
    }

    /**
     * Sends the room to the server; an edit leaves the password as it is when none was typed.
     */
    private void save() {
        // The name is trimmed, so a name of only spaces is refused. The password below is not
        // trimmed.
        String roomName = etRoomName.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils.show(R.string.room_name_empty);
            return;
        }
        int maxUserCount;
        // Text that isn't a whole number is treated as 0. For example, "abc" and an empty field
        // both become 0 and are refused with the same message as "-3".
        try {
            maxUserCount = Integer.parseInt(etMaxUserCount.getText().toString().trim());
        } catch (NumberFormatException e) {
            maxUserCount = 0;
        }
        if (maxUserCount <= 0) {
            ToastUtils.show(R.string.max_user_count_invalid);
            return;
        }
        String password = etRoomPassword.getText().toString();
        if (roomId != null && password.isEmpty()) {
            password = null;
        }
        // The button stays disabled until onSaved runs, so a second tap can't send the same room
        // twice while a request is pending.
        btnSave.setEnabled(false);
        new HttpRequest(this).saveRoom(roomId, roomName, password, maxUserCount, saveCallback);
    }

    /**
     * Skipped when ActivityChecker reports the screen no longer valid, because the response can
     * arrive after the screen closed.
     */
    private void showRoom(MeetingRoomInfo roomInfo) {
        if (!ActivityChecker.isActivityValid(this)) {
            return;
        }
        etRoomName.setText(roomInfo.getRoomName());
        // Puts the cursor after the loaded name rather than at its start.
        etRoomName.setSelection(etRoomName.length());
        // A count of 0 or less from the server leaves the field empty, so save will ask for a
        // valid number.
        if (roomInfo.getMaxUserCount() > 0) {
            etMaxUserCount.setText(String.valueOf(roomInfo.getMaxUserCount()));
        }
    }

    /**
     * resCode 1 means the save worked and the screen closes. For -1, the server's own message is
     * shown if it has one. Every other case, including a null answer from a failed request or
     * unreadable JSON, shows the generic failure text.
     */
    private void onSaved(GsonCommon answer) {
        if (!ActivityChecker.isActivityValid(this)) {
            return;
        }
        btnSave.setEnabled(true);
        if (answer != null && answer.getResCode() == 1) {
            ToastUtils.show(roomId == null ? R.string.create_room_success : R.string.edit_room_success);
            finish();
        } else if (answer != null && answer.getResCode() == -1 && !TextUtils.isEmpty(answer.getResMessage())) {
            ToastUtils.show(answer.getResMessage());
        } else {
            ToastUtils.show(R.string.request_failed);
        }
    }

    /**
     * Loads the room for editing. If the answer has no room info, nothing is shown and no message
     * appears; only a parse error or a failed request shows the failure toast.
     */
    private final HttpCallback roomInfoCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                GsonCommon answer = new Gson().fromJson(response.body().string(), GsonCommon.class);
                if (answer != null && answer.getRoomInfo() != null) {
                    ThreadUtils.runOnUiThread(() -> showRoom(answer.getRoomInfo()));
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
                ThreadUtils.runOnUiThread(() -> ToastUtils.show(R.string.request_failed));
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            ThreadUtils.runOnUiThread(() -> ToastUtils.show(R.string.request_failed));
        }
    };

    /**
     * Every outcome reaches onSaved, so the save button is always re-enabled. A parse error passes
     * null, the same as a failed request.
     */
    private final HttpCallback saveCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            GsonCommon answer = null;
            try {
                answer = new Gson().fromJson(response.body().string(), GsonCommon.class);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            // Copied into a final local because the lambda can capture only effectively final
            // variables, and answer is assigned twice.
            GsonCommon result = answer;
            ThreadUtils.runOnUiThread(() -> onSaved(result));
        }

        @Override
        public void fail(Call call, int errorCode) {
            ThreadUtils.runOnUiThread(() -> onSaved(null));
        }
    };
}
