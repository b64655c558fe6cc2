/*
 * Bridges the app and FastMeetingSDK for login, meeting joining and server-address lookup, and
 * relays the SDK's results to registered listeners on the main thread. Requests go straight to the
 * SDK, except login, which first waits up to about 30 seconds for a network. Results come back
 * through loginCallback, which initialize() hands to the SDK. Each result is moved onto the main
 * thread if needed and then passed to the matching notify method. That method walks the shared
 * callbacks list, so listeners should be added before the flow they want to observe starts.
 */
package com.drabefen.fastmeetingcloud.loginManager

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.drabefen.fastmeetingcloud.AccountUtils
import com.drabefen.fastmeetingcloud.AppHolder
import com.drabefen.fastmeetingcloud.AppUtils
import com.drabefen.fastmeetingcloud.R
import com.drabefen.fastmeetingcloud.isMainThread
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateCenterModel
import com.drabefen.log.Logger
import com.drabefen.sdk.FastMeetingSDK
import com.drabefen.sdk.PlatformConfig
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.ICallback
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.flow.tasks.LoginBaseTask
import com.drabefen.sdk.flow.tasks.UpdateTask
import com.drabefen.sdk.kit.logger.Log
import com.drabefen.sdk.online.InstantMeetingOperation
import com.drabefen.sdk.online.PaasOnlineManager
import com.drabefen.sdk.open.pojo.JoinMeetingParam
import com.drabefen.sdk.repository.bean.ServerAddress
import com.drabefen.sdk.server.ServerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One process-wide instance, so every caller shares the same listener list, handler and coroutine
 * scope.
 */
object LoginManager {

    /**
     * SDK-facing listener passed to FastMeetingSDK.initialize(). Each event runs inline when
     * already on the main thread and is otherwise posted to mainHandler, so listeners are always
     * invoked on the main thread.
     */
    private val loginCallback: LoginManagerCallback = object : LoginManagerCallback {
        override fun onAddressFailed(
            fsProcessStep: FsProcessStep,
            code: Int,
            msg: String,
            isPublicServer: Boolean?
        ) {

            // The direct path keeps ordering synchronous for main-thread events, while posted
            // events run on a later looper pass.
            if (isMainThread()) {
                LoginManager.notifyAddressFailed(fsProcessStep, code, msg, isPublicServer)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            LoginManager.notifyAddressFailed(
                                fsProcessStep,
                                code,
                                msg,
                                isPublicServer
                            )
                            // Each post creates a new anonymous Runnable, so this removes only
                            // that instance from the queue after it has run.
                            it.removeCallbacks(this)
                        }
                    })
                }
            }

        }

        override fun onAddressSuccess(
            isPublicServer: Boolean?,
            result: MutableList<ServerAddress>
        ) {

            if (isMainThread()) {
                LoginManager.notifyAddressSuccess(isPublicServer, result)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            LoginManager.notifyAddressSuccess(isPublicServer, result)
                            it.removeCallbacks(this)
                        }
                    })
                }
            }
        }

        override fun onSuccess(
            fsProcessStep: FsProcessStep,
            any: Any?,
            taskId: Long,
            action: Long
        ) {

            if (isMainThread()) {
                notifySuccess(fsProcessStep, any)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            notifySuccess(fsProcessStep, any)
                            it.removeCallbacks(this)
                        }
                    })
                }
            }
        }

        override fun onBlockFailed(
            processStep: FsProcessStep,
            code: Int,
            msg: String,
            taskId: Long,
            action: Long
        ) {
            if (isMainThread()) {
                notifyBlockFailed(processStep, code, msg)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            notifyBlockFailed(processStep, code, msg)
                            it.removeCallbacks(this)
                        }
                    })
                }
            }
        }

        override fun onState(key: Long, msg: String) {
            if (isMainThread()) {
                notifyState(key, msg)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            notifyState(key, msg)
                            it.removeCallbacks(this)
                        }
                    })
                }
            }
        }

        override fun inputPassword(function: (String, Boolean) -> Unit) {
            if (isMainThread()) {
                dispatchInputPassword(function)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            dispatchInputPassword(function)
                            it.removeCallbacks(this)
                        }
                    })
                }
            }
        }

        override fun roomLockedWaiting(function: Function1<Boolean, Unit>) {
            if (isMainThread()) {
                requestRoomLockedWaiting(function)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            requestRoomLockedWaiting(function)
                            it.removeCallbacks(this)
                        }
                    })
                }
            }
        }

        override fun releaseFlow(requestType: Int) {
            if (isMainThread()) {
                notifyReleaseFlow(requestType)
            } else {
                mainHandler?.let {
                    it.post(object : Runnable {
                        override fun run() {
                            notifyReleaseFlow(requestType)
                            it.removeCallbacks(this)
                        }
                    })
                }
            }
        }

        // Supplies extra input the SDK asks for per task: an UpdateTask gets the update request
        // built for the current company id, and every other task gets null.
        override fun getTaskNeedInfo(task: LoginBaseTask): Any? {
            return if (task is UpdateTask) {
                UpdateCenterModel.getInstance()
                    .getUpdateRequestDto(ServerManager.getInstance().companyId)
            } else {
                null
            }
        }

    }

    private var clientType: String? = AppUtils.getVersionName()

    val terminalErrorCode = "invalid_grant_terminal"

    /**
     * 1:有网 -1:无网
     */
    private val NET_OK = 1
    /**
     * Also passed as the error code when login gives up waiting for the network.
     */
    private val NET_FAILED = -1

    // 网络检查的最大次数，每次间隔500ms
    private val NET_CHECK_MAX_COUNT = 60

    /**
     * Bound to the main looper, so everything it posts runs on the UI thread.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Resolved once, when the object is first touched, so AppHolder must already hold a context by
     * then.
     */
    private var connectivityManager: ConnectivityManager? = AppHolder.getInstance().getContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var tag: String = this.javaClass.simpleName

    /**
     * Shared listener list. Every notify method reads it by index, so it is only walked on the
     * main thread.
     */
    private var callbacks: ArrayList<ICallback>? = ArrayList()

    /**
     * 获取版本号，默认返回1.0
     */
    private var version: String = getVersion()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later login calls can
     * still start.
     */
    private var scope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))

    /**
     * Passes the arguments unchanged to the SDK's fastMeeting.
     */
    fun fastMeeting(
        unKnownCompany: Boolean = false,
        isLogin: Boolean = true,
        param: JoinMeetingParam
    ) {
        FastMeetingSDK.getInstance().fastMeeting(unKnownCompany, isLogin, param)
    }

    fun linkMeeting(
        unKnownCompany: Boolean = false,
        isLogin: Boolean? = false,
        isJoin: Boolean? = false,
        param: JoinMeetingParam
    ) {
        // Credentials are sent as empty strings. loginWithPassword uses the same SDK call with
        // real ones.
        FastMeetingSDK.getInstance()
            .linkMeeting("", "", "", unKnownCompany, isLogin, isJoin, param)
    }

    /**
     * 快速登录，网络可用时才发起登录
     *
     * @param loginType 登录方式，为空时使用password
     */
    fun login(
        userName: String,
        password: String,
        loginType: String? = "password"
    ) {
        var loginType = loginType
        // A null or empty type falls back to password, so login("u", "p", "") sends "password".
        if (loginType.isNullOrEmpty()) {
            loginType = "password"
        }
        // Copied into a val so the coroutine below captures a fixed value.
        val finalLoginType = loginType
        // Listeners hear onActionStart on the main thread before the network wait begins, then
        // fastLogin is called back on the main thread.
        scope.launch(Dispatchers.Main) {
            notifyActionStart()
            // checkNetwork suspends on the IO dispatcher, so the UI thread is not blocked during
            // the wait.
            if (checkNetwork() == NET_OK) {

                FastMeetingSDK.getInstance()
                    .fastLogin(userName, password, finalLoginType)
            } else {
                // The network never appeared: the listeners hear that the login failed.
                notifyBlockFailed(
                    FsProcessStep.NET_TIME_OUT, NET_FAILED,
                    AppHolder.getInstance().getContext().getString(R.string.network_not_available)
                )
            }

        }
    }

    /**
     * 每500ms检查一次网络，超过最大次数仍无网络时返回NET_FAILED
     */
    private suspend fun checkNetwork(): Int = withContext(scope.coroutineContext.plus(Dispatchers.IO)) {
        // Counts completed 500 ms waits. The loop ends early once activeNetworkInfo becomes
        // non-null.
        var count = 0
        while (connectivityManager?.activeNetworkInfo == null) {
            // With no network at all, count climbs to 60 after 60 delays (about 30 s), then this
            // branch bumps it to 61 and stops.
            if (count == NET_CHECK_MAX_COUNT) {
                count++
                break
            } else {
                count++
            }
            delay(500)
        }

        // Only the value 61 means timeout. For example, a network appearing after 3 waits leaves
        // count at 3, and one appearing right after the 60th wait leaves 60; both give NET_OK.
        if (count == NET_CHECK_MAX_COUNT + 1) NET_FAILED else NET_OK

    }

    /**
     * 密码登录方式
     */
    fun loginWithPassword(
        userName: String,
        password: String,
        loginType: String? = "password"
    ) {
        // The same null-or-empty fallback as login, but there is no network wait and no
        // onActionStart here.
        var loginType = loginType
        if (loginType.isNullOrEmpty()) {
            loginType = "password"
        }
        // Logs in and links without joining: unKnownCompany false, isLogin true, isJoin false, and
        // no JoinMeetingParam.
        FastMeetingSDK.getInstance()
            .linkMeeting(userName, password, loginType, false, true, false, null)
    }

    /**
     * 请求地址信息
     */
    fun queryAddress(host: String, port: String, save: Boolean) {
        // save is forwarded to the SDK together with host and port. The result arrives later
        // through onAddressSuccess or onAddressFailed.
        FastMeetingSDK.getInstance().queryAddress(host, port, save)
    }

    /**
     * Java callers see getServerState(). The value is read from ServerManager on every access, not
     * cached.
     */
    @get:JvmName("getServerState")
    val serverState: Boolean?
        get() = ServerManager.getInstance().serverState

    /**
     * 登出当前登录，清除session对象消息
     */
    fun clearSession() {
        // The user info is always cleared, even when not logged in.
        PlatformConfig.getInstance().currentUserInfo = null
        // The PaaS logout and the flag reset run only while the login status is true, so a
        // repeated call skips them.
        if (PlatformConfig.getInstance().isLoginStatus) {
            PaasOnlineManager.getInstance().logoutPaas()
            PlatformConfig.getInstance().isLoginStatus = false
            PlatformConfig.getInstance().isOnlineStatus = false

        }
    }

    fun logout() {
        // Clears the session locally. No SDK task is cancelled here.
        clearSession()

        logoutRequested = true
    }

    fun continueTask() {
        FastMeetingSDK.getInstance().continueTask()
    }

    fun clearTask() {
        FastMeetingSDK.getInstance().clearTask()
    }

    fun autoLogin(isForceLogin: Boolean = true) {
        FastMeetingSDK.getInstance().autoLogin(isForceLogin)
    }

    /**
     * Returns this so calls can be chained. The list does not reject duplicates, so a listener
     * added twice is notified twice.
     */
    fun addCallback(callback: ICallback): LoginManager {
        callbacks?.add(callback)
        return this@LoginManager
    }

    fun removeCallback(callback: ICallback) {
        // ArrayList.remove drops only the first matching entry.
        callbacks?.let { it.remove(callback) }
    }

    fun cancelMeeting() {
        FastMeetingSDK.getInstance().cancelMeeting()
    }

    /**
     * Must run before SDK results can reach listeners, because it registers loginCallback.
     */
    fun initialize() {
        FastMeetingSDK.getInstance().initialize(loginCallback)
    }

    fun isInitialized(): Boolean {
        return FastMeetingSDK.getInstance().isInitialize
    }

    fun getVersion(): String {
        return "1.0"
    }

    fun getTag(): String {
        return tag
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    @Volatile
    var isLockedWaiting: Boolean = false

    private var logoutRequested: Boolean = false

    /**
     * 主线程处理
     *
     * @param function
     */
    fun dispatchInputPassword(function: (String, Boolean) -> Unit) {
        // Can be called directly from any thread. Off the main thread it posts itself, matching
        // loginCallback's handling.
        if (isMainThread()) {
            if (callbacks != null) {
                var i = 0
                // The size is re-read on every pass, so listeners added during dispatch are also
                // called in this pass. Only LoginManagerCallback listeners get the password
                // prompt.
                while (i < (callbacks?.size ?: 0)) {
                    val callbackItem = callbacks?.get(i)
                    if (callbackItem is LoginManagerCallback) {
                        callbackItem.inputPassword(function)
                    }
                    i++
                }
            }
        } else {
            mainHandler?.let {
                it.post(object : Runnable {
                    override fun run() {
                        if (callbacks != null) {
                            var i = 0
                            while (i < (callbacks?.size ?: 0)) {
                                val callbackItem = callbacks?.get(i)
                                if (callbackItem is LoginManagerCallback) {
                                    callbackItem.inputPassword(function)
                                }
                                i++
                            }
                        }
                        // Removes only this one-shot Runnable from the queue after it has run.
                        it.removeCallbacks(this)
                    }
                })
            }
        }
    }

    /**
     * 主线程处理
     *
     * @param function
     */
    fun requestRoomLockedWaiting(function: (Boolean) -> Unit) {
        // Same main-thread routing as dispatchInputPassword. Each LoginManagerCallback receives
        // the same function, to report whether to keep waiting for the locked room.
        if (isMainThread()) {
            if (callbacks != null) {
                var i = 0
                while (i < (callbacks?.size ?: 0)) {
                    val callbackItem = callbacks?.get(i)
                    if (callbackItem is LoginManagerCallback) {
                        callbackItem.roomLockedWaiting(function)
                    }
                    i++
                }
            }
        } else {
            mainHandler?.let {
                it.post(object : Runnable {
                    override fun run() {
                        if (callbacks != null) {
                            var i = 0
                            while (i < (callbacks?.size ?: 0)) {
                                val callbackItem = callbacks?.get(i)
                                if (callbackItem is LoginManagerCallback) {
                                    callbackItem.roomLockedWaiting(function)
                                }
                                i++
                            }
                        }
                        it.removeCallbacks(this)
                    }
                })
            }
        }
    }

    /**
     * type为0时先释放会议相关数据，再通知各回调
     *
     * @param type
     */
    private fun notifyReleaseFlow(type: Int) {
        // Type 0 releases the instant-meeting state, then the global platform data, then the
        // stored account data, before any listener is told. Other types only notify.
        if (type == 0) {
            InstantMeetingOperation.getInstance().release()
            PlatformConfig.getInstance().releaseGlobalData()
            AccountUtils.release(FastMeetingSDK.getInstance().context)
        }
        Logger.info(
            LoginManager::class.java.simpleName,
            "requetType-->" + type
        )
        // Listeners run after the release, so they see the already-cleared state.
        if (callbacks != null) {
            var i = 0
            while (i < (callbacks?.size ?: 0)) {
                val callbackItem = callbacks?.get(i)
                if (callbackItem is LoginManagerCallback) {
                    callbackItem.releaseFlow(type)
                }
                i++
            }
        }
    }

    /**
     * Clears the session first, then drops every listener so nothing hears later events, then
     * informs the SDK.
     */
    private fun destroy() {
        clearSession()
        callbacks?.clear()
        FastMeetingSDK.getInstance().onLoginManagerDestroy()
    }

    /**
     * Runs on the main thread from login's coroutine, before the network check.
     */
    private fun notifyActionStart() {
        if (callbacks != null) {
            var i = 0
            while (i < (callbacks?.size ?: 0)) {
                val callbackItem = callbacks?.get(i)
                if (callbackItem is LoginManagerCallback) {
                    callbackItem.onActionStart()
                }
                i++
            }
        }
    }

    /**
     * Address failures go only to LoginManagerCallback listeners. Plain ICallback listeners are
     * skipped.
     */
    private fun notifyAddressFailed(
        fsProcessStep: FsProcessStep,
        code: Int,
        msg: String,
        isPublicServer: Boolean?
    ) {
        if (callbacks != null) {
            var i = 0
            while (i < (callbacks?.size ?: 0)) {
                val callbackItem = callbacks?.get(i)
                if (callbackItem is LoginManagerCallback) {
                    callbackItem.onAddressFailed(fsProcessStep, code, msg, isPublicServer)
                }
                i++
            }
        }
    }

    /**
     * The same result list object is handed to every listener in turn.
     */
    private fun notifyAddressSuccess(isPublicServer: Boolean?, result: MutableList<ServerAddress>) {
        if (callbacks != null) {
            var i = 0
            while (i < (callbacks?.size ?: 0)) {
                val callbackItem = callbacks?.get(i)
                if (callbackItem is LoginManagerCallback) {
                    callbackItem.onAddressSuccess(isPublicServer, result)
                }
                i++
            }
        }
    }

    /**
     * Called both by the SDK bridge and by login's network timeout. The event is logged under the
     * current tag.
     */
    fun notifyBlockFailed(processStep: FsProcessStep, code: Int, msg: String) {
        Log.info(tag, "onBlockFailed-->$processStep--code-->$code--msg-->$msg")
        if (callbacks != null) {
            var i = 0
            while (i < (callbacks?.size ?: 0)) {
                val callbackItem = callbacks?.get(i)
                // Unlike most notify methods, this reaches every ICallback, not just
                // LoginManagerCallback instances.
                callbackItem?.onBlockFailed(processStep, code, msg)
                i++
            }
        }
    }

    /**
     * Also reaches every ICallback. data defaults to null for callers that have no payload.
     */
    fun notifySuccess(fsProcessStep: FsProcessStep, data: Any? = null) {
        if (callbacks != null) {
            var i = 0
            while (i < (callbacks?.size ?: 0)) {
                val callbackItem = callbacks?.get(i)
                callbackItem?.onSuccess(fsProcessStep, data)
                i++
            }
        }
    }

    /**
     * State updates go only to LoginManagerCallback listeners.
     */
    fun notifyState(key: Long, msg: String) {
        if (callbacks != null) {
            var i = 0
            while (i < (callbacks?.size ?: 0)) {
                val callbackItem = callbacks?.get(i)
                if (callbackItem is LoginManagerCallback) {
                    callbackItem.onState(key, msg)
                }
                i++
            }
        }
    }
}
