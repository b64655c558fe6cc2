/*
 * Integer result codes and reason values for online, invite and session callbacks, grouped by
 * prefix. Values repeat across groups: EC_OK, RA_NO, IRR_BYUSER and NORMAL_BYUSER are all 0. An
 * int can therefore only be read against the callback that delivered it. EC_NO_RESULT, EC_KICKED
 * and EC_RECONNECT_STOPED are written in hex and equal 50001, 50002 and 50010 in decimal.
 */
package com.drabefen.sdk.online;

public class GlobalPaasCode {
    /**
     * 正常
     */
    public static final int EC_OK = 0;
    /**
     * 参数错误
     */
    public static final int EC_INVALID_ARG = 1;
    /**
     * 无效的状态
     */
    public static final int EC_INVALID_STATE = 2;

    /**
     * 连接失败
     */
    public static final int EC_CONNECT_FAIL = 30;
    /**
     * 组件不存在
     */
    public static final int EC_NO_GROUP = 31;
    /**
     * 这个appid不存在
     */
    public static final int EC_APP_NOT_EXIST = 33;
    /**
     * 用户id重复
     */
    public static final int EC_USERID_CONFLICT = 34;
    /**
     * 没有登录
     */
    public static final int EC_NOT_LOGIN = 35;
    /**
     * 登录冲突
     */
    public static final int EC_LOGIN_CONFLICT = 36;
    /**
     * 服务器内部错误
     */
    public static final int EC_SERVER_ERROR = 301;
    /**
     * 失败
     */
    public static final int EC_FAIL = 302;

    /**
     *无语音余额（70） 无视频余额（71） 无视频和语音余额（72）
     */
    public static final int EC_NO_BALANCE = 70;
    /**
     * Together with EC_NO_AUDIO_PRIVILEGE below, this fills the 70 to 72 range described in the
     * comment above.
     */
    public static final int EC_NO_VIDEO_PRIVILEGE = 71;
    /**
     * 异步没有结果返回
     */
    public static final int EC_NO_RESULT = 0xc351;
    /**
     * 被踢出
     */
    public static final int EC_KICKED = 0xc352;
    /**
     * 用户登录过期
     */
    public static final int EC_TOKEN_INVALID = 32;
    public static final int EC_NO_AUDIO_PRIVILEGE = 72;

    public static final int RA_NO = 0;
    public static final int RA_YES = 1;

    /**
     * 停止自动断线重连
     */
    public static final int RA_STOP = 2;
    public static final int IRR_BYUSER = 0;
    /**
     * 对方无应答
     */
    public static final int IRR_REMOTE_TIMEOUT = 1;
    /**
     * 本地超时
     */
    public static final int IRR_LOCAL_TIMEOUT = 2;
    /**
     * 主动拒接
     */
    public static final int RIR_ACTIVE_REJECTION = 16;
    /**
     * RIR_ reasons come in blocks of 16: 16-18, 32-34 and 48-49. Dividing a reason by 16 gives 1,
     * 2 or 3 for the active, passive and logout blocks, and the low four bits give the variant
     * within a block.
     */
    public static final int RIR_ACTIVE_REJECTION_OF_USER_ACTION = 17;
    public static final int RIR_ACTIVE_REJECTION_OF_IN_MEETING = 18;

    /**
     * 被动拒接
     */
    public static final int RIR_PASSIVE_REJECTION = 32;
    public static final int RIR_PASSIVE_REJECTION_OF_JOIN_MEETING = 33;
    public static final int RIR_PASSIVE_REJECTION_OF_ALREADY_ACCEPTED = 34;

    /**
     * 注销拒接
     */
    public static final int RIR_LOGOUT_REJECTION = 48;
    public static final int RIR_LOGOUT_REJECTION_OF_LOGOFF = 49;

    /**
     * 正常结束
     */
    public static final int NORMAL_BYUSER = 0;
    /**
     * 网络故障结束
     */
    public static final int NORMAL_CLEAR = 1;
    /**
     * 本地超时
     */
    public static final int NORMAL_LOCAL_TIMEOUT = 2;
    /**
     * 手机端
     */
    public static final int TERMINAL_ANDROID = 23;
    /**
     * 停止重连
     */
    public static final int EC_RECONNECT_STOPED = 0xc35a;
}
