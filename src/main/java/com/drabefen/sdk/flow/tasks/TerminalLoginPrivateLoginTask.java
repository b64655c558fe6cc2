/*
 * Logs in to the private cloud with the display name and password of a CurrentUserInfo taken from
 * the inherited results map, and ends the task from the PteCloudLogin callbacks. When no user info
 * is present, it goes straight to the failure path with code -1. Success only completes the task,
 * while failure reports the error, logs out, and fails the task. cancel, failed and complete each
 * release the login object first.
 */
package com.drabefen.sdk.flow.tasks;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.flow.PteCloudLogin;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.utils.LoginUtils;

/**
 * 设备登录私有云登陆
 */
public class TerminalLoginPrivateLoginTask extends BaseServerConfigTask implements PteCloudLogin.OnLoginCallback {

    private PteCloudLogin cloudLogin;

    /**
     * The userName argument is not stored; the login uses the user info found in results.
     */
    public TerminalLoginPrivateLoginTask(FlowListener listener, FlowResultListener resultListener, String userName) {
        super(listener, resultListener, "privateLogin", true);
    }

    private void releaseCloudLogin() {
        if (cloudLogin != null) {
            cloudLogin.release();
            cloudLogin = null;
        }
    }

    @Override
    public void cancel() {
        releaseCloudLogin();
        super.cancel();
    }

    @Override
    public void failed() {
        releaseCloudLogin();
        super.failed();
    }

    @Override
    public void complete() {
        releaseCloudLogin();
        super.complete();
    }

    @Override
    public void doWork(Task task) {
        CurrentUserInfo currentUserInfo = null;
        // Stops at the first CurrentUserInfo met in iteration order.
        for (String key : results.keySet()) {
            Object obj = results.get(key);
            if (obj instanceof CurrentUserInfo) {
                currentUserInfo = (CurrentUserInfo) obj;
                break;
            }
        }
        if (currentUserInfo == null) {
            // Reuses the failure callback. A missing user info is therefore reported with code -1
            // and a LoginUtils message, and logout runs before the task fails.
            onLoginFailed(-1);
            return;
        }
        cloudLogin = new PteCloudLogin();
        cloudLogin.setLoginCallback(this);
        // The display name is sent as the login name.
        cloudLogin.login(currentUserInfo.getDisplayName(), currentUserInfo.getPassword());
    }

    @Override
    public void onLoginFailed(int errCode) {
        flowListener.onBlockFailed(FsProcessStep.PRIVATE_LOGIN, errCode,
                LoginUtils.getLoginErr(FastMeetingSDK.getInstance()
                        .getContext(), errCode));
        PteCloudLogin.logout();
        failed();
    }

    @Override
    public void onLoginSuccess() {
        complete();
    }

    /**
     * Any update notice fails the task without a report to flowListener.
     */
    @Override
    public void onNeedUpdate(boolean b, String s, String[] strings) {
        failed();
    }
}
