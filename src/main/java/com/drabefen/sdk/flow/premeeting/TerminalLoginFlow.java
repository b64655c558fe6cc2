package com.drabefen.sdk.flow.premeeting;

import android.content.Context;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsGrantType;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.TerminalLoginStateCallback;
import com.drabefen.sdk.flow.MeetingProFlowListener;
import com.drabefen.sdk.flow.MeetingProFlowResultListener;
import com.drabefen.sdk.flow.tasks.ActiveDeviceTask;
import com.drabefen.sdk.flow.tasks.TerminalLoginTask;
import com.drabefen.sdk.flow.tasks.UploadDeviceInfoTask;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.kit.workflow.TaskState;
import com.drabefen.sdk.repository.bean.LoginInfo;

/**
 * A meeting terminal logs in: the server activates the device by its serial number (only a device
 * it accepts), the terminal logs in as the user the activation names, then reports its software and
 * firmware versions. A device the server does not activate cannot log in (needActive).
 */
public class TerminalLoginFlow {

    public void login(String serialNumber, String password, String softwareVersion, String firmwareVersion,
                      TerminalLoginStateCallback callback) {
        Context context = FastMeetingSDK.getInstance().getContext();
        Task[] active = new Task[1];
        MeetingProFlowListener flowListener = new MeetingProFlowListener(context, FsGrantType.TERMINAL) {
            @Override
            public void onProgress(FsProcessStep step) {
                super.onProgress(step);
                callback.onState(step);
            }

            @Override
            public void onBlockFailed(FsProcessStep step, int errorCode, String msg) {
                super.onBlockFailed(step, errorCode, msg);
                callback.onBlockFailed(step, errorCode, msg, active[0].getState() != TaskState.SUCCESS);
            }
        };
        MeetingProFlowResultListener results = new MeetingProFlowResultListener(context);
        active[0] = new ActiveDeviceTask(flowListener, results, serialNumber);
        Task activated = new Task("activated", true, task -> {
            callback.onActiveSuccess();
            task.complete();
        });
        Task login = new TerminalLoginTask(flowListener, results, FsGrantType.TERMINAL, "", password);
        Task loggedIn = new Task("loggedIn", true, task -> {
            LoginInfo info = PlatformConfig.getInstance().getLoginInfo();
            callback.onSuccess(info.getToken(), info.getRefreshToken(), info.getTokenType());
            task.complete();
        });
        Task upload = new UploadDeviceInfoTask(flowListener, results, softwareVersion, firmwareVersion);
        Procedure procedure = new Procedure()
                .addTask(active[0])
                .addTask(new Task[]{active[0]}, activated)
                .addTask(new Task[]{activated}, login)
                .addTask(new Task[]{login}, loggedIn)
                .addTask(new Task[]{loggedIn}, upload);
        callback.onStart();
        procedure.start(new FlowEnd(() -> { }, () -> { }));
    }
}
