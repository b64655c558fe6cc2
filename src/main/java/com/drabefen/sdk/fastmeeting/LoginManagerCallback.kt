/*
 * Extends ICallback with login-flow hooks: address query results, state and start notices,
 * password and room-lock prompts that hand the implementer a function to call back with the
 * answer, flow release and task data lookup; every hook has a default body.
 */
package com.drabefen.sdk.fastmeeting

import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.flow.tasks.LoginBaseTask
import com.drabefen.sdk.repository.bean.ServerAddress

interface LoginManagerCallback : ICallback {

    /**
     * 地址类请求（查询服务地址、获取所有公有服务信息），请求成功
     */
    fun onAddressSuccess(isPublicServer: Boolean?, result: MutableList<ServerAddress>) {

    }

    /**
     * 地址类请求（查询服务地址、获取所有公有服务信息），请求失败
     */
    fun onAddressFailed(
        fsProcessStep: FsProcessStep,
        code: Int = 0,
        msg: String = "",
        isPublicServer: Boolean?
    ) {

    }

    /**
     * open_server 遇到网络错误。
     * onActionStart ~ onSuccess(LOGIN)参数为true时
     */

    fun onState(key: Long, msg: String = "") {

    }

    /**
     * 开始  open_server ~ onSuccess(LOGIN)参数为true或者回调onState(NET_ERR)
     */
    fun onActionStart() {
    }

    /**
     * 带有登录地址时，输入密码
     */
    fun inputPassword(function: (pwd: String, isExit: Boolean) -> Unit) {

    }

    /**
     * 释放流程
     */
    fun releaseFlow(requestType: Int) {
    }

    /**
     * 加入会议时房间已锁定，进入等待页
     */
    fun roomLockedWaiting(function: (isExit: Boolean) -> Unit) {

    }

    /** 获取任务所需数据
     * @param task LoginBaseTask
     * @return Any?
     */
    fun getTaskNeedInfo(task: LoginBaseTask): Any? {
        // The default supplies no data, so a task asking for information gets null unless an
        // implementer overrides this.
        return null
    }


}
