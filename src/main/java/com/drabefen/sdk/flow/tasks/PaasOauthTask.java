/*
 * Fetches PaaS authentication info as a flow step, choosing between two API calls according to
 * openOauth. When the FSP config state is off, it completes at once without a request. Otherwise,
 * result code 1 hands the PaasAuthInfo to resultListener and into complete. Other codes and
 * transport errors are reported through onBlockFailed and fail the task.
 */
package com.drabefen.sdk.flow.tasks;

import io.reactivex.schedulers.Schedulers;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.configcenter.ConfigChannelModel;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.bean.PaasAuthInfo;

import io.reactivex.disposables.Disposable;

/**
 * 获取paas认证信息任务
 */
public class PaasOauthTask extends BaseServerConfigTask {

    private boolean openOauth;

    public PaasOauthTask(boolean openOauth, FlowListener listener, FlowResultListener resultListener) {
        // The FSP config state is read here for the base constructor and read again in doWork, so
        // the two reads can differ if the state changes in between.
        super(listener, resultListener, "paasAuthInfo", ConfigChannelModel.getInstance().getFspConfigState());
        this.openOauth = openOauth;
    }

    @Override
    public void doWork(Task task) {
        // Skips the step by completing at once, with no progress report and no result value.
        if (!ConfigChannelModel.getInstance().getFspConfigState()) {
            complete();
            return;
        }
        // After progress is reported, the request is chosen. With openOauth, the open variant gets
        // the native local user id as a decimal string; for example, 42 becomes "42". Otherwise
        // paasOauth is called with no argument.
        flowListener.onProgress(FsProcessStep.GET_PAAS_OAUTH);
        (openOauth
                ? getApi().openPaasOauth(UserManager.getInstance().getLocalUserID() + "")
                : getApi().paasOauth())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse<PaasAuthInfo>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.GET_PAAS_OAUTH, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<PaasAuthInfo> paasAuthInfoBaseResponse) {
                        if (paasAuthInfoBaseResponse == null) {
                            failed();
                        } else if (paasAuthInfoBaseResponse.getResCode() != 1) {
                            flowListener.onBlockFailed(FsProcessStep.GET_PAAS_OAUTH, paasAuthInfoBaseResponse.getResCode(),
                                    paasAuthInfoBaseResponse.getResMessage());
                            failed();
                        } else {
                            resultListener.onPaasOauth(paasAuthInfoBaseResponse.getResult());
                            complete(paasAuthInfoBaseResponse.getResult());
                        }
                    }
                });
    }
}
