/*
 * Requests the local configuration once and reports the outcome as the GET_LOCAL_CONFIG step. A
 * transport error goes straight to onBlockFailed. A response first passes through checkResult,
 * which supplies the step, task id and action to the inner block. There, a nonzero code becomes a
 * block failure, while code 0 hands the result to the listener, logs it and reports success with
 * no payload.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.kit.logger.Log

/**
 * 获取服务器开启属性
 */
class LoginQueryLocalFeatureTask(
    private val loginManagerCallback: LoginManagerCallback,
    uiSchedulers: UiScheduler? = null
) : LoginBaseTask(uiSchedulers) {

    override fun runTaskInner(taskId: Long, action: Long) {
        // If the repository or service is null, no request is made and neither onBlockFailed nor
        // onSuccess is called.
        val service = netRepository()?.localConfig()
        if (service != null) {
            // throwable?.message.toString() yields the text "null" when the throwable or its
            // message is null, never a null reference.
            doWork(service,
                callback = { throwable, code ->
                    loginManagerCallback.onBlockFailed(
                        FsProcessStep.GET_LOCAL_CONFIG,
                        code,
                        throwable?.message.toString(),
                        taskId,
                        action
                    )
                },
                resultBlock = { response ->
                    checkResult(
                        response,
                        loginManagerCallback,
                        FsProcessStep.GET_LOCAL_CONFIG,
                        taskId,
                        action
                    ) { blockStep, taskId, action ->
                        if (response.code != 0) {
                            // taskId and action here are the lambda's own parameters from
                            // checkResult, shadowing the method's parameters.
                            loginManagerCallback.onBlockFailed(
                                blockStep,
                                response.code,
                                response.message,
                                taskId,
                                action
                            )
                        } else {
                            // The listener receives the configuration before onSuccess, so its
                            // handling is done before the next step is signalled.
                            listener().onGetLocalConfig(response.result)
                            Log.verbose("GET_LOCAL_CONFIG", response.result.toString())
                            loginManagerCallback.onSuccess(
                                blockStep,
                                null,
                                taskId,
                                action
                            )
                        }
                    }
                }
            )
        }
    }
}
