/*
 * Fetches the current user's info from the server API as one step of a task flow. doWork reports
 * progress, then subscribes to getUserInfo on the io scheduler, and the observer ends the task
 * with failed() or complete(userInfo). Transport errors and result codes other than 1 are reported
 * through flowListener.onBlockFailed before the task fails. On success the user info goes to
 * resultListener first and is then passed to complete.
 */
package com.drabefen.sdk.flow.tasks;

import io.reactivex.schedulers.Schedulers;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

import io.reactivex.disposables.Disposable;

/**
 * 获取本地用户信息任务
 */
public class GetLocalUserInfoTask extends BaseServerConfigTask {

    public GetLocalUserInfoTask(FlowListener listener, FlowResultListener resultListener) {
        super(listener, resultListener, "getLocalUserInfo", true);
    }

    @Override
    public void doWork(Task task) {
        // Progress is reported before the request is made, so listeners see the step start even
        // when the call fails at once.
        flowListener.onProgress(FsProcessStep.GET_LOCAL_USER_INFO);
        getApi()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse<CurrentUserInfo>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.GET_LOCAL_USER_INFO, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<CurrentUserInfo> userInfoBaseResponse) {
                        // A null response fails the task without an onBlockFailed call, so
                        // listeners get no error code for it.
                        if (userInfoBaseResponse == null) {
                            failed();
                        } else if (userInfoBaseResponse.getResCode() != 1) {
                            flowListener.onBlockFailed(FsProcessStep.GET_LOCAL_USER_INFO, userInfoBaseResponse.getResCode(),
                                    userInfoBaseResponse.getResMessage());
                            failed();
                        } else {
                            resultListener.onGetUserInfo(userInfoBaseResponse.getUserInfo());
                            complete(userInfoBaseResponse.getUserInfo());
                        }
                    }
                });
    }
}
