/*
 * Holds the callback and the LoginManagerActionImpl built from it by initialize, and routes every
 * login, join, cancel and server call to that action object. onLoginManagerDestroy cancels any
 * meeting and drops both references, after which calls are ignored as they were before initialize.
 * SdkInitState.isInitialized is true only between those two calls. queryAddress works from the
 * callback directly and starts an address-query task of its own.
 */
package com.drabefen.fastmeetingcloud

import com.drabefen.sdk.LoginManagerApi
import com.drabefen.sdk.fastmeeting.LoginManagerActionImpl
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.flow.tasks.LoginQueryAllAddressTask
import com.drabefen.sdk.open.pojo.JoinMeetingParam
import com.drabefen.sdk.server.ServerManager

/**
 * The login-manager half of FastMeetingSDK: each call runs on the LoginManagerActionImpl made by
 * initialize, which reports to the callback given there. Calls before initialize do nothing.
 */
class LoginManagerImpl : LoginManagerApi {

    /**
     * Kept apart from actionImpl because queryAddress hands it straight to
     * LoginQueryAllAddressTask.
     */
    private var callback: LoginManagerCallback? = null

    private var actionImpl: LoginManagerActionImpl? = null

    override fun initialize(callback: LoginManagerCallback) {
        this.callback = callback
        actionImpl = LoginManagerActionImpl(callback)
        // Set only after actionImpl exists; onLoginManagerDestroy sets it back to false.
        SdkInitState.isInitialized = true
    }

    override fun autoLogin(isAutoLogin: Boolean) {
        actionImpl?.autologin(isAutoLogin)
    }

    override fun continueTask() {
        actionImpl?.continueTask()
    }

    override fun clearTask() {
        actionImpl?.clearTaskProcess()
    }

    /**
     * The third argument is the login type (grant type) of the token request.
     */
    override fun fastLogin(loginN: String, password: String, companyId: String) {
        actionImpl?.loginFlow(loginN, password, companyId)
    }

    override fun fastMeeting(isLoginPwd: Boolean, isNeedMeetingPwd: Boolean, meetingParam: JoinMeetingParam) {
        actionImpl?.joinMeetingFlow(isLoginPwd, isNeedMeetingPwd, meetingParam)
    }

    override fun cancelMeeting() {
        actionImpl?.cancelMeeting()
    }

    override fun cancelMeetingAndExitRoom() {
        // The meeting is cancelled before the room is exited; the two steps always run in this
        // order.
        actionImpl?.cancelMeeting()
        actionImpl?.exitRoom()
    }

    override fun onLoginManagerDestroy() {
        // Any running meeting is cancelled while actionImpl is still set, because once it is null
        // there is nothing left to cancel through.
        actionImpl?.cancelMeeting()
        actionImpl = null
        callback = null
        SdkInitState.isInitialized = false
    }

    /**
     * With a login name this logs in (the password and login type as given); otherwise it joins
     * the meeting of meetingParam, as user or guest.
     */
    override fun linkMeeting(
        inviteCode: String, loginName: String, password: String, isLoginPwd: Boolean,
        isNeedMeetingPwd: Boolean, isAutoLogin: Boolean, meetingParam: JoinMeetingParam?
    ) {
        // A non-empty inviteCode wins over meetingParam; with an empty inviteCode and a null
        // meetingParam the call does nothing.
        if (inviteCode.isNotEmpty()) {
            actionImpl?.loginFlow(inviteCode, loginName, password)
        } else if (meetingParam != null) {
            actionImpl?.joinMeetingFlow(isLoginPwd, isNeedMeetingPwd, meetingParam)
        }
    }

    /**
     * Points the client at the server host:port and asks it for its address list; the answer goes
     * to onAddressSuccess or onAddressFailed. With isUseWss (save) the server is kept as the
     * manual server and in the server list.
     */
    override fun queryAddress(host: String, port: String, isUseWss: Boolean) {
        // Before initialize or after destroy there is no callback, so no address query is started.
        val cb = callback ?: return
        ServerManager.getInstance().setManualServer(host, port, isUseWss)
        // The flag is cleared because the server just changed, so the next flow runs the component
        // update again.
        MeetingStateManager.instance.setServerUpdated(false)
        LoginQueryAllAddressTask(cb, host, port, isUseWss).runTask(-1, -1)
    }

    override fun updateServer() {
        actionImpl?.updateServer2()
    }
}
