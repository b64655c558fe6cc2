/*
 * Logs in to the private cloud through a PteCloudLogin and ends the task from its callbacks.
 * doWork creates the login object, registers this task as its callback, and starts the login.
 * Success passes the credentials and server address to resultListener and completes the task. A
 * login error or an update notice fails the task. cancel, failed and complete each release the
 * login object first.
 */
package com.drabefen.sdk.flow.tasks;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.flow.PteCloudLogin;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.utils.LoginUtils;

/**
 * 私有云登录任务
 */
public class PrivateLoginTask extends BaseServerConfigTask implements PteCloudLogin.OnLoginCallback {

    private String userName;
    private String password;
    /**
     * Only passed back to resultListener on success; the login call takes just the user name and
     * password.
     */
    private String serverAddress;
    private PteCloudLogin cloudLogin;

    public PrivateLoginTask(FlowListener listener, FlowResultListener resultListener, String userName, String password,
                            String serverAddress) {
        super(listener, resultListener, "privateLogin", true);
        this.userName = userName;
        this.password = password;
        this.serverAddress = serverAddress;
    }

    /**
     * Releases and clears the login object, so a second ending does not release it again.
     */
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
        cloudLogin = new PteCloudLogin();
        cloudLogin.setLoginCallback(this);
        cloudLogin.login(userName, password);
    }

    @Override
    public void onLoginFailed(int errCode) {
        // The error code is reported with a message from LoginUtils, and PteCloudLogin.logout runs
        // before the task fails.
        flowListener.onBlockFailed(FsProcessStep.PRIVATE_LOGIN, errCode,
                LoginUtils.getLoginErr(FastMeetingSDK.getInstance()
                        .getContext(), errCode));
        PteCloudLogin.logout();
        failed();
    }

    @Override
    public void onLoginSuccess() {
        resultListener.onPrivateLogin(userName, password, serverAddress);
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
