/*
 * Runs a login with the given account, then GetRoomTask, which is handed the callback and delivers
 * the room to it. Both tasks share a listener that forwards progress and failures to the callback.
 * The procedure's own ends are no-ops, so success and failure reach the caller only through the
 * tasks and the listener.
 */
package com.drabefen.sdk.flow.premeeting;

import android.content.Context;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.MyRoomCallback;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.flow.MeetingProFlowListener;
import com.drabefen.sdk.flow.MeetingProFlowResultListener;
import com.drabefen.sdk.flow.tasks.GetRoomTask;
import com.drabefen.sdk.flow.tasks.LoginTask;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.kit.workflow.Task;

/**
 * Logs in and fetches the user's own meeting room; the room reaches the callback.
 */
public class MyRoomFlow {

    public void getMyRoom(MyRoomCallback callback, String loginName, String password, String companyCode) {
        Context context = FastMeetingSDK.getInstance().getContext();
        // The default handling runs before each forward to the callback.
        MeetingProFlowListener flowListener = new MeetingProFlowListener(context) {
            @Override
            public void onProgress(FsProcessStep step) {
                super.onProgress(step);
                callback.onState(step);
            }

            @Override
            public void onBlockFailed(FsProcessStep step, int errorCode, String msg) {
                super.onBlockFailed(step, errorCode, msg);
                callback.onBlockFailed(step, errorCode, msg);
            }
        };
        FlowResultListener results = new MeetingProFlowResultListener(context);
        Task login = new LoginTask(flowListener, results, loginName, password, companyCode);
        new Procedure()
                .addTask(login)
                .addTask(new Task[]{login}, new GetRoomTask(flowListener, results, callback))
                .start(new FlowEnd(() -> { }, () -> { }));
    }
}
