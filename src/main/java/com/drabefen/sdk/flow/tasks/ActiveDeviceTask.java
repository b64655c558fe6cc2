/*
 * Calls the activation endpoint for the serial number on the io scheduler and reports under the
 * LOGIN step. A response counts only with resCode 1 and a non-null result. The model then goes to
 * the result listener and becomes the task's result. Any other response, or a network error,
 * reports its code and message and fails the task.
 */
package com.drabefen.sdk.flow.tasks;

import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.bean.ActiveDeviceModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 激活设备: the server activates the device with this serial number and names the user it logs in
 * as; the model is this task's result, where TerminalLoginTask finds the user.
 */
public class ActiveDeviceTask extends BaseServerConfigTask {

    private final String serialNumber;

    public ActiveDeviceTask(FlowListener listener, FlowResultListener resultListener, String serialNumber) {
        // Marked critical (true), unlike GetLocalConfigTask.
        super(listener, resultListener, "active", true);
        this.serialNumber = serialNumber;
    }

    @Override
    public void doWork(Task task) {
        // Activation reports as LOGIN, so progress shows no separate activation step.
        flowListener.onProgress(FsProcessStep.LOGIN);
        getApi()
                .activeDevice(serialNumber)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse<ActiveDeviceModel>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.LOGIN, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added so that cancel() in BaseServerConfigTask drops the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<ActiveDeviceModel> response) {
                        // A resCode of 1 with a null result still fails, reporting code 1 and the
                        // server's message.
                        if (response.getResCode() != 1 || response.getResult() == null) {
                            flowListener.onBlockFailed(FsProcessStep.LOGIN, response.getResCode(),
                                    response.getResMessage());
                            failed();
                            return;
                        }
                        // Handed to the result listener before complete, so what it stores is in
                        // place when the task ends.
                        resultListener.onActive(response.getResult());
                        complete(response.getResult());
                    }
                });
    }
}
