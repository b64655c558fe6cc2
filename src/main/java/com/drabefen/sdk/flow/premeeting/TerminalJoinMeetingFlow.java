/*
 * Adds an optional terminal login in front of the join tasks of JoinMeetingFlow. When accountId is
 * non-empty, a TerminalLoginTask with passValue is added first and handed to join as the task the
 * room-info step waits on. Otherwise join runs as a plain join.
 */
package com.drabefen.sdk.flow.premeeting;

import android.app.Application;
import android.text.TextUtils;

import com.drabefen.sdk.annotation.FsGrantType;
import com.drabefen.sdk.callback.JoinMeetingCallback;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.flow.MeetingProFlowResultListener;
import com.drabefen.sdk.flow.tasks.TerminalLoginTask;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;

import java.util.List;
import java.util.Map;

/**
 * Joins a meeting from a meeting terminal: with a terminal account it first logs the terminal
 * in, then joins as {@link JoinMeetingFlow} does. Listeners left null are the default ones.
 */
public class TerminalJoinMeetingFlow extends JoinMeetingFlow {

    public TerminalJoinMeetingFlow(Application application) {
        super(application);
    }

    public void joinMeeting(JoinMeetingParam param, boolean isAnonymous, String passValue, String accountId,
                            String items1, Map<String, List<String>> extraParams, FlowListener flowListener,
                            FlowResultListener results, JoinMeetingCallback callback) {
        // The same listeners serve the login and the join steps, so a listener the caller passes
        // sees both.
        FlowListener listener = flowListener != null ? flowListener : listener(callback);
        FlowResultListener resultListener = results != null ? results : new MeetingProFlowResultListener(context);
        Procedure procedure = new Procedure();
        Task login = null;
        // A null or empty accountId skips the login. login then stays null, so join adds no
        // dependency.
        if (!TextUtils.isEmpty(accountId)) {
            login = new TerminalLoginTask(listener, resultListener, FsGrantType.TERMINAL, accountId, passValue);
            procedure.addTask(login);
        }
        join(procedure, login, param, isAnonymous, listener, resultListener, callback);
    }
}
