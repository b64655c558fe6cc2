/*
 * Requests the local config on the io scheduler and reports under GET_LOCAL_CONFIG. A response
 * with code 0 goes to onGetLocalConfig and completes the task. A nonzero code, a null response or
 * a network error fails it. The task is built as non-critical (false), unlike ActiveDeviceTask.
 */
package com.drabefen.sdk.flow.tasks;

import io.reactivex.schedulers.Schedulers;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.bean.ConfigLocalDto;

import io.reactivex.disposables.Disposable;

/**
 * 获取本地固定化配置任务: the local features of the server, which the result listener writes into
 * the engine (as the login manager's LoginQueryLocalFeatureTask does).
 */
public class GetLocalConfigTask extends BaseServerConfigTask {

    private static final String TAG = GetLocalConfigTask.class.getSimpleName();

    public GetLocalConfigTask(FlowListener listener, FlowResultListener resultListener) {
        super(listener, resultListener, "getLocalConfig", false);
    }

    @Override
    public void doWork(Task task) {
        flowListener.onProgress(FsProcessStep.GET_LOCAL_CONFIG);
        getApi()
                .localConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse<ConfigLocalDto>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        // Errors are logged as well as reported, with the code that BaseObserver
                        // supplies.
                        Log.error(TAG, "GetLocalConfigTask Failed:" + e.getMessage());
                        flowListener.onBlockFailed(FsProcessStep.GET_LOCAL_CONFIG, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<ConfigLocalDto> baseResponse) {
                        // A null response fails the task without onBlockFailed, so the listener
                        // hears nothing for it.
                        if (baseResponse == null) {
                            failed();
                        } else if (baseResponse.getCode() != 0) {
                            flowListener.onBlockFailed(FsProcessStep.GET_LOCAL_CONFIG, baseResponse.getCode(),
                                    baseResponse.getMessage());
                            failed();
                        } else {
                            // Only the wrapper is checked, so the result is passed on as it is,
                            // even if null.
                            resultListener.onGetLocalConfig(baseResponse.getResult());
                            complete();
                        }
                    }
                });
    }
}
