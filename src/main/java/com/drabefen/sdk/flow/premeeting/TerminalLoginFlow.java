/*
 * Builds a six-task chain where each task waits on the previous one: activation, an activated
 * notice, terminal login, a logged-in notice carrying the tokens, the device info upload, and
 * connecting to the terminal server. The two notice tasks and the online task are plain Tasks that
 * call the callback or HstTerminalManager and complete at once. The shared flow listener forwards
 * every failure with a flag telling whether activation had succeeded. The procedure's own end is
 * ignored.
 */
package com.drabefen.sdk.flow.premeeting;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.drabefen.manager.meeting.HstTerminalManager;
import com.drabefen.nativeapi.adaptor.TerminalDeviceInfo;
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
 * firmware versions, and goes online on the meeting box's terminal server (HstTerminalManager, the
 * server named in the asset TERMINAL_CONFIG) with its model and memory. A device the server does
 * not activate cannot log in (needActive) and never goes online.
 */
public class TerminalLoginFlow {

    /**
     * Asset naming the terminal server (terminalServer, terminalPort) that HstTerminalManager reads.
     */
    public static final String TERMINAL_CONFIG = "terminal.xml";

    /**
     * callback.onStart comes before any task runs; later progress and failures arrive through the
     * listener.
     */
    public void login(String serialNumber, String password, String softwareVersion, String firmwareVersion,
                      TerminalLoginStateCallback callback) {
        Context context = FastMeetingSDK.getInstance().getContext();
        // A one-slot array, because the listener is built first but must read the activation task
        // that is only created after it.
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
                // The last argument stays true while activation has not succeeded. A rejected
                // serial number gives true, while a failed login after activation gives false.
                callback.onBlockFailed(step, errorCode, msg, active[0].getState() != TaskState.SUCCESS);
            }
        };
        MeetingProFlowResultListener results = new MeetingProFlowResultListener(context);
        active[0] = new ActiveDeviceTask(flowListener, results, serialNumber);
        Task activated = new Task("activated", true, task -> {
            callback.onActiveSuccess();
            task.complete();
        });
        // No account id is passed here, unlike TerminalJoinMeetingFlow; the user comes from
        // ActiveDeviceTask's result.
        Task login = new TerminalLoginTask(flowListener, results, FsGrantType.TERMINAL, "", password);
        Task loggedIn = new Task("loggedIn", true, task -> {
            // Read after the login task completes, so it holds the tokens the login stored.
            LoginInfo info = PlatformConfig.getInstance().getLoginInfo();
            callback.onSuccess(info.getToken(), info.getRefreshToken(), info.getTokenType());
            task.complete();
        });
        Task upload = new UploadDeviceInfoTask(flowListener, results, softwareVersion, firmwareVersion);
        Task online = new Task("terminalOnline", true, task -> {
            HstTerminalManager terminal = HstTerminalManager.getInstance();
            // The device info is set before connect, so it is in place when connecting.
            terminal.setDeviceInfo(deviceInfo(context));
            terminal.connect(context, TERMINAL_CONFIG);
            // The task completes as soon as connect returns, without waiting on the connection.
            task.complete();
        });
        Procedure procedure = new Procedure()
                .addTask(active[0])
                .addTask(new Task[]{active[0]}, activated)
                .addTask(new Task[]{activated}, login)
                .addTask(new Task[]{login}, loggedIn)
                .addTask(new Task[]{loggedIn}, upload)
                .addTask(new Task[]{upload}, online);
        callback.onStart();
        // The ends are no-ops. Success is signaled by onSuccess in loggedIn, before upload and
        // online run, so a later failure can still follow it.
        procedure.start(new FlowEnd(() -> { }, () -> { }));
    }

    /**
     * The terminal's model and memory, as the terminal server is told on connecting.
     */
    private static TerminalDeviceInfo deviceInfo(Context context) {
        // getMemoryInfo fills totalMem and availMem, in bytes.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        TerminalDeviceInfo info = new TerminalDeviceInfo();
        info.deviceName = Build.MODEL;
        // deviceModel joins the brand and the model with a space, while deviceName is the model
        // alone.
        info.deviceModel = Build.BRAND + " " + Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.totalMemory = memory.totalMem;
        info.freeMemory = memory.availMem;
        return info;
    }
}
