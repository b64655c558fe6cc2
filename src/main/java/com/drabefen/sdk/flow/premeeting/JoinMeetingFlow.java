/*
 * Builds a two-step procedure. It fetches the room's info by invite code, then starts the room
 * through StartupRoomManager, and it reports progress, password prompts and failures to a
 * JoinMeetingCallback. joinMeeting supplies a fresh Procedure and the default listeners. join is
 * where the steps are put together, so a subclass can place its own first task ahead of the
 * room-info task. The startup task stays open until the manager's callback answers: a zero action
 * result completes it, and any other answer or a cancel fails it. The procedure's end then routes
 * to onSuccess or onFailed.
 */
package com.drabefen.sdk.flow.premeeting;

import android.content.Context;
import android.text.TextUtils;

import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.JoinMeetingCallback;
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.flow.MeetingProFlowListener;
import com.drabefen.sdk.flow.MeetingProFlowResultListener;
import com.drabefen.sdk.flow.tasks.GetRoomInfoTask;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;
import com.drabefen.sdk.utils.StartupRoomManager;

/**
 * Joins a meeting room: the room's info from the server, then the engine starts the room (as a
 * guest with a nickname, or as the logged-in user), asking for the room password when it needs
 * one.
 */
public class JoinMeetingFlow {

    /**
     * Kept so the default flow and result listeners can be built for each call.
     */
    protected final Context context;

    public JoinMeetingFlow(Context context) {
        this.context = context;
    }

    /**
     * No first task is passed, so the room-info task has no predecessor and the procedure starts
     * with it.
     */
    public void joinMeeting(JoinMeetingParam param, boolean isAnonymous, JoinMeetingCallback callback) {
        FlowListener flowListener = listener(callback);
        join(new Procedure(), null, param, isAnonymous, flowListener,
                new MeetingProFlowResultListener(context), callback);
    }

    /**
     * Each step is forwarded to the callback after the default handling. onState gets the step's
     * ordinal and name, so a step declared third in FsProcessStep arrives as 2.
     */
    protected FlowListener listener(JoinMeetingCallback callback) {
        return new MeetingProFlowListener(context) {
            @Override
            public void onProgress(FsProcessStep step) {
                super.onProgress(step);
                callback.onState(step.ordinal(), step.name());
            }

            @Override
            public void onBlockFailed(FsProcessStep step, int errorCode, String msg) {
                super.onBlockFailed(step, errorCode, msg);
                callback.onBlockFailed(step, errorCode, msg);
            }
        };
    }

    /**
     * Adds the room info and the room start to the procedure, after {@code first} if given, and
     * starts it.
     */
    protected void join(Procedure procedure, Task first, JoinMeetingParam param, boolean isAnonymous,
                        FlowListener flowListener, FlowResultListener results, JoinMeetingCallback callback) {
        // The room info fetched by invite code reaches callback.onGetRoomInfo before the startup
        // task can run.
        Task roomInfo = new GetRoomInfoTask(param.getInviteCode(), callback::onGetRoomInfo, flowListener, results);
        // The task's end is decided by the manager's callback set in startRoom, not by the lambda
        // returning.
        Task startup = new Task("startupRoom", true, task -> startRoom(task, param, isAnonymous, callback));
        // With first null, the room-info task is added with no dependency. Otherwise it waits on
        // first, which TerminalJoinMeetingFlow has already added to the procedure itself.
        procedure.addTask(first == null ? null : new Task[]{first}, roomInfo)
                .addTask(new Task[]{roomInfo}, startup);
        // The caller gets the procedure before it starts, so it holds the procedure from the first
        // step on.
        callback.onStart(procedure);
        procedure.start(new FlowEnd(callback::onSuccess, callback::onFailed));
    }

    /**
     * The logged-in user's password as the login kept it for the engine (on a private server the
     * token).
     */
    private static String userPassword() {
        // A null cached password becomes an empty string, so enterMeeting always gets a non-null
        // password.
        String password = ConfDataContainer.getInstance().getLoginInfoFromCache().strUserPassword;
        return password == null ? "" : password;
    }

    /**
     * The callback is registered on the shared manager before the enter call, because the enter
     * call's prompts and results arrive through it. The task ends only through that callback, or
     * through an immediate false from the enter call.
     */
    private void startRoom(Task task, JoinMeetingParam param, boolean isAnonymous, JoinMeetingCallback callback) {
        StartupRoomManager manager = StartupRoomManager.getInstance();
        // A room password the caller gave answers the engine's first question for it.
        boolean[] givenPasswordUsed = {isAnonymous || TextUtils.isEmpty(param.getPassword())};
        // Set before enterMeeting or enterMeetingByAnon below, so a handler is in place for
        // everything the enter call reports.
        manager.setStartupRoomCallback(new StartupRoomManager.StartupRoomCallback() {
            @Override
            public boolean isInterfaceActive() {
                // Once the task is canceled, the manager is told the joining screen is no longer
                // active.
                return !task.isCanceled();
            }

            @Override
            public void inputRoomPassword(boolean withoutSip) {
                // Example: a member passes a password, so the first prompt answers with it
                // silently and sets the flag. A second prompt then goes to
                // callback.onInputPassword. When the caller is anonymous or the password is empty,
                // the flag starts true and every prompt goes to the caller.
                if (!givenPasswordUsed[0]) {
                    givenPasswordUsed[0] = true;
                    manager.startupWhenInputRoomPassword(withoutSip, param.getPassword());
                    return;
                }
                // The caller's answer is sent back with the same withoutSip that the prompt
                // carried.
                callback.onInputPassword(false, (isLocalPassword, password) ->
                        manager.startupWhenInputRoomPassword(withoutSip, password));
            }

            @Override
            public void onNeedUpdate(boolean mustUpdate, String url, String[] installationPackageName) {
                // Any update notice, whether or not mustUpdate is set, ends the join at
                // CHECK_UPDATE.
                fail(FsProcessStep.CHECK_UPDATE, -1);
            }

            @Override
            public void onUserCancel() {
                // The task is canceled first so isInterfaceActive reports false from here on. The
                // callback then hears onFailed directly, with no onBlockFailed before it.
                task.cancel();
                callback.onFailed();
            }

            @Override
            public void onComponentFail(String code) {
                fail(FsProcessStep.ENTER_MEETING_ROOM, -1);
            }

            @Override
            public void onSessionClosed() {
                fail(FsProcessStep.ENTER_MEETING_ROOM, -1);
            }

            @Override
            public void onSessionCreateFailed() {
                fail(FsProcessStep.ENTER_MEETING_ROOM, -1);
            }

            @Override
            public void onActionResult(int result) {
                // Only a zero result counts as entered. A nonzero result becomes the error code,
                // so 5 is reported as ENTER_MEETING_ROOM with code 5.
                if (result == 0) {
                    task.complete();
                } else {
                    fail(FsProcessStep.ENTER_MEETING_ROOM, result);
                }
            }

            @Override
            public void onState(int state) {
                // Engine states reuse onState with an empty name, while flow steps send the step's
                // name.
                callback.onState(state, "");
            }

            @Override
            public void onTimeout() {
                fail(FsProcessStep.NET_TIME_OUT, -1);
            }

            // The step is reported with an empty message before the task fails, so the callback
            // learns the reason ahead of whatever the failed task sets off.
            private void fail(FsProcessStep step, int code) {
                callback.onBlockFailed(step, code, "");
                task.failed();
            }
        });
        // The engine asks the SDK's login manager to enter a room's waiting room, and the meeting
        // screens ask it whether the local user waits there (MeetingModule's WAITING_ROOM_MODEL).
        if (!FastMeetingSDK.getInstance().isInitialize()) {
            // Runs only when the SDK is not yet initialized, and passes a callback whose methods
            // all keep their defaults.
            FastMeetingSDK.getInstance().initialize(new LoginManagerCallback() {
            });
        }
        // Anonymous users enter with the caller's nickname and room password. Members enter with
        // the stored login name, userPassword() and the join type.
        boolean started = isAnonymous
                ? manager.enterMeetingByAnon(param.getInviteCode(), param.getUserName(), param.getPassword())
                : manager.enterMeeting(param.getInviteCode(), PlatformConfig.getInstance().getLoginName(),
                        userPassword(), param.getJoinType());
        // False means the enter request did not start, so the task is failed here instead of
        // waiting on the callback.
        if (!started) {
            callback.onBlockFailed(FsProcessStep.ENTER_MEETING_ROOM, -1, "");
            task.failed();
        }
    }
}
