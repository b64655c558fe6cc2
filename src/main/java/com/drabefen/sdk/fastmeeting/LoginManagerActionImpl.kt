/*
 * Drives three sign-in flows as queues of keyed tasks in a TaskProcess: joining a meeting, logging
 * in with credentials, and automatic login. Each flow first resets shared state through
 * resetTaskProcess, queues its tasks and starts them. The LoginManagerActionProxy overrides answer
 * action requests from LoginManagerConfState by posting a result under a fixed action id, and most
 * of those ids match the task keys queued by the flows. Task outcomes come back through
 * innerCallback, which advances or clears the queue and passes the result to the outer callback.
 * The volatile flags cancelled, roomExited and requestType are shared between these paths, and the
 * code also tracks and reports waiting-room state.
 */
package com.drabefen.sdk.fastmeeting

import android.content.Context
import com.ixrodor.meeting.MeetingModule
import com.ixrodor.meeting.interfaces.IWaitingRoomModel
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.drabefen.common.BaseApp
import com.drabefen.fastmeetingcloud.AppContextProvider
import com.drabefen.fastmeetingcloud.LoginManagerStateNotify
import com.drabefen.fastmeetingcloud.MeetingStateManager
import com.drabefen.fastmeetingcloud.R
import com.drabefen.nativeapi.adaptor.LoginParam
import com.drabefen.nativeapi.adaptor.RoomInfo
import com.drabefen.nativeapi.interfaces.ConfDataContainer
import com.drabefen.nativeapi.interfaces.ISwitchWaitingConfStateNotify
import com.drabefen.nativeapi.interfaces.LoginManagerActionProxy
import com.drabefen.nativeapi.interfaces.LoginManagerConfState
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState
import com.drabefen.sdk.FastMeetingSDK
import com.drabefen.sdk.PlatformConfig
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.configcenter.ConfigChannelModel
import com.drabefen.sdk.configcenter.ConfigModel
import com.drabefen.sdk.flow.tasks.LoginBaseTask
import com.drabefen.sdk.flow.tasks.LoginManagerCommonTask
import com.drabefen.sdk.flow.tasks.LoginManagerTokenTask
import com.drabefen.sdk.flow.tasks.LoginQueryAllAddressTask
import com.drabefen.sdk.flow.tasks.LoginQueryLocalFeatureTask
import com.drabefen.sdk.flow.tasks.LoginQueryNetFeatureTask
import com.drabefen.sdk.flow.tasks.LoginQueryPaasAuthInfoTask
import com.drabefen.sdk.flow.tasks.LoginQueryRoomInfoTask
import com.drabefen.sdk.flow.tasks.LoginQueryUserInfoTask
import com.drabefen.sdk.flow.tasks.LoginRefreshTokenTask
import com.drabefen.sdk.flow.tasks.UpdateTask
import com.drabefen.sdk.kit.logger.Log
import com.drabefen.sdk.open.pojo.JoinMeetingParam
import com.drabefen.sdk.repository.bean.ServerAddress
import com.drabefen.sdk.repository.request.UpdateRequestDto
import com.drabefen.sdk.server.ServerManager
import com.drabefen.sdk.utils.StartupRoomManager

/**
 * @description LoginManagerActionProxy 回调方法的自定义实现类
 */
class LoginManagerActionImpl(loginManagerCallback: LoginManagerCallback) :
    LoginManagerActionProxy(), IWaitingRoomModel {
    /**
     * 回调
     */
    private val callback: LoginManagerCallback = loginManagerCallback

    /**
     * 主线程
     */
    private var mainHandler: Handler? = null

    /**
     * 标识：是否取消
     */
    @Volatile
    private var cancelled = false

    /**
     * 标识：是否退出房间
     */
    @Volatile
    private var roomExited = false

    /**
     * Set only by resetTaskProcess: 1 for joinMeetingFlow, and 0 for loginFlow and autologin.
     * cancelFlow cancels the join and the room startup only when this is 1.
     */
    @Volatile
    private var requestType = 0

    /**
     * 任务处理
     */
    private var taskProcess: TaskProcess ?= null

    /**
     *  标识是否在waiting room。
     */
    private var waitingRoom = false

    private val tag = LoginManagerActionImpl::class.java.simpleName

    /**
     * 用户登录
     */
    private val LOGIN_TYPE_USER = 1

    /**
     * 游客登录
     */
    private val LOGIN_TYPE_GUEST = 2

    /**
     * token 刷新提前量
     */
    private val TOKEN_REFRESH_MARGIN = 60000L

    /**
     * 重写内部回调方法
     */
    private val innerCallback = object : LoginManagerCallback {
        // While cancelled, a result is still posted to LoginManagerConfState (status 1, with -1
        // and an empty string) so the requested action gets an answer, but the outer callback is
        // not told and the remaining queued tasks are dropped.
        override fun onSuccess(fsProcessStep: FsProcessStep, any: Any?, taskId: Long, action: Long) {
            Log.info(tag, "loginManagerCallback-->onSuccess-->${fsProcessStep}---taskId-->${taskId}---action-->$action")
            // 已取消：不再通知回调，清空待执行任务
            if (cancelled) {
                // A taskId or action of -1 is never posted to LoginManagerConfState anywhere in
                // this class; setupRoom advances the queue itself in that case.
                if (taskId != -1L && action != -1L) {
                    LoginManagerConfState.getInstance()
                        .putActionResult(
                            taskId,
                            action,
                            1L,
                            -1L,
                            ""
                        )
                }
                taskProcess?.clearPendingTasks()
                return
            }
            callback.onSuccess(fsProcessStep, any, taskId, action)
            // Token, component-init and local-config steps move the queue on. User-info and
            // room-info steps do the same but first fill UpdateTask's DTO. Entering the room ends
            // the flow. Every other step answers its action with status 0.
            when (fsProcessStep) {
                FsProcessStep.TOKEN,FsProcessStep.INIT_COMPONENT, FsProcessStep.GET_LOCAL_CONFIG -> {
                    taskProcess?.runNextTask(taskId, action)
                }
                FsProcessStep.GET_LOCAL_USER_INFO,FsProcessStep.GET_ROOM_INFO -> {
                    // The lambda sees the next task before it runs, so UpdateTask (key 15) gets
                    // its updateDto from the outer callback here; a null from getTaskNeedInfo
                    // leaves the DTO null through the nullable cast.
                    taskProcess?.runNextTask(taskId, action) { task ->
                        if (task is UpdateTask) {
                            task.updateDto = callback.getTaskNeedInfo(task) as UpdateRequestDto?
                        }
                    }
                }
                // ENTER_MEETING_ROOM is the end of a join, so any tasks still queued are
                // discarded.
                FsProcessStep.ENTER_MEETING_ROOM -> clearTaskProcess()
                else -> {
                    if (taskId != -1L && action != -1L) {
                        LoginManagerConfState.getInstance()
                            .putActionResult(
                                taskId,
                                action,
                                0L,
                                0L,
                                "0"
                            )
                    }
                }
            }
        }

        override fun onAddressFailed(
            fsProcessStep: FsProcessStep,
            code: Int,
            msg: String,
            isPublicServer: Boolean?
        ) {
            Log.info(tag, "loginManagerCallback-->onAddressFailed")
            // The failure goes to the outer callback without task or action ids, and the queue is
            // neither advanced nor cleared here.
            notifyAddressFailed(isPublicServer, fsProcessStep, code, msg)
        }

        override fun onAddressSuccess(isPublicServer: Boolean?, result: MutableList<ServerAddress>) {
            Log.info(tag, "loginManagerCallback-->onAddressSuccess")
            // The address task does not answer an action id; its success moves the queue to the
            // next task before the outer callback hears of it.
            notifyAddressSuccess(isPublicServer, result)
        }

        override fun onBlockFailed(
            processStep: FsProcessStep,
            code: Int,
            msg: String,
            taskId: Long,
            action: Long
        ) {
            Log.info(
                tag,
                "loginManagerCallback-->onFailed-->${processStep}---taskId=${taskId}---action=${action}--code=${code}"
            )
            // With ids, the action is answered with status 2, the same status runTask posts when
            // there is no network. Without ids, nothing can be answered, so the whole flow is
            // cancelled instead.
            if (taskId != -1L && action != -1L) {
                LoginManagerConfState.getInstance()
                    .putActionResult(taskId, action, 2L, 0L, "0")
            } else {
                cancelMeeting()
            }
            var newMsg = msg
            if (processStep == FsProcessStep.ENTER_MEETING_ROOM) {
                // Code 8451 while the waiting-room flag is set is shown with the meeting module's
                // localized waiting-room text; every other code keeps its message.
                newMsg = if (8451 == code && isWaitingRoom()) {
                    AppContextProvider.getInstance().context.getString(com.ixrodor.meeting.R.string.hst_protocol_0x2103_WaitingRoom)
                } else {
                    msg
                }
                // exitRoom is guarded by roomExited, so repeated room failures within one flow
                // exit the room only once.
                exitRoom()
            }
            callback.onBlockFailed(processStep, code, newMsg, taskId, action)
        }
    }

    init {
        // Registers innerCallback, wrapped in LoginManagerStateNotify, together with this object
        // as the action proxy. Task results therefore arrive in innerCallback, and action requests
        // arrive at the overrides below.
        val action = LoginManagerStateNotify(innerCallback)
        LoginManagerConfState.getInstance().initAction(action, this)
        // Used by runOnMainThread to post work when a call comes from another thread.
        mainHandler = Handler(Looper.getMainLooper())
        // The meeting screens ask the meeting module whether the local user waits in the
        // waiting room; this flow knows.
        MeetingModule.getInstance().setWaitingRoomModel(this)
    }

    /**
     * 用户加入房间流程
     * @param userJoin 传给 joinMeeting 的第一个参数
     * @param isLogin 是否是用户登录
     * @param joinMeetingParam 入会参数
     * @param isThird 是否第三方加入
     */
    fun joinMeetingFlow(userJoin: Boolean, isLogin: Boolean, joinMeetingParam: JoinMeetingParam, isThird: Boolean = false) {
        // Clears the flag left over from a previous meeting so failure messages and isWaitingRoom
        // start from "not waiting".
        setWaitingRoom(false)
        // 1：入会流程
        resetTaskProcess(1)
        // The server-update task (key 2) is queued only while MeetingStateManager reports that the
        // server has not been updated yet.
        if (!MeetingStateManager.instance.isServerUpdated()) {
            taskProcess?.addTask(2L, LoginManagerCommonTask { _, _ ->
                LoginManagerConfState.getInstance().updateServer()
            })
        }
        Log.info(tag, "joinMeetingFlow-->isLogin=$isLogin-->isThird=$isThird-->joinMeetingParam$joinMeetingParam")
        // Key 3 is the address query. queryAllServiceAddress answers action 3, and the queue moves
        // on from here through onAddressSuccess.
        taskProcess?.addTask(3L, LoginQueryAllAddressTask(loginManagerCallback = innerCallback, isThird = isThird))
        // Third-party joins and guests never queue a token refresh.
        if (!isThird && isLogin) {
            val loginInfo = PlatformConfig.getInstance().loginInfo
            // Refresh is queued when the cached timestamp lies in the future (clock moved back) or
            // when elapsed time exceeds the lifetime minus the margin; e.g. expires=7200 gives
            // 7200*1000-60000 = 7,140,000 ms before a refresh is added.
            if (loginInfo.currentTimeStamp > System.currentTimeMillis() || System.currentTimeMillis() - loginInfo.currentTimeStamp > loginInfo.expires * 1000 - TOKEN_REFRESH_MARGIN) {
                val refreshToken: String = loginInfo.refreshToken
                taskProcess?.addTask(11L, LoginRefreshTokenTask(innerCallback, "refresh_token", refreshToken))
            }
        }
        val roomNumber: Long = joinMeetingParam.inviteCode
        // Key 9 looks up the room for the invite code; verifyRoom answers action 9.
        taskProcess?.addTask(9L, LoginQueryRoomInfoTask(loginManagerCallback = innerCallback, roomNumber))
        if (!isThird) {
            // Third-party joins skip the update check (key 15).
            taskProcess?.addTask(15L, UpdateTask(loginCallback = innerCallback))
        }
        // Runs setupRoom with the taskId and action of the call that triggers it. When both are
        // -1, setupRoom advances the queue itself instead of answering an action.
        val runNextTaskTask = LoginManagerCommonTask { taskId, action ->
            setupRoom(userJoin,isLogin, joinMeetingParam, taskId, action)
        }
        // addTask returns the process, so run adds key 100 right after 101; that task calls
        // joinMeeting with the same userJoin and isLogin flags.
        taskProcess?.addTask(101L, runNextTaskTask)?.run {
            addTask(100L, LoginManagerCommonTask { _, _ ->
                LoginManagerConfState.getInstance().joinMeeting(userJoin, isLogin)
            })
        }
        // Logged-in users queue only the network features. Guests also queue local features and
        // PaaS auth, with isOpenOauth set to true.
        if (isLogin) {
            taskProcess?.addTask(5L, LoginQueryNetFeatureTask(loginManagerCallback = innerCallback))
        } else {
            taskProcess?.addTask(4L, LoginQueryLocalFeatureTask(loginManagerCallback = innerCallback))
                ?.addTask(5L, LoginQueryNetFeatureTask(loginManagerCallback = innerCallback))
                ?.addTask(6L, LoginQueryPaasAuthInfoTask(loginManagerCallback = innerCallback, isOpenOauth = true))
        }
        taskProcess?.runPendingTasks()
    }

    /**
     * @description 用户登录流程
     * @param userName 用户账号
     * @param password 用户密码
     * @param loginType 登录类型
     * @param isThird 是否第三方加入
     */
    fun loginFlow(userName: String, password: String, loginType: String = "password", isThird: Boolean = false) {
        // requestType becomes 0, so cancelling this flow never cancels a join or a room startup.
        resetTaskProcess()
        Log.info(tag, "loginFlow-->isThird$isThird")
        if (!MeetingStateManager.instance.isServerUpdated()) {
            taskProcess?.addTask(2L, LoginManagerCommonTask { _, _ ->
                LoginManagerConfState.getInstance().updateServer()
            })
        }
        taskProcess?.addTask(3L, LoginQueryAllAddressTask(loginManagerCallback = innerCallback, isThird = isThird))
        // Key 11 requests a token with the credentials, the app's versionName and getSdkVersion's
        // value. Key 10 then queries user info, which verifyUser answers as action 10.
        taskProcess?.addTask(11L,LoginManagerTokenTask(loginCallback = innerCallback, tag = loginType, userName = userName, pwdValue = password, versionNo = getVersionName(), sdkVersion = getSdkVersion()))
            ?.addTask(10L,  LoginQueryUserInfoTask(loginManagerCallback = innerCallback))
        if (!isThird) {
            taskProcess?.addTask(15L, UpdateTask(loginCallback = innerCallback))
        }
        // Key 102 calls login() on LoginManagerConfState after local features (key 4). Network
        // features (5) and PaaS auth (6) follow, and the chain is started at the end.
        taskProcess?.addTask(4L, LoginQueryLocalFeatureTask(loginManagerCallback = innerCallback))?.addTask(
            102L, LoginManagerCommonTask { _, _ ->
                LoginManagerConfState.getInstance().login()
            }
        )?.addTask(5L, LoginQueryNetFeatureTask(loginManagerCallback = innerCallback))
            ?.addTask(6L, LoginQueryPaasAuthInfoTask(loginManagerCallback = innerCallback))?.run {
                runPendingTasks()
            }
    }

    /**
     * 获取入会请求类型
     */
    fun getRequestType(): Int {
        return requestType
    }

    /**
     * 更新服务器
     */
    fun updateServer2(){
        // Calls updateServer directly, with no task queued; the flows queue the same call as task
        // key 2.
        LoginManagerConfState.getInstance().updateServer()
    }

    /**
     * Answers action 3 at once with status 0 and does not touch the queue.
     */
    override fun queryAllServiceAddress(taskId: Long) {
        Log.info(tag, "queryAllServiceAddress-->$taskId")
        LoginManagerConfState.getInstance()
            .putActionResult(taskId, 3L, 0L, 0L, "0")
    }

    /**
     * Advances the queue. If the next task is the local-feature query, it is first told the
     * current server state from ServerManager.
     */
    fun continueTask() {
        Log.info(tag, "continueTask")
        taskProcess?.runNextTask { task ->
            if (task is LoginQueryLocalFeatureTask) {
                task.setPublicServer(ServerManager.getInstance().getServerState())
            }
        }
    }

    override fun queryLocalFeature(taskId: Long) {
        Log.info(tag, "queryLocalFeature-->$taskId")
        LoginManagerConfState.getInstance()
            .putActionResult(taskId, 4L, 0L, 0L, "0")
    }

    /**
     * Runs queued task key 5 bound to this taskId and action 5. Unlike runTask, this path does not
     * check the network first.
     */
    override fun queryNetFeature(taskId: Long) {
        Log.info(tag, "queryNetFeature-->doAction--$taskId")
        taskProcess?.runKeyTaskSave(5L, taskId, 5L)
    }

    /**
     * With fspConfigState off, action 6 is answered with status 0 and no PaaS task runs. With it
     * on, key 6 runs through runTask and its network check. The pending queue is cleared
     * afterwards in both cases.
     */
    override fun queryPassAuthInfo(taskId: Long) {
        Log.info(tag, "queryPassAuthInfo-->$taskId-->fspConfigState${ConfigChannelModel.getInstance().fspConfigState}")
        if (!ConfigChannelModel.getInstance().fspConfigState) {
            LoginManagerConfState.getInstance()
                .putActionResult(taskId, 6L, 0L, 0L, "0")
        } else {
            runTask(6L, taskId, 6L)
        }
        clearTaskProcess()
    }

    /**
     * Answers action 11 at once with status 0; the queued LoginRefreshTokenTask is not started
     * from here.
     */
    override fun refreshToken(taskId: Long) {
        LoginManagerConfState.getInstance()
            .putActionResult(taskId, 11L, 0L, 0L, "0")
    }

    override fun verifyRoom(taskId: Long) {
        Log.info(tag, "verifyRoom-->$taskId")
        LoginManagerConfState.getInstance()
            .putActionResult(taskId, 9L, 0L, 0L, "0")
    }

    override fun verifyUser(taskId: Long) {
        Log.info(tag, "verifyUser-->$taskId")
        LoginManagerConfState.getInstance().putActionResult(taskId, 10L, 0L, 0L, "0")
    }

    /**
     * When the user confirms, the password is stored in the cached login parameters, saved, and
     * reported to MeetingStateManager. inputPasswordCallback receives the click result whether or
     * not the user confirmed.
     */
    override fun inputPassword() {
        Log.info(tag, "inputPassword")
        callback.inputPassword { inputPwd, isJoinClick ->
            if (isJoinClick) {
                saveRoomPassword(inputPwd)
                MeetingStateManager.instance.onRoomPasswordConfirmed()
            }
            inputPasswordCallback(isJoinClick)
        }
    }

    override fun enterWaitingRoom(waitingConfId: Long) {
        super.enterWaitingRoom(waitingConfId)
        // The flag is set before the switch starts, so a room failure during the switch already
        // counts as a waiting-room case in onBlockFailed.
        setWaitingRoom(true)
        val waitingState = MeetingRoomConfState().apply {
            readySwitchWaitingRoom(waitingConfId, object : ISwitchWaitingConfStateNotify {
                override fun didEnterWaitingRoomSuccess() {
                    // Goes straight to the outer callback, not through innerCallback, so reaching
                    // the waiting room does not clear the task queue.
                    callback.onSuccess(FsProcessStep.ENTER_MEETING_ROOM, true)
                }

                // Admitted from the waiting room into the meeting: the local user no longer waits.
                override fun didWaitingRoomSwitchToMain() {
                    setWaitingRoom(false)
                }

                // Only entering and leaving the waiting room matter to this flow; the other switch
                // events are not reported.
                override fun onState(paramIn: Int) {}
                override fun onActionResult(paramIn: Int) {}
                override fun didEnterWaitingRoom() {}
                override fun didCancelEnterWaitingRoom() {}
                override fun didWaitingRoomSwitchSuccess() {}
                override fun didReEnterWaitingRoom() {}
                override fun didCancelReEnterWaitingRoom() {}
                override fun didCancelWaitingRoomSwitchToMain() {}
            })
        }
        // The switch starts only after the notify object is registered by readySwitchWaitingRoom
        // above.
        waitingState.enterWaitingRoom()
    }

    override fun startupComplete() {
        // Clearing cancelled here lets a later cancelMeeting act again after the room has started.
        cancelled = false
        // In the waiting room, completion is passed to a new MeetingRoomConfState. Otherwise
        // ENTER_MEETING_ROOM with false goes directly to the outer callback, which bypasses
        // innerCallback's queue clearing.
        if (waitingRoom) {
            MeetingRoomConfState().enterWaitingRoomSuccess()
        } else {
            callback.onSuccess(
                FsProcessStep.ENTER_MEETING_ROOM,
                false
            )
        }
        Log.info(tag, "startupComplete")
    }

    /**
     * 获取版本号
     */
    fun getVersionName(): String {
        val context: Context = FastMeetingSDK.getInstance().context.applicationContext
        var versionName: String = ""
        try {
            // Reads the installed app's versionName; it stays empty when the package is not found
            // or has no versionName.
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }


    /**
     * 获取sdkVersion
     */
    private fun getSdkVersion(): String {
        return "1.0"
    }

    /**
     * 检查更新
     */
    override fun checkUpgrade(taskId: Long) {
        // Answers action 15 at once with status 0.
        Log.info(tag, "checkUpgrade-->$taskId")
        LoginManagerConfState.getInstance()
            .putActionResult(taskId, 15L, 0L, 0L, "0")
    }

    /**
     * 自动登录
     * @param isForceLogin 写入登录参数的 isForceLoginPaas
     */
    fun autologin(isForceLogin : Boolean) {
        // Unlike loginFlow, this queues no token or user-info task and no UpdateTask, and the
        // address task uses its default third-party setting.
        resetTaskProcess()
        Log.info(tag, "autologin")
        if (!MeetingStateManager.instance.isServerUpdated()) {
            taskProcess?.addTask(2L, LoginManagerCommonTask { _, _ ->
                LoginManagerConfState.getInstance().updateServer()
            })
        }
        taskProcess?.addTask(3L, LoginQueryAllAddressTask(loginManagerCallback = innerCallback))
        val loginInfo = PlatformConfig.getInstance().loginInfo
        // Same refresh rule as in joinMeetingFlow, applied here without any user-type condition.
        if (loginInfo.currentTimeStamp > System.currentTimeMillis() || System.currentTimeMillis() - loginInfo.currentTimeStamp > loginInfo.expires * 1000 - TOKEN_REFRESH_MARGIN) {
            val refreshToken: String = loginInfo.refreshToken
            taskProcess?.addTask(11L, LoginRefreshTokenTask(innerCallback, "refresh_token", refreshToken))
        }
        taskProcess?.addTask(4L, LoginQueryLocalFeatureTask(loginManagerCallback = innerCallback))
            ?.addTask(102L, LoginManagerCommonTask { _, _ ->
                val  loginInfo =  ConfDataContainer.getInstance().loginInfoFromCache
                loginInfo.isForceLoginPaas = isForceLogin
                ConfDataContainer.getInstance().setLoginInfoToCache(loginInfo)
                LoginManagerConfState.getInstance().login()
            })
            ?.addTask(5L, LoginQueryNetFeatureTask(loginManagerCallback = innerCallback))
            ?.addTask(6L, LoginQueryPaasAuthInfoTask(loginManagerCallback = innerCallback))?.run {
                runPendingTasks()
            }
    }

    /**
     * 根据网络状态决定是否执行任务，无网络时直接向核心返回失败结果
     * @param taskKey 任务列表的 key
     * @param taskId 当前任务的 id
     * @param actionId 当前任务对应的 action 的 id
     */
    private fun runTask(taskKey: Long, taskId: Long, actionId: Long, setInfo:(task: LoginBaseTask?) -> Unit = {}) {
        // Without a network, the action is answered with failure status 2 and the task is not run.
        // isNetworkAvailable only checks that an active network exists.
        if (!isNetworkAvailable()) {
            LoginManagerConfState.getInstance().putActionResult(taskId, actionId, 2L, 0L, "0")
        } else {
            taskProcess?.runKeyTaskSave(taskKey, taskId, actionId, setInfo)
        }
    }

    /**
     * 取消登录流程
     */
    private fun cancelFlow() {
        Log.info(tag, "setCancelTag-->cancel")
        // Set before anything else, so results from tasks still running are answered with status 1
        // in onSuccess and never reach the outer callback.
        cancelled = true
        // 1：入会流程
        if (requestType == 1) {
            LoginManagerConfState.getInstance().cancelJoinMeeting()
            //如果正在连接，同时取消连接
            StartupRoomManager.getInstance().cancelStartup()
        }
        clearTaskProcess()
    }

    /**
     * 取消入会
     */
    fun cancelMeeting() {
        // The cancelled check runs inside the main-thread block, so repeated cancels do nothing
        // until resetTaskProcess or startupComplete clears the flag.
        runOnMainThread {
            if (!cancelled) {
                cancelFlow()
            }
        }
    }

    /**
     * 清空任务
     */
    fun clearTaskProcess() {
        // When called off the main thread, the clearing is only posted, so tasks can still be
        // pending when this returns.
        runOnMainThread {
            taskProcess?.clearPendingTasks()
        }
    }

    /**
     * 是否存在未执行的任务
     */
    fun hasRunningTask(): Boolean {
        // Returns false before any flow has created the task process.
        return taskProcess?.hasPendingTasks() ?: false
    }

    /**
     * 保存所需要的登录信息
     * @param userName 用户名
     * @param pwdValue 密码
     * @param nickName 用户昵称（游客登录）
     * @param roomPwd 房间密码
     * @param loginType LoginManagerActionImpl::LOGIN_TYPE_USER(用户登录)/LoginManagerActionImpl::LOGIN_TYPE_GUEST(游客登录）
     * @param noRegLogin 是否是个游客登录
     * @param loginRoom 加入房间号
     * @param joinRoomType 入会类型
     */
    private fun saveLoginInfo(
        userName: String?,
        pwdValue: String?,
        nickName: String?,
        roomPwd: String?,
        loginType: Int,
        noRegLogin: Boolean,
        loginRoom: Long,
        joinRoomType: Int = 0
    ) {
        val instance = ConfDataContainer.getInstance()
        // The cached parameters are updated in place and written back before
        // saveLoginParamFromCache, so the save uses these values. The token always comes from
        // PlatformConfig.
        val loginInfo: LoginParam = instance.getLoginInfoFromCache()
        loginInfo.strLastUserName = userName
        loginInfo.strUserPassword = pwdValue
        loginInfo.strLastNickName = nickName
        loginInfo.strRoomPassword = roomPwd
        loginInfo.userLoginType = loginType
        loginInfo.isLoginWithUnRegister = noRegLogin
        loginInfo.dwLoginRoomID = loginRoom
        loginInfo.joinRoomType = joinRoomType
        loginInfo.token=PlatformConfig.getInstance().token
        instance.setLoginInfoToCache(loginInfo)
        instance.saveLoginParamFromCache()
    }

    /**
     * 设置房间信息
     */
    private fun setupRoom(userJoin: Boolean, isLogin: Boolean, joinMeetingParam: JoinMeetingParam, taskId: Long,
                          action: Long) {
        val roomData = ConfDataContainer.getInstance()
        val roomInfo = RoomInfo()
        roomInfo.dwRoomID = joinMeetingParam.inviteCode
        Log.info(tag, "param.userName = ${joinMeetingParam.userName}")
        if (isLogin) {
            var name: String = PlatformConfig.getInstance().getLoginName()
            Log.info(tag, "name = $name")
            var pwdValue = ""
            // For third-party meetings, the name and the password field come from the third-party
            // config's user name and token.
            if (ServerManager.getInstance().isThirdMeeting()) {
                //如果是第三方入会
                name = PlatformConfig.getInstance().getThirdPlatformConfig().userName
                pwdValue = PlatformConfig.getInstance().getThirdPlatformConfig().token
            } else {
                // On its own server the cached password is used. On any other server, the cached
                // token replaces it, falling back to PlatformConfig's token when the cached one is
                // null.
                val loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache()
                pwdValue = loginParam?.strUserPassword ?: ""
                if (!ServerManager.getInstance().isCurFMServer()) {
                    pwdValue = loginParam!!.token
                            ?: PlatformConfig.getInstance().token
                }
            }
            // An empty login name falls back to the name typed into the join parameters.
            if (name.isEmpty()) {
                name = joinMeetingParam.userName
            }
            Log.info(tag, "loginname = $name")
            saveLoginInfo(
                name, pwdValue, null, joinMeetingParam.password, LOGIN_TYPE_USER,
                false, joinMeetingParam.inviteCode, joinMeetingParam.joinType
            )
        } else {
            // Guests store no user name or password, use the given name as nickname, and add the
            // server's companyId to the room info.
            saveLoginInfo(
                null, null, joinMeetingParam.userName, joinMeetingParam.password, LOGIN_TYPE_GUEST,
                true, joinMeetingParam.inviteCode, joinMeetingParam.joinType
            )
            roomInfo.companyId = ServerManager.getInstance().companyId.toString()
        }
        // When the room info is rejected, the local config file is pushed back to the frame core.
        // ENTER_MEETING_ROOM then fails through innerCallback, which for this step also exits the
        // room.
        if (!roomData.setCurrentRoomInfo(roomInfo)) {
            ConfigModel.getInstance()
                .apply {
                    setToFrameCore(localConfigFromFile)
                }
            innerCallback.onBlockFailed(
                FsProcessStep.ENTER_MEETING_ROOM, -1, BaseApp.getInstance().getString(
                    R.string.room_list_fail_set_room_id
                )
            )
        } else {
            // When started by a native action, that action is answered with status 0. Otherwise
            // the queue is advanced here.
            if (taskId != -1L && action != -1L) {
                LoginManagerConfState.getInstance()
                    .putActionResult(
                        taskId,
                        action,
                        0L,
                        0L,
                        "0"
                    )
            } else {
                taskProcess?.runNextTask()
            }
        }
    }

    /**
     * 通知地址获取失败
     */
    private fun notifyAddressFailed(isPublicServer: Boolean?, step: FsProcessStep, code: Int, msg: String) {
        // isPublicServer is not passed on.
        callback.onBlockFailed(step, code, msg)
    }

    /**
     * 通知地址获取成功
     */
    private fun notifyAddressSuccess(isPublicServer: Boolean?, result: MutableList<ServerAddress>) {
        // The queue moves on before the outer callback is told of the addresses.
        taskProcess?.runNextTask()
        callback.onAddressSuccess(isPublicServer, result)
    }

    /**
     * 设置密码
     */
    private fun saveRoomPassword(pwd: String) {
        val instance = ConfDataContainer.getInstance()
        val loginInfo = instance.loginInfoFromCache
        loginInfo.strRoomPassword = pwd
        instance.setLoginInfoToCache(loginInfo)
        instance.saveLoginParamFromCache()
    }

    /**
     * 主线程
     */

    private fun runOnMainThread(block: () -> Unit) {
        // On the main thread the block runs inline and at once. From other threads it is posted,
        // and the Runnable removes itself from the handler after running.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            mainHandler?.post(object : Runnable {
                override fun run() {
                    block.invoke()
                    mainHandler?.removeCallbacks(this)
                }
            })
        } else {
            block.invoke()
        }
    }


    /**
     * 是否连接网络
     */
    private fun isNetworkAvailable(): Boolean {
        // Any non-null active network counts as available; whether it is actually connected is not
        // checked.
        val man = FastMeetingSDK.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = man.activeNetworkInfo
        return info != null
    }

    private fun setWaitingRoom(waitingRoom: Boolean) {
        Log.info(tag, "setWaitingRoom:$waitingRoom")
        this.waitingRoom = waitingRoom
    }

    /**
     * 是否在等候大厅
     */
    override fun isWaitingRoom(): Boolean {
        // Read by the meeting module through IWaitingRoomModel and by innerCallback when it picks
        // a failure message.
        return waitingRoom
    }

    /**
     *  退出会议
     */
    fun exitRoom() {
        runOnMainThread {
            // roomExited is set only after both exit calls, and resetTaskProcess clears it at the
            // start of the next flow.
            if (!roomExited) {
                LoginManagerConfState.getInstance().exitMeetingRoom()
                ConfDataContainer.getInstance().exitMeetingRoom()
                roomExited = true
            }
        }
    }

    /**
     * 重置数据
     * @param requestType 请求类型 登录或入会
     */
    private fun resetTaskProcess(requestType : Int = 0) {
        // The same TaskProcess is reused across flows, with its pending tasks cleared. Resetting
        // cancelled and roomExited keeps the last flow's cancel or exit from blocking the new one.
        this.requestType = requestType
        cancelled = false
        roomExited = false
        if (taskProcess == null) {
            taskProcess = TaskProcess()
        } else {
            taskProcess?.clearPendingTasks()
        }
    }

}
