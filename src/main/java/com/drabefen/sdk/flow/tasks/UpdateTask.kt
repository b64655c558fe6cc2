/*
 * Sends the update request set on the task and reports the server's answer, or the failure, as the
 * CHECK_UPDATE step, both with the step's task id and action.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.repository.request.UpdateRequestDto

/**
 * Asks the server whether a newer client exists and reports CHECK_UPDATE with its answer; the
 * flow goes on when the caller calls continueTask. updateDto is set by the flow just before the
 * step runs.
 */
class UpdateTask(
    private val loginCallback: LoginManagerCallback,
    uiSchedulers: UiScheduler? = null
) : LoginBaseTask(uiSchedulers) {

    var updateDto: UpdateRequestDto? = null

    override fun runTaskInner(taskId: Long, action: Long) {
        // Read once into a local, so a change of updateDto while the step runs does not affect
        // this request.
        val dto = updateDto
        if (dto == null) {
            // A missing request fails the step at once with code -1, before any network call.
            loginCallback.onBlockFailed(FsProcessStep.CHECK_UPDATE, -1, "no update request", taskId, action)
            return
        }
        val call = netRepository()?.checkUpdate(dto) ?: return
        doWork(call,
            callback = { throwable, code ->
                loginCallback.onBlockFailed(FsProcessStep.CHECK_UPDATE, code, throwable?.message.toString(), taskId, action)
            },
            resultBlock = { result ->
                loginCallback.onSuccess(FsProcessStep.CHECK_UPDATE, result, taskId, action)
            })
    }
}
