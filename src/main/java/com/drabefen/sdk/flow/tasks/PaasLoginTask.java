/*
 * Brings the PaaS online session up as a flow step and waits for it to report online or offline.
 * doWork completes at once when the FSP config state is off. Otherwise it registers this task as
 * an online-state listener, builds the login parameters from a PaasAuthInfo and an optional
 * PreRoomInfo found in the inherited results map, starts a 60-second timeout, and calls
 * addOnlineNotify. onOnline completes the task, onOffline fails it or takes the conflict path, and
 * the timer fails it on timeout. cancel, failed and complete each stop the timer and remove the
 * listener before calling the base class.
 */
package com.drabefen.sdk.flow.tasks;

import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.configcenter.ConfigChannelModel;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.online.OnlineStateListener;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.PaasAuthInfo;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.sdk.utils.DeviceUtils;
import com.drabefen.sdk.utils.ErrorUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * PaaS登录
 */
public class PaasLoginTask extends BaseServerConfigTask implements OnlineStateListener {

    /**
     * Holds the pending timeout, or null when none is scheduled.
     */
    private Timer timer;
    /**
     * Told about a login conflict: true when a meeting is in progress, false otherwise.
     */
    private LoginPaasListener loginPaasListener;
    private boolean autoLogin;

    public PaasLoginTask(boolean autoLogin, FlowListener listener, FlowResultListener resultListener,
                         LoginPaasListener loginPaasListener) {
        super(listener, resultListener, "paasLogin", true);
        this.loginPaasListener = loginPaasListener;
        this.autoLogin = autoLogin;
    }

    /**
     * Used for a conflict during a meeting. It tells the listener, reports the step as blocked
     * with the given code and an empty message, then cancels the task rather than failing it.
     */
    private void notifyLoginConflict(int code) {
        loginPaasListener.onLoginPaasConflict(true);
        flowListener.onBlockFailed(FsProcessStep.PAAS_LOGIN, code, "");
        cancel();
    }

    /**
     * Timer.cancel drops the scheduled timeout. Clearing the field makes later calls do nothing,
     * so the three endings can each call this.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void doWork(Task task) {
        // When the FSP config state is off, the step is skipped by completing at once, before any
        // listener is registered or progress is reported.
        if (!ConfigChannelModel.getInstance().getFspConfigState()) {
            complete();
            return;
        } else {
            // Registered before the login parameters are set and the notify is triggered, so
            // onOnline and onOffline can reach this task.
            PaasOnlineManager.getInstance().addOnlineUserStateNotify(this);
        }
        flowListener.onProgress(FsProcessStep.PAAS_LOGIN);

        PaasAuthInfo paasAuthInfo = null;
        PreRoomInfo preRoomInfo = null;
        // Every value in results is checked. If more than one PaasAuthInfo or PreRoomInfo is
        // present, the last one met in iteration order is kept.
        for (String key : results.keySet()) {
            Object obj = results.get(key);
            if (obj instanceof PaasAuthInfo) {
                paasAuthInfo = (PaasAuthInfo) obj;
            } else if (obj instanceof PreRoomInfo) {
                preRoomInfo = (PreRoomInfo) obj;
            }
        }
        // A missing auth info or an empty token is reported with code -1 and an empty message, and
        // the task then completes rather than fails. complete() also unregisters the listener
        // added above.
        if (paasAuthInfo == null || TextUtils.isEmpty(paasAuthInfo.getToken())) {
            flowListener.onBlockFailed(FsProcessStep.PAAS_LOGIN, -1, "");
            complete();
        } else {
            // The online session logs in with the parameters built from the auth info.
            ConfDataContainer.getInstance().setOnlineLoginParam(buildOnlineParam(paasAuthInfo, preRoomInfo, null));
            // 超时未上线则判定失败
            timer = new Timer();
            // The task now waits for onOnline or onOffline; if neither ends it within 60 seconds,
            // the timer task fails it. The timer is set before the login is asked for, so an
            // answer that comes at once still cancels it.
            timer.schedule(new PaasLoginTimerTask(this), 60000L);
            // After this call the task waits for onOnline, onOffline or the timer to end it.
            PaasOnlineManager.getInstance().addOnlineNotify();
        }

    }

    /**
     * Stops the timer and unregisters from PaasOnlineManager before the base cancel. The failed
     * and complete overrides below follow the same order.
     */
    @Override
    public void cancel() {
        cancelTimer();
        PaasOnlineManager.getInstance().removeOnlineUserStateNotify(this);
        super.cancel();
    }

    @Override
    public void failed() {
        cancelTimer();
        PaasOnlineManager.getInstance().removeOnlineUserStateNotify(this);
        super.failed();
    }

    @Override
    public void complete() {
        cancelTimer();
        PaasOnlineManager.getInstance().removeOnlineUserStateNotify(this);
        super.complete();
    }

    @Override
    public void onOnline() {
        // State callbacks that arrive after a cancel are ignored.
        if (isCanceled()) {
            return;
        }
        complete();
    }

    @Override
    public void onOffline(int errCode) {
        if (isCanceled()) {
            return;
        }
        // An offline code of 0 is ignored, leaving the task waiting for another callback or the
        // timeout.
        if (errCode == 0) {
            return;
        } else if (errCode == 36) {
            android.util.Log.e("TAG", "onLoginPaasConflict");
            if (PaasOnlineManager.getInstance().isInMeeting()) {
                notifyLoginConflict(errCode);
            } else {
                loginPaasListener.onLoginPaasConflict(false);
                onNotInMeetingConflict();
            }
            return;
        }
        // Any other code is turned into a message by ErrorUtil, reported, and fails the task.
        String errMsg = ErrorUtil.getErrorSting(FastMeetingSDK.getInstance().getContext(), errCode);
        flowListener.onBlockFailed(FsProcessStep.PAAS_LOGIN, errCode, errMsg);
        failed();
    }

    private void onNotInMeetingConflict() {

    }

    /**
     * The user id and company id come from PlatformConfig's current user when there is one.
     * Without a current user, the user id is the native local user id cast to int, and the company
     * id comes from the room info, or is 0 when there is none. App id and token come from the auth
     * info. The device id and the FSP_ACCESS server address are filled in from the device and from
     * ServerManager.
     */
    private PaasOnlineParam buildOnlineParam(PaasAuthInfo paasAuthInfo, PreRoomInfo preRoomInfo, String paasInfo) {

        PaasOnlineParam paasOnlineParam = new PaasOnlineParam();
        CurrentUserInfo userInfo = PlatformConfig.getInstance().getCurrentUserInfo();

        if (userInfo == null) {
            // The cast keeps only the low 32 bits of the long id. For example, 4294967297 becomes
            // 1.
            paasOnlineParam.setUserId((int) UserManager.getInstance().getLocalUserID());
            if (preRoomInfo != null) {
                paasOnlineParam.setCompanyId(preRoomInfo.getCompanyId());
            } else {
                Log.debug(PaasLoginTask.class.getSimpleName(), "preRoomInfo is null!!");
                paasOnlineParam.setCompanyId(0);
            }
        } else {
            paasOnlineParam.setUserId(Integer.valueOf(userInfo.getUserId()));
            paasOnlineParam.setCompanyId(userInfo.getCompanyId());
        }

        paasOnlineParam.setAppId(paasAuthInfo.getAppId());
        paasOnlineParam.setToken(paasAuthInfo.getToken());
        if (paasAuthInfo.getExclusionGroup() != null) {
            // The exclusion group's Android terminal value is stored as a string. Without an
            // exclusion group, the mutex terminal is left unset.
            paasOnlineParam.setMutexTerminal(String.valueOf(
                    paasAuthInfo.getExclusionGroup().getTerminalAndroid()));
        }

        // 设置deviceId
        String deviceId = DeviceUtils.getDeviceId(FastMeetingSDK.getInstance().getContext());
        paasOnlineParam.setDeviceId(deviceId);

        paasOnlineParam.setServerAddrLink(ServerManager.getInstance().getAddress("FSP_ACCESS"));

        // 设置paas注册
        paasOnlineParam.setRegisterUser(true);

        return paasOnlineParam;
    }

    public interface LoginPaasListener {
        void onLoginPaasConflict(boolean inMeeting);
    }

    /**
     * The reconnect callbacks do nothing. Only onOnline and onOffline affect this task.
     */
    @Override
    public void onReconnectStart() {

    }

    @Override
    public void onReconnectSuccess() {

    }

    @Override
    public void onReconnectFail(int reason) {

    }

    @Override
    public void onStopReconnect() {

    }

    @Override
    public void onReadyReconnect() {

    }

    /**
     * Runs on the Timer's own thread 60 seconds after doWork scheduled it, unless cancelTimer ran
     * first. It reports a timeout with code -1 and the localized paas_login_timeout string, then
     * fails the task, which also clears the timer and unregisters the listener.
     */
    private class PaasLoginTimerTask extends TimerTask {

        private PaasLoginTask loginTask;

        public PaasLoginTimerTask(PaasLoginTask task) {
            this.loginTask = task;
        }

        @Override
        public void run() {
            String msg = FastMeetingSDK.getInstance()
                    .getContext()
                    .getResources()
                    .getString(R.string.paas_login_timeout);
            flowListener.onBlockFailed(FsProcessStep.PAAS_LOGIN, -1, msg);
            loginTask.failed();
        }
    }
}
