package com.drabefen.sdk;

/**
 * Fs error code
 */
public interface FsErrorCode {

    /** 业务错误码的基础位 */
    int BUSINESS_BASE = 1000;
    /** 执行成功 */
    int SUCCESS = 0;
    /** 参数错误 */
    int INVALID_PARAM = 1;
    /** 连接失败 */
    int CONNECT_FAILED = 101;
    /** 需要升级 */
    int NEED_UPDATE = 102;
    /** 超时 */
    int TIME_OUT = 666;
    /** 未知错误 */
    int UNKNOW_ERROR = -1;

    /**
     * Not in the 1000-based business range, and distinct from both SUCCESS and UNKNOW_ERROR.
     */
    int FSP_NO_ERROR = -990005;
    /**
     * 终端 设置 服务器错误 host错误
     */
    int SERVER_SETTING_HOST_ERROR = BUSINESS_BASE +1;
    /**
     * 终端 设置 服务器错误 port错误
     */
    int SERVER_SETTING_PORT_ERROR = BUSINESS_BASE +2;

}
