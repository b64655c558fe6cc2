/*
 * Exchanges a refresh token for a new login and reports it as the TOKEN step. The answer is
 * stamped with the local receipt time before the listener stores it, so the stored login carries
 * the time it was obtained.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback

/**
 * Renews the stored token with the refresh token; the new login is stored before TOKEN is
 * reported.
 */
class LoginRefreshTokenTask(
    private val loginCallback: LoginManagerCallback,
    private val grantType: String,
    private val refreshToken: String,
    uiSchedulers: UiScheduler? = null
) : LoginBaseTask(uiSchedulers) {

    override fun runTaskInner(taskId: Long, action: Long) {
        // No repository means no request and no report for this step.
        val call = netRepository()?.refreshToken(grantType, refreshToken) ?: return
        doWork(call,
            callback = { throwable, code ->
                loginCallback.onBlockFailed(FsProcessStep.TOKEN, code, throwable?.message.toString(), taskId, action)
            },
            resultBlock = { loginInfo ->
                loginInfo.currentTimeStamp = System.currentTimeMillis()
                listener().refreshToken(loginInfo)
                loginCallback.onSuccess(FsProcessStep.TOKEN, loginInfo, taskId, action)
            })
    }
}
