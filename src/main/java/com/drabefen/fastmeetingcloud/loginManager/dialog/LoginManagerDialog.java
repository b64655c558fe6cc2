/*
 * Drives LoginManager's join flow as a progress dialog that registers itself as the
 * LoginManagerCallback for one join. joinMeeting reads the extras, builds a JoinMeetingParam,
 * shows the dialog and starts fastMeeting; results then arrive per process step. A CHECK_UPDATE
 * success pauses the flow until this class calls continueTask or cancelMeeting. Entering the room
 * or any blocking failure unregisters and dismisses the dialog, and a password prompt is answered
 * through the function LoginManager passes in.
 */
package com.drabefen.fastmeetingcloud.loginManager.dialog;

import android.content.Context;
import android.content.Intent;

import com.drabefen.fastmeetingcloud.CrashLoginState;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.dialog.InputPasswordDialog;
import com.drabefen.fastmeetingcloud.dialog.LoadingDialog;
import com.drabefen.fastmeetingcloud.domain.JoinMeetingRecord;
import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.fastmeetingcloud.okhttp.retrofit.NetApiManager;
import com.drabefen.log.Logger;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;
import com.drabefen.sdk.repository.bean.UpdateResultDto;
import com.drabefen.sdk.utils.LoginUtils;

import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Joins a room for the screen that holds it, showing progress meanwhile: the room, nickname and
 * password come in an intent ({@code roomId}, {@code nickname}, {@code meetingPassword},
 * {@code roomNodeId}, {@code join_param}); a room with a password asks for it; an entered room
 * opens the meeting screen.
 */
public class LoginManagerDialog extends LoadingDialog implements LoginManagerCallback {

    private static final String TAG = "LoginManagerDialog";

    /**
     * Used to start the meeting screen and to build prompts; only an Activity context can show the
     * password dialog.
     */
    private final Context context;
    /**
     * Kept from joinMeeting for the success path, which reports and opens this room.
     */
    private long roomId;
    private JoinRoomParam joinParam;

    public LoginManagerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void joinMeeting(Intent intent) {
        // A missing roomId extra becomes 0 and is still passed to the join.
        roomId = intent.getLongExtra("roomId", 0);
        joinParam = (JoinRoomParam) intent.getSerializableExtra("join_param");
        String nickname = intent.getStringExtra("nickname");
        String password = intent.getStringExtra("meetingPassword");
        boolean isLogin = PlatformConfig.getInstance().isLoginStatus();
        // A null nickname or password becomes an empty string, the flag after roomNodeId is true
        // when the platform reports no login, and a missing join_param gives join type 0.
        JoinMeetingParam param = new JoinMeetingParam(roomId, nickname == null ? "" : nickname,
                password == null ? "" : password, intent.getStringExtra("roomNodeId"), !isLogin,
                joinParam == null ? 0 : joinParam.getJoinType());
        Logger.info(TAG, "joinMeeting " + intent.getAction() + " " + param);
        // Removing before adding means a second joinMeeting on the same dialog leaves one
        // registration, so each callback arrives once.
        LoginManager.INSTANCE.removeCallback(this);
        LoginManager.INSTANCE.addCallback(this);
        // The dialog is shown before the flow starts, so a fast callback that dismisses it finds
        // it already showing.
        show();
        LoginManager.INSTANCE.fastMeeting(false, isLogin, param);
    }

    /**
     * Common end of a join. Unregistering first keeps later steps away from this dialog, and
     * dismiss runs only while the dialog is still shown.
     */
    private void finishJoin() {
        LoginManager.INSTANCE.removeCallback(this);
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onSuccess(@NonNull FsProcessStep step, Object info, long taskId, long action) {
        // CHECK_UPDATE is handled before the step filter because the flow waits for this dialog to
        // answer it.
        if (step == FsProcessStep.CHECK_UPDATE) {
            onUpdateChecked((UpdateResultDto) info);
            return;
        }
        // Successes of every other step are ignored; only entering the room ends the join here.
        if (step != FsProcessStep.ENTER_MEETING_ROOM) {
            return;
        }
        finishJoin();
        // The history report runs on an io thread and its result is discarded; an error is only
        // logged, so a failed report never stops the meeting from opening. Only the room number is
        // sent, and roomName stays null.
        if (joinParam != null && joinParam.isSaveFlag()) {
            JoinMeetingRecord record = new JoinMeetingRecord();
            record.joinValue = String.valueOf(roomId);
            NetApiManager.reportJoinConfRecord(record).subscribeOn(Schedulers.io())
                    .subscribe(result -> { }, e -> Logger.error(TAG, e));
        }
        Intent intent = new Intent(context, MeetingActivity.class);
        intent.putExtra("roomId", roomId);
        // Tells the meeting screen whether this join follows a crash login (1) or not (0).
        intent.putExtra("roomLoginType", CrashLoginState.isCrashLogin() ? 1 : 0);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBlockFailed(@NonNull FsProcessStep step, int code, @NonNull String msg, long taskId, long action) {
        finishJoin();
        // Shows the server's message when it has one; an empty message falls back to the generic
        // join failure text.
        ToastUtils.show(msg.isEmpty() ? context.getString(R.string.join_request_failed) : msg);
    }

    /**
     * The flow waits after its update check: it goes on unless this client must be updated first.
     */
    private void onUpdateChecked(UpdateResultDto result) {
        // A null result counts as no forced update, so the flow goes on.
        if (result != null && result.isForceUpdate()) {
            // Reuses onBlockFailed with the must-update code and -1 for task and action, so the
            // dialog closes and the update text is shown before the flow is cancelled.
            onBlockFailed(FsProcessStep.CHECK_UPDATE, LoginUtils.LOGIN_FAIL_CODE_MUST_UPDATE,
                    LoginUtils.getLoginErr(context, LoginUtils.LOGIN_FAIL_CODE_MUST_UPDATE), -1, -1);
            LoginManager.INSTANCE.cancelMeeting();
        } else {
            LoginManager.INSTANCE.continueTask();
        }
    }

    /**
     * The room has a password: asks for it, then hands it (or the cancel) to the join.
     */
    @Override
    public void inputPassword(@NonNull Function2<? super String, ? super Boolean, Unit> function) {
        // The password dialog needs an Activity; without one the prompt is answered as a cancel
        // with an empty password.
        if (!(context instanceof android.app.Activity)) {
            function.invoke("", false);
            return;
        }
        InputPasswordDialog dialog = new InputPasswordDialog((android.app.Activity) context,
                R.style.password_dialog_style);
        dialog.setTitle(context.getString(R.string.password_dialog_title));
        dialog.setHint(context.getString(R.string.password_dialog_hint));
        dialog.setPasswordMode(true);
        // Each button dismisses first and then answers exactly once: cancel passes an empty string
        // and false, OK passes the typed text and true.
        dialog.setCallback(new InputPasswordDialog.ButtonCallback() {
            @Override
            public void cancelOnClick() {
                dialog.dismiss();
                function.invoke("", false);
            }

            @Override
            public void okOnClick(String password) {
                dialog.dismiss();
                function.invoke(password, true);
            }
        });
        dialog.show();
    }
}
