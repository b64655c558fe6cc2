/*
 * Runs the PAAS authorization step of login and turns the answer into the parameters for the PAAS
 * online login. runTaskInner first checks the config channel: when the FSP config is unavailable
 * but the SS config is usable, it reports success with a fixed code and sends no request.
 * Otherwise it picks the open or normal oauth call and runs it through doWork and checkResult. On
 * resCode 1 it builds a PaasOnlineParam with createOnlineParam, stores it in ConfDataContainer,
 * registers the online notify, informs the listener and reports success. Failures are reported as
 * blocking failures of GET_PAAS_OAUTH, carrying the task id and action.
 */
package com.drabefen.sdk.flow.tasks

import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.fastmeetingcloud.UiSchedulers
import com.drabefen.nativeapi.adaptor.PaasOnlineParam
import com.drabefen.nativeapi.interfaces.ConfDataContainer
import com.drabefen.nativeapi.interfaces.UserManager
import com.drabefen.sdk.FastMeetingSDK
import com.drabefen.sdk.PlatformConfig
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.configcenter.ConfigChannelModel
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.online.PaasOnlineManager
import com.drabefen.sdk.repository.bean.PaasAuthInfo
import com.drabefen.sdk.server.ServerManager
import com.drabefen.sdk.utils.DeviceUtils

/**
 * isOpenOauth selects which oauth call is made. uiSchedulers decides whether the skip result is
 * posted or called directly. isThird selects whose user info fills the online parameters, and
 * whether they are also kept in PlatformConfig.
 */
class LoginQueryPaasAuthInfoTask(private val loginManagerCallback: LoginManagerCallback,
                                 private val isOpenOauth: Boolean = false,
                                 private val uiSchedulers: UiScheduler? = null,
                                 private val isThird: Boolean = false) : LoginBaseTask(uiSchedulers) {

    override fun runTaskInner(taskId: Long, action: Long) {
        // FSP配置不可用而SS配置可用时，跳过PAAS鉴权
        if (!ConfigChannelModel.getInstance().fspConfigState && ConfigChannelModel.getInstance().ssConfigState) {
            // Only a task built with UiSchedulers.main has the skip result posted through that
            // scheduler. Any other scheduler, or null, gets the callback on the calling thread.
            if (uiSchedulers == UiSchedulers.main) {
                // 通知 UI 线程切换
                UiSchedulers.main.post {
                    loginManagerCallback.onSuccess(FsProcessStep.GET_PAAS_OAUTH,
                        -990005, taskId, action)
                }
            } else {
                loginManagerCallback.onSuccess(FsProcessStep.GET_PAAS_OAUTH,
                    -990005, taskId, action)
            }
            // Returning here skips the oauth request, so a skip never reaches doWork.
            return
        }

        // The open variant sends the local user id as a string. The plain variant takes no
        // argument.
        val paasOauthCall = if (isOpenOauth) {
            netRepository()?.openPaasOauth(UserManager.getInstance().localUserID.toString() + "")
        } else {
            netRepository()?.paasOauth()
        }

        paasOauthCall?.let { call ->
            doWork(call, { e, errorCode ->
                loginManagerCallback.onBlockFailed(FsProcessStep.GET_PAAS_OAUTH,
                    errorCode, e?.message.toString(), taskId, action)
            }, { response ->
                // 返回对象result参数需要特殊检查
                checkResult(response, loginManagerCallback, FsProcessStep.GET_PAAS_OAUTH,
                    taskId, action) { step, taskId1, action1 ->
                    if (response.resCode != 1) {
                        // Any resCode other than 1 counts as failure and passes the server's code
                        // and message through unchanged.
                        loginManagerCallback.onBlockFailed(step,
                            response.resCode, response.resMessage, taskId1, action1)
                    } else {
                        // createOnlineParam also writes the result into PlatformConfig when
                        // isThird is false, so both holders get the same object.
                        ConfDataContainer.getInstance().onlineLoginParam = createOnlineParam(response.result)
                        // Add PaasOnlineNotify: the online login reads the parameters just stored
                        PaasOnlineManager.getInstance().addOnlineNotify()
                        // The listener sees the auth info before the callback moves the login flow
                        // on.
                        listener().onPaasOauth(response.result)
                        loginManagerCallback.onSuccess(step, response.result, taskId1, action1)
                    }
                }
            })
        }
    }

    /**
     * The user identity comes from the configured current user info of the third or own platform.
     * If that is absent, it falls back to the local user id and the real company id, and the user
     * is marked as not registered.
     */
    private fun createOnlineParam(paasAuthInfo: PaasAuthInfo): PaasOnlineParam {
        val paasOnlineParam = PaasOnlineParam()
        val userInfo = if (isThird) {
            PlatformConfig.getInstance().thirdPlatformConfig.currentUserInfo
        } else {
            PlatformConfig.getInstance().currentUserInfo
        }
        userInfo?.let { info ->
            paasOnlineParam.userId = Integer.valueOf(info.userId)
            paasOnlineParam.companyId = info.companyId
            paasOnlineParam.isRegisterUser = true
        } ?: run {
            paasOnlineParam.userId = UserManager.getInstance().localUserID.toInt()
            paasOnlineParam.companyId = PlatformConfig.getInstance().realCompId
            paasOnlineParam.isRegisterUser = false
        }
        paasOnlineParam.appId = paasAuthInfo.appId
        paasOnlineParam.token = paasAuthInfo.token
        val point = paasAuthInfo.exclusionGroup
        // The mutex terminal is set only when the response carries an exclusion group; otherwise
        // the parameter keeps its own default.
        point?.let { group ->
            paasOnlineParam.setMutexTerminal(group.terminalAndroid.toString() + "")
        }
        paasOnlineParam.deviceId =
            DeviceUtils.getDeviceId(FastMeetingSDK.getInstance().context)
        // The server address is looked up under the "FSP_ACCESS" key at build time.
        paasOnlineParam.serverAddrLink = ServerManager.getInstance().getAddress("FSP_ACCESS")
        // A third-platform parameter is only returned. This leaves the own platform's
        // paasOnlineParam in PlatformConfig untouched.
        if (!isThird) {
            PlatformConfig.getInstance().paasOnlineParam = paasOnlineParam
        }
        return paasOnlineParam
    }
}
