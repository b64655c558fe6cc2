/*
 * Sends the device's software and firmware versions to the server as the DEVICE_UPLOAD_LOG step.
 * doWork reports progress, then subscribes to the request on an IO thread. The answer ends the
 * task through complete or failed, and each failure is also reported to the flow listener with its
 * code and message.
 */
package com.drabefen.sdk.flow.tasks;

import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.flow.FlowListener;
import com.drabefen.sdk.flow.FlowResultListener;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.kit.workflow.Task;
import com.drabefen.sdk.repository.BaseResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 激活设备后向服务器导入配置信息: the logged-in terminal reports its software and firmware versions.
 */
public class UploadDeviceInfoTask extends BaseServerConfigTask {

    private final String softwareVersion;
    private final String firmwareVersion;

    public UploadDeviceInfoTask(FlowListener listener, FlowResultListener resultListener,
                                String softwareVersion, String firmwareVersion) {
        super(listener, resultListener, "loadToServer", false);
        this.softwareVersion = softwareVersion;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void doWork(Task task) {
        // Progress is reported before the request, so the listener sees the step start even if the
        // call fails at once.
        flowListener.onProgress(FsProcessStep.DEVICE_UPLOAD_LOG);
        getApi()
                .loadToServer(softwareVersion, firmwareVersion)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse<Object>>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        flowListener.onBlockFailed(FsProcessStep.DEVICE_UPLOAD_LOG, code, e.getMessage());
                        failed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in disposables, from which it can be disposed
                        // before the answer arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Only a result code of 1 counts as success; any other code, e.g. 0, fails
                        // the step with the server's own code and message.
                        if (response.getResCode() != 1) {
                            flowListener.onBlockFailed(FsProcessStep.DEVICE_UPLOAD_LOG, response.getResCode(),
                                    response.getResMessage());
                            failed();
                            return;
                        }
                        complete();
                    }
                });
    }
}
