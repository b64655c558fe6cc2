/*
 * Requests the entrance configuration and stores its semicolon-separated address list. When
 * ServerManager reports a false server state, it also checks the server version, and then requests
 * a configuration from each distinct address. The first reply with code 0 wins: serverResolved
 * makes later replies return early, the server state and the optional saved or third-party address
 * are recorded, and the listener and loginManagerCallback are told. Every request error and every
 * null or nonzero reply goes through the synchronized reportFailure. It raises a block failure
 * once the failure count reaches the number of distinct addresses. The addresses field must be set
 * before any request completes, and runTaskInner sets it before calling getAllAddress.
 */
package com.drabefen.sdk.flow.tasks

import android.text.TextUtils
import com.ixrodor.meeting.GlobalConfig
import com.drabefen.fastmeetingcloud.UiScheduler
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify
import com.drabefen.sdk.annotation.FsProcessStep
import com.drabefen.sdk.fastmeeting.LoginManagerCallback
import com.drabefen.sdk.server.EntranceConfigModel
import com.drabefen.sdk.server.ServerManager

/**
 * 获取全部集群地址，并进行连接测试
 */
class LoginQueryAllAddressTask(
    private val loginManagerCallback: LoginManagerCallback,
    private val host: String = "",
    private val port: String = "",
    private val isSaveServer: Boolean = false,
    private val isThird: Boolean = false,
    uiSchedulers: UiScheduler? = null
) : LoginBaseTask(
    uiSchedulers
) {

    /**
     * 已失败的地址请求个数
     */
    @Volatile
    private var callbackCount = 0

    /**
     * Assigned in onEntranceConfigRep; reportFailure dereferences it with !!, so it must be set
     * before any address reply arrives.
     */
    private var addresses: Array<String>? = null

    /**
     * 是否已经处理过该事件
     */
    @Volatile
    private var serverResolved = false

    /**
     * 向每个地址请求配置，采用最先成功的结果
     */
    fun getAllAddress(addresses: Array<String>, platformType: String, serverVersion: String) {
        // Duplicate addresses are merged, so each distinct address is requested once. The failure
        // threshold in reportFailure likewise counts distinct addresses.
        val mapList = HashSet<String>()
        mapList.addAll(addresses)

        for (address in mapList) {
            // An address whose repository or service is null is skipped: no request is made and
            // nothing is counted for it.
            val service = netRepository()?.configAddress(address)
            if (service != null) {
                doWork(service,
                    callback = { throwable, code ->
                        reportFailure(code, throwable?.message.toString())
                    },
                    resultBlock = { response ->
                        if(serverResolved){
                            // Ignoring replies after the first success means only one address is
                            // applied and the success callbacks fire once.
                            return@doWork
                        }
                        if (response == null) {
                            // A null response counts as one failed address, with code -1 and an
                            // empty message.
                            reportFailure(-1, "")
                            return@doWork
                        }

                        if (response.code != 0) {
                            reportFailure(
                                response.code,
                                response.message
                            )
                        } else {
                            // The flag is set before any other work, so replies arriving after
                            // this point return early at the check above.
                            serverResolved = true
                            taskTracker().complete()
                            if (isSaveServer) {
                                // With the default constructor values, host and port are saved as
                                // empty strings.
                                ServerManager.getInstance().addServer(
                                    host,
                                    port,
                                    platformType,
                                    serverVersion,
                                    address
                                )
                            }
                            if (isThird) {
                                ServerManager.getInstance().setThirdUrl(address)
                            }
                            ServerManager.getInstance().setServerState(toServerState(isPublicServer))
                            // addresses here is the method parameter, the list as received and
                            // including duplicates, not the deduplicated set.
                            listener().onGetAddress(response.result, addresses, address, isThird)
                            loginManagerCallback.onAddressSuccess(
                                isPublicServer,
                                response.result
                            )
                        }
                    })
            }
        }

    }

    /**
     * 版本号不低于4.30时返回true（主版本号大于4，或主版本号为4且次版本号不小于30）
     */
    fun isServerVersionSupport(serverVersion: String): Boolean {
        try {
            if (!TextUtils.isEmpty(serverVersion)) {
                // If any part is not numeric, toInt throws and the catch returns false, so "v4.30"
                // or "4.x" is unsupported; "4.30.7" is supported because only the first two parts
                // are read.
                val parts = serverVersion.trim { it <= ' ' }.split(".")
                // "4.30", "4.31" and "5.0" return true, "4.29" and "3.40" return false. A
                // single-part version such as "4" is rejected.
                val major = parts[0].toInt()
                if (parts.size > 1 && (major > 4 || major == 4 && parts[1].toInt() >= 30)) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 请求入口信息，成功后查询全部地址
     */
    override fun runTaskInner(taskId: Long, action: Long) {
        EntranceConfigModel.getInstance().requestEntranceConfig(object : EntranceConfigNotify {
            override fun onEntranceConfigFailed(nError: Int) {
                // isPublicServer is not assigned on this path, so the recorded state reflects
                // whatever it already held.
                ServerManager.getInstance().setServerState(toServerState(isPublicServer))
                loginManagerCallback.onAddressFailed(
                    FsProcessStep.GET_ADDRESS,
                    nError,
                    "",
                    isPublicServer
                )
            }

            override fun onEntranceConfigRep(
                platformType: String,
                serverVersion: String,
                codeAndAddress: String
            ) {
                GlobalConfig.SERVER_EDITION = serverVersion
                listener().onEntranceConfigRep(platformType, serverVersion, codeAndAddress)
                // For example, "a;b;a" gives three entries but two distinct addresses, so the
                // failure threshold becomes 2; "a;b;" also yields an empty third entry.
                addresses = codeAndAddress.split(Regex(";")).toTypedArray()
                // The comparison is exact and case-sensitive, so any other platformType, including
                // "Public", counts as not public.
                isPublicServer = "public" == platformType
                ServerManager.getInstance().setServerState(toServerState(isPublicServer))
                GlobalConfig.IS_PUBLIC = ServerManager.getInstance().serverState
                // Rejection here stops the flow with block code -100 before any address is
                // requested.
                if (!ServerManager.getInstance().serverState &&
                    !isServerVersionSupport(serverVersion)
                ) {
                    loginManagerCallback.onBlockFailed(FsProcessStep.GET_ADDRESS, -100, "")
                    return
                }
                getAllAddress(addresses!!, platformType, serverVersion)
            }
        })
    }

    @Synchronized
    private fun reportFailure(code: Int, msg: String = "") {
        ++callbackCount
        // For "a;b;a", the second failure reaches the threshold of 2 and reports the code and
        // message of that latest failure.
        if (callbackCount >= addresses!!.distinct().size) {
            loginManagerCallback.onBlockFailed(FsProcessStep.GET_ADDRESS, code, msg)
        }
    }

    /**
     * 未知为0，公有服务器为1，否则为2
     */
    private fun toServerState(isPublic: Boolean?): Int {
        return if (isPublic == null) 0 else if (isPublic) 1 else 2
    }

}
