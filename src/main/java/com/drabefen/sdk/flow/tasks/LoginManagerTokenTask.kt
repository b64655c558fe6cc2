/*
 * Runs the password or SMS login request for one user and turns its answer into the TOKEN step's
 * result. On success the answer gets a local timestamp, is handed to the flow listener with the
 * credentials, and is then reported. On failure the error code and message are reported instead.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback

/**
 * Gets the OAuth token for the user: the grant type is the login type ("password", "sms_code"),
 * pwdValue the password or SMS code. The login is stored before TOKEN is reported.
 */
class LoginManagerTokenTask(
    private val loginCallback: LoginManagerCallback,
    private val tag: String,
    private val userName: String,
    private val pwdValue: String,
    private val versionNo: String,
    private val sdkVersion: String,
    uiSchedulers: UiScheduler? = null
) : LoginBaseTask(uiSchedulers) {

    override fun runTaskInner(taskId: Long, action: Long) {
        // Without a repository the step returns silently, reporting neither success nor failure.
        val call = netRepository()?.login(tag, userName, pwdValue) ?: return
        doWork(call,
            callback = { throwable, code ->
                loginCallback.onBlockFailed(FsProcessStep.TOKEN, code, throwable?.message.toString(), taskId, action)
            },
            resultBlock = { loginInfo ->
                loginInfo.currentTimeStamp = System.currentTimeMillis()
                listener().onLogin(loginInfo, userName, pwdValue, tag)
                loginCallback.onSuccess(FsProcessStep.TOKEN, loginInfo, taskId, action)
            })
    }
}
