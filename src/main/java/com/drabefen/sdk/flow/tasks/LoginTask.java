/*
 * Logs in with an account and password through the server API, using the password grant type. A
 * LoginInfo answer is passed, together with the stored credentials, to resultListener, and then
 * the task completes with it. Transport errors are reported through onBlockFailed and fail the
 * task.
 */
package com.drabefen.sdk.flow.tasks;

import io.reactivex.schedulers.Schedulers;
import com.drabefen.sdk.annotation.FsGrantType;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.bean.LoginInfo;

import io.reactivex.disposables.Disposable;

/**
 * 登录任务
 */
public class LoginTask extends BaseServerConfigTask {

    /**
     * Account, password and domain are kept to be handed back in onLogin. The domain is not sent
     * in the login request itself.
     */
    private String account;
    private String password;
    private String domain;

    public LoginTask(FlowListener listener, FlowResultListener resultListener, String account, String password,
                     String domain) {
        super(listener, resultListener, "login", true);
        this.account = account;
        this.password = password;
        this.domain = domain;
    }

    @Override
    public void doWork(Task task) {
        flowListener.onProgress(FsProcessStep.LOGIN);
        // Callbacks run on an io thread, since no observeOn is used.
        getApi()
                .login(FsGrantType.PASSWORD, account, password)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.LOGIN, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(LoginInfo loginInfo) {
                        // A null answer is reported with code -1 and an empty message.
                        if (loginInfo == null) {
                            flowListener.onBlockFailed(FsProcessStep.LOGIN, -1, "");
                        } else {
                            // The account, password and domain given to this task are passed back
                            // with the login info.
                            resultListener.onLogin(loginInfo, account, password, domain);
                            complete(loginInfo);
                        }
                    }
                });
    }

}
