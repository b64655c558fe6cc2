/*
 * Fetches the room information for roomId as one login step. It hands the result to the
 * third-party or normal room listener and then to the callback. Every failure is reported under
 * GET_ROOM_INFO without a task id or action.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback

/**
 * uiSchedulers is only passed to the base task; this class does not read it itself.
 */
class LoginQueryRoomInfoTask(private val loginManagerCallback: LoginManagerCallback,
                             private val roomId: Long, uiSchedulers: UiScheduler? = null,
                             private val isThird: Boolean = false) : LoginBaseTask(uiSchedulers) {

    override fun runTaskInner(taskId: Long, action: Long) {
        netRepository()?.let { repo ->
            val queryCall = repo.roomInfo(roomId)
            queryCall?.let { call ->
                doWork(call, { e, errorCode ->
                    loginManagerCallback.onBlockFailed(FsProcessStep.GET_ROOM_INFO,
                        errorCode, e?.message ?: "")
                }, { response ->
                    // 返回对象result参数需要特殊检查
                    checkResult(response, loginManagerCallback, FsProcessStep.GET_ROOM_INFO) { step, _, _ ->
                        if (response.resCode == 1) {
                            // isThird changes only which listener method is told. The success
                            // callback is the same in both cases.
                            if (isThird) {
                                listener().onThirdGetRoomInfo(response.roomInfo)
                            } else {
                                listener().onGetRoomInfo(response.roomInfo)
                            }
                            loginManagerCallback.onSuccess(step, response.roomInfo)
                        } else if (response.code != 0) {
                            // When resCode is not 1, a nonzero response.code takes precedence. For
                            // example, resCode 0 with code 500 is reported as 500 together with
                            // response.message.
                            loginManagerCallback.onBlockFailed(step,
                                response.code, response.message ?: "")
                        } else {
                            // This branch is reached only when code is 0, so resCode and
                            // resMessage are reported. A null message becomes an empty string here
                            // and in the branch above.
                            loginManagerCallback.onBlockFailed(step,
                                response.resCode, response.resMessage ?: "")
                        }
                    }
                })
            }
        }
    }
}
