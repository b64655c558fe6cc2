/*
 * Renames the cached current user in place, sends the change with UpdateUserInfoTask, and restores
 * the old name if the procedure fails. The flow listener captures the failure's code and message
 * for onFailed. If no failure was reported through it, they stay -1 and an empty message.
 */
package com.drabefen.sdk.flow.premeeting;

import android.content.Context;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.callback.UpdateDeviceNameCallback;
import com.drabefen.sdk.flow.MeetingProFlowListener;
import com.drabefen.sdk.flow.MeetingProFlowResultListener;
import com.drabefen.sdk.flow.tasks.UpdateUserInfoTask;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

/**
 * Renames the logged-in user on the server.
 */
public class UpdateUserInfoFlow {

    public void updateUserInfo(String userName, UpdateDeviceNameCallback callback) {
        CurrentUserInfo user = PlatformConfig.getInstance().getCurrentUserInfo();
        // Without a cached user there is nothing to rename, so the call fails at once with -1.
        if (user == null) {
            callback.onFailed(-1, "not logged in");
            return;
        }
        // The task sends the current user's name; the server's answer replaces the user.
        String oldName = user.getUserName();
        user.setUserName(userName);
        Context context = FastMeetingSDK.getInstance().getContext();
        // Arrays, so the listener can write what the failure end later reads.
        int[] code = {-1};
        String[] message = {""};
        MeetingProFlowListener flowListener = new MeetingProFlowListener(context) {
            @Override
            public void onBlockFailed(FsProcessStep step, int errorCode, String msg) {
                super.onBlockFailed(step, errorCode, msg);
                code[0] = errorCode;
                message[0] = msg;
            }
        };
        // The path argument is the user id after a slash, so id 42 gives "/42".
        new Procedure()
                .addTask(new UpdateUserInfoTask(flowListener, new MeetingProFlowResultListener(context),
                        "/" + user.getUserId()))
                .start(new FlowEnd(callback::onSuccess, () -> {
                    // The old name is restored before onFailed, so the callback sees the cache as
                    // it was before the call.
                    user.setUserName(oldName);
                    callback.onFailed(code[0], message[0]);
                }));
    }
}
