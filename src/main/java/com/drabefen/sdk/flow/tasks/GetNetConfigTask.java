/*
 * Fetches the network configuration list from the server API as one flow step, reports progress,
 * and ends the task through failed() or complete(). Unlike the tasks that check getResCode, this
 * one checks getCode, where 0 means success. It reads the message and the payload through
 * getMessage and getResult. On success the list goes to resultListener.onGetNetConfig, and
 * complete() is called without a value.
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
import com.drabefen.sdk.repository.bean.NetCharacteristic;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 获取网络配置任务
 */
public class GetNetConfigTask extends BaseServerConfigTask {

    private static final String TAG = GetNetConfigTask.class.getSimpleName();

    public GetNetConfigTask(FlowListener listener, FlowResultListener resultListener) {
        // The last constructor argument is false here, while the other tasks in this package pass
        // true or a config state.
        super(listener, resultListener, "getNetConfig", false);
    }

    @Override
    public void doWork(Task task) {
        flowListener.onProgress(FsProcessStep.GET_NET_CONFIG);
        getApi()
                .netConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse<List<NetCharacteristic>>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        // Errors are logged under the class's simple name as tag before they are
                        // reported to flowListener.
                        Log.error(TAG, "GetNetConfigTask Failed:" + e.getMessage());
                        flowListener.onBlockFailed(FsProcessStep.GET_NET_CONFIG, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<NetCharacteristic>> baseResponse) {
                        if (baseResponse == null) {
                            failed();
                        } else if (baseResponse.getCode() != 0) {
                            flowListener.onBlockFailed(FsProcessStep.GET_NET_CONFIG, baseResponse.getCode(),
                                    baseResponse.getMessage());
                            failed();
                        } else {
                            resultListener.onGetNetConfig(baseResponse.getResult());
                            // Unlike GetLocalUserInfoTask, no result object is handed to
                            // complete().
                            complete();
                        }
                    }
                });
    }
}
