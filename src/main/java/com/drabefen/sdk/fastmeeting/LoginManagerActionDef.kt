/*
 * Lists login action keys as Long constants inside an annotation that is kept only in source and
 * may mark value parameters, so only the constants remain usable at runtime.
 */
package com.drabefen.sdk.fastmeeting

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * With SOURCE retention, tools can see the marker on parameters, but it is not kept in class
 * files.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class LoginManagerActionDef {
    /**
     * The constants are Long so they fit the Long action parameter that ICallback's methods take.
     */
    companion object {
        /**
         * AK_NULL                 = 0,
         * AK_QUERY_ENTRANCE_SERVER          = 1,
         * AK_INIT_COMPONENT       = 2,
         * AK_QUERY_ALL_ADDRESS    = 3,
         * AK_QUERY_LOCAL_FEATURE  = 4,
         * AK_QUERY_NET_FEATURE    = 5,
         * AK_QUERY_PAAS_AUTH_INFO = 6,
         * AK_QUERY_PAAS_ACCESS    = 7,
         * AK_LOGIN_PAAS           = 8,               //房间
         * AK_VERIFY_ROOM          = 9,               //房间
         * AK_VERIFY_USER          = 10,              //用户
         * AK_REFRESH_TOKEN        = 11,              //刷新token
         * AK_LOGIN_FRONTUSER      = 12,              //用户
         * AK_LOGIN_FRONTROOM      = 13,              //房间
         * AK_LOGIN_MEETINGROOM    = 14,              //会议
         * AK_UPGRADE              = 15,
         * AK_INIT                 = 100,
         * AK_SETLOGININFO         = 101,
         * AK_LOGIN                = 102,
         */
        const val AK_NULL = 0L
        const val AK_QUERY_ENTRANCE_SERVER = 1L
        const val AK_INIT_COMPONENT = 2L
        const val AK_QUERY_ALL_ADDRESS = 3L
        const val AK_QUERY_LOCAL_FEATURE = 4L
        const val AK_QUERY_NET_FEATURE = 5L
        const val AK_QUERY_PAAS_AUTH_INFO = 6L
        const val AK_QUERY_PAAS_ACCESS = 7L
        const val AK_LOGIN_PAAS = 8L               //房间
        const val AK_VERIFY_ROOM = 9L              //房间
        const val AK_VERIFY_USER = 10L             //用户
        const val AK_REFRESH_TOKEN = 11L           //刷新token
        /**
         * These three names gain underscores compared with the listing above, while their values
         * 12, 13 and 14 match it.
         */
        const val AK_LOGIN_FRONT_USER = 12L         //用户
        const val AK_LOGIN_FRONT_ROOM = 13L         //房间
        const val AK_LOGIN_MEETING_ROOM = 14L        //会议
        const val AK_UPGRADE = 15L
        /**
         * Values jump from 15 to 100 here, so the keys do not form one contiguous range.
         */
        const val AK_INIT = 100L
        const val AK_SETLOGININFO = 101L
        const val AK_LOGIN = 102L
    }
}
