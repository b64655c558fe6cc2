/*
 * Fetches the current user's info as a login step. On a public server the step ends as soon as the
 * info arrives. Otherwise a PTE login must finish first, and its result comes back through the
 * OnLoginCallback methods on this task. Because those callbacks carry no ids, startPteLogin keeps
 * the user info, task id and action in fields until one of them fires. PTE problems are reported
 * under PRIVATE_LOGIN, while success is reported under GET_LOCAL_USER_INFO on both paths.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.sdk.FastMeetingSDK
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.flow.PteCloudLogin
import com.drabefen.sdk.repository.bean.CurrentUserInfo
import com.drabefen.sdk.utils.LoginUtils

/**
 * 功能描述: 登录任务（获取用户信息）
 */
class LoginQueryUserInfoTask(private val loginManagerCallback: LoginManagerCallback,
                             uiSchedulers: UiScheduler? = null) : LoginBaseTask(uiSchedulers), PteCloudLogin.OnLoginCallback {

    /**
     * Holds the fetched user info between startPteLogin and onLoginSuccess, which passes it to the
     * callback.
     */
    private var userInfo: CurrentUserInfo? = null
    /**
     * Non-null only while a PTE login is in progress; each callback clears it through
     * releasePteLogin.
     */
    private var pteCloudLogin: PteCloudLogin? = null

    override fun runTaskInner(taskId: Long, action: Long) {
        netRepository()?.let { repo ->
            val userInfoCall = repo.userInfo
            userInfoCall?.let { call ->
                doWork(call, { e, errorCode ->
                    loginManagerCallback.onBlockFailed(FsProcessStep.GET_LOCAL_USER_INFO,
                        errorCode, e?.message.toString(), taskId, action)
                }, { response ->
                    // 返回对象result参数需要特殊检查
                    checkResult(response, loginManagerCallback, FsProcessStep.GET_LOCAL_USER_INFO,
                        taskId, action) { step, taskId1, action1 ->
                        if (response.resCode != 1) {
                            loginManagerCallback.onBlockFailed(step,
                                response.resCode, response.resMessage, taskId1, action1)
                        } else {
                            // The listener gets the user info before any PTE login, so it is told
                            // even when the PTE login later fails.
                            listener().onGetUserInfo(response.userInfo)
                            if (isPublicServer() == false) {
                                // 非公网环境，先登录PTE
                                startPteLogin(response.userInfo, taskId, action)
                            } else {
                                loginManagerCallback.onSuccess(step, response.userInfo, taskId1, action1)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * 登录PTE，结果通过OnLoginCallback回调
     */
    private fun startPteLogin(userInfo: CurrentUserInfo, taskId: Long, action: Long) {
        // Stored in the base task's fields so the asynchronous callbacks can report with the right
        // ids.
        this.taskId = taskId
        this.action = action
        this.userInfo = userInfo
        pteCloudLogin = PteCloudLogin()
        // The callback is registered before login is called so that no result can arrive without a
        // receiver.
        pteCloudLogin?.setLoginCallback(this)
        pteCloudLogin?.login(userInfo.displayName, userInfo.password)
    }

    private fun releasePteLogin() {
        pteCloudLogin?.release()
        pteCloudLogin = null;
    }

    /**
     * Logs out of PTE and releases the login object before reporting. The message shown is derived
     * from the error code by LoginUtils.
     */
    override fun onLoginFailed(errorCode: Int) {
        PteCloudLogin.logout()
        releasePteLogin()
        loginManagerCallback.onBlockFailed(FsProcessStep.PRIVATE_LOGIN, errorCode,
            LoginUtils.getLoginErr(FastMeetingSDK.getInstance().context, errorCode), taskId, action)
    }

    /**
     * Reports the user info saved in startPteLogin, the same value the public-server path reports
     * directly.
     */
    override fun onLoginSuccess() {
        releasePteLogin()
        loginManagerCallback.onSuccess(FsProcessStep.GET_LOCAL_USER_INFO, userInfo, taskId, action)
    }

    /**
     * A required or optional update is treated as a PRIVATE_LOGIN failure. The version and
     * download URLs are ignored, and no error code or message of its own is given.
     */
    override fun onNeedUpdate(isMustUpdate: Boolean, strUpgradeVersion: String?,
                              lsDownloadUrl: Array<String>?) {
        releasePteLogin()
        loginManagerCallback.onBlockFailed(FsProcessStep.PRIVATE_LOGIN,
            taskId = taskId, action = action)
    }

}
