/*
 * Requests the network configuration and reports the outcome as the GET_NET_CONFIG step, following
 * the same checkResult pattern as the local configuration task. Both the error path and the
 * success path also read two ConfigChannelModel flags. The step counts only when fspConfigState is
 * true or ssConfigState is false. Otherwise the step fails with the fixed code -990005 and an
 * empty message. On a good response, the listener still receives the result before that check.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.configcenter.ConfigChannelModel
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.kit.logger.Log

class LoginQueryNetFeatureTask(private val loginManagerCallback: LoginManagerCallback,uiSchedulers: UiScheduler? = null) : LoginBaseTask(uiSchedulers){

    override fun runTaskInner(taskId: Long, action: Long) {
        // A null repository or service means no request and no callback at all.
        val service = netRepository()?.netConfig()
        if(service != null){
            doWork(service,
                callback = {throwable,code ->
                    if (ConfigChannelModel.getInstance().fspConfigState || !ConfigChannelModel.getInstance().ssConfigState) {
                        // Worked cases: fsp true reports the real error; fsp false and ss false
                        // also reports it; fsp false and ss true falls to the fixed code below.
                        loginManagerCallback.onBlockFailed(
                            FsProcessStep.GET_NET_CONFIG,
                            code,
                            throwable?.message.toString(),
                            taskId,
                            action
                        )
                    } else {
                        // The transport code and the throwable's message are discarded in this
                        // branch.
                        loginManagerCallback.onBlockFailed(
                            FsProcessStep.GET_NET_CONFIG,
                            -990005,
                            "",
                            taskId,
                            action
                        )
                    }
                },
                resultBlock = {response ->
                    checkResult(response, loginManagerCallback, FsProcessStep.GET_NET_CONFIG,taskId,action){ blockStep, blockTaskId, blockAction ->
                        if (response.code != 0) {
                            loginManagerCallback.onBlockFailed(
                                blockStep,
                                response.code,
                                response.message,
                                blockTaskId,
                                blockAction
                            )
                        } else {
                            // The result is delivered to the listener even when the flag check
                            // below then fails the step.
                            listener().onGetNetConfig(response.result)
                            Log.verbose("GET_NET_CONFIG", response.result.toString())
                            // This is the same condition as in the error callback, so both paths
                            // fail with -990005 under the same flag values.
                            if (ConfigChannelModel.getInstance().fspConfigState || !ConfigChannelModel.getInstance().ssConfigState) {
                                loginManagerCallback.onSuccess(
                                    blockStep,
                                    null,
                                    blockTaskId,
                                    blockAction
                                )
                            } else {
                                loginManagerCallback.onBlockFailed(
                                    FsProcessStep.GET_NET_CONFIG,
                                    -990005,
                                    "",
                                    taskId,
                                    action
                                )
                            }
                        }
                    }

                }
            )
        }
    }
}
