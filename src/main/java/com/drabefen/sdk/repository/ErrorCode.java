/*
 * Holds integer result codes: SUCCESS at top level and the online-call failure codes in a nested
 * interface, whose fields are implicitly public static final constants.
 */
package com.drabefen.sdk.repository;

public class ErrorCode {

    public interface OnlineCall {
        // 会议错误
        int MEETING_ERROR = 20101;
        // 公司服务限额不足
        int MEETING_SERVICE_LESS = 20820;
        // 用户不存在
        int USER_NOT_EXITS = 20813;
        // 无效的公司状态
        int INVALID_COMPANY_STATE = 20821;
        // 会议室不存在
        int MEETING_NOT_EXITS = 20901;
        // 没有权限
        int PERMISSION_DENIED = 20822;

    }

    // 成功
    public static final int SUCCESS = 1;
}
