/*
 * Chains six tasks, each waiting on the one before: login with the given account, user info, local
 * config, net config, PaaS OAuth and PaaS login. All tasks share one flow listener, which mirrors
 * progress and failures to the LoginStateCallback. They also share one result listener, which
 * stores what each step returns. Only when the whole chain succeeds is the login status set and
 * onSuccess called.
 */
package com.drabefen.sdk.flow.premeeting;

import android.content.Context;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.LoginStateCallback;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.flow.MeetingProFlowListener;
import com.drabefen.sdk.flow.MeetingProFlowResultListener;
import com.drabefen.sdk.flow.tasks.GetLocalConfigTask;
import com.drabefen.sdk.flow.tasks.GetLocalUserInfoTask;
import com.drabefen.sdk.flow.tasks.GetNetConfigTask;
import com.drabefen.sdk.flow.tasks.LoginTask;
import com.drabefen.sdk.flow.tasks.PaasLoginTask;
import com.drabefen.sdk.flow.tasks.PaasOauthTask;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.kit.workflow.Task;

/**
 * Logs in with account and password: the token, the user's info, the local and the net features,
 * then going online on the PaaS platform.
 */
public class LoginFlow {

    public void login(String loginName, String password, String companyCode, LoginStateCallback callback) {
        Context context = FastMeetingSDK.getInstance().getContext();
        // super runs first, so the default handling happens before the caller hears of the step.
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
        Task userInfo = new GetLocalUserInfoTask(flowListener, results);
        Task localConfig = new GetLocalConfigTask(flowListener, results);
        Task netConfig = new GetNetConfigTask(flowListener, results);
        // Conflicts that the PaaS login reports are forwarded to callback.onConflict.
        Task oauth = new PaasOauthTask(false, flowListener, results);
        Task paasLogin = new PaasLoginTask(false, flowListener, results, callback::onConflict);
        Procedure procedure = new Procedure()
                .addTask(login)
                .addTask(new Task[]{login}, userInfo)
                .addTask(new Task[]{userInfo}, localConfig)
                .addTask(new Task[]{localConfig}, netConfig)
                .addTask(new Task[]{netConfig}, oauth)
                .addTask(new Task[]{oauth}, paasLogin);
        // The caller gets the procedure before any task runs.
        callback.onStart(procedure);
        procedure.start(new FlowEnd(() -> {
            // The status is set only on success and before onSuccess, so the callback already sees
            // the user as logged in.
            PlatformConfig.getInstance().setLoginStatus(true);
            callback.onSuccess();
        }, callback::onFailed));
    }
}
