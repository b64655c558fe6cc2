/*
 * Sends the current user's name from PlatformConfig, together with the given user ID, to the
 * update-user-info API. The request is subscribed on an IO thread, and its results are delivered
 * on the main thread through UiSchedulers. Progress is reported first. Transport errors and
 * non-success result codes go to onBlockFailed with their code and message, and then failed is
 * called. Only a response whose result code equals 1 reaches the result listener and complete.
 */
package com.drabefen.sdk.flow.tasks;

import androidx.annotation.NonNull;
import io.reactivex.schedulers.Schedulers;
import com.drabefen.fastmeetingcloud.UiSchedulers;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

import io.reactivex.disposables.Disposable;

/**
 * 更新用户信息
 *
 */
public class UpdateUserInfoTask extends BaseServerConfigTask {
    private String userId;

    public UpdateUserInfoTask(FlowListener flowListener, FlowResultListener resultListener, String userId) {
        super(flowListener, resultListener, "active", true);
        this.userId = userId;
    }

    @Override
    public void doWork(Task task) {
        flowListener.onProgress(FsProcessStep.UPDATE_USER_INFO);

        // PlatformConfig must already hold a current user info here, because getUserName is read
        // from it without a null check.
        getApi().updateUserInfo(PlatformConfig.getInstance().getCurrentUserInfo().getUserName(), userId)
                .subscribeOn(Schedulers.io()).observeOn(UiSchedulers.main())
                .subscribe(new BaseObserver<BaseResponse<CurrentUserInfo>>() {

                    // Runs on the main thread because of observeOn; code is the HTTP status or
                    // BaseObserver.NONE_HTTP_ERROR.
                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.UPDATE_USER_INFO, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<CurrentUserInfo> response) {
                        // A null response fails the step without calling onBlockFailed, so no code
                        // or message is reported.
                        if (response == null) {
                            failed();
                            return;
                        }

                        // Any result code other than 1 counts as failure, and the server's code
                        // and message are passed on unchanged.
                        if (response.getResCode() != 1) {
                            flowListener.onBlockFailed(FsProcessStep.UPDATE_USER_INFO,
                                    response.getResCode(), response.getResMessage());
                            failed();
                            return;
                        }

                        resultListener.onGetUserInfo(response.getUserInfo());
                        complete(response.getResult());
                    }
                });
    }
}
