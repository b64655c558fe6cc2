package com.drabefen.sdk;

import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;

/**
 *    第三方平台的公共功能接口
 *
 */
public interface LoginManagerApi {

    /**
     * SDK初始化
     *
     * @param callback 登录回调
     */
    void initialize(LoginManagerCallback callback);

    /**
     * 自动登录
     *
     * @param isAutoLogin 是否自动登录
     */
    void autoLogin(boolean isAutoLogin);

    /**
     * 继续会议任务
     */
    void continueTask();

    /**
     * 清除会议任务
     */
    void clearTask();

    /**
     * 快速登录
     *
     * @param loginN    用户名
     * @param password  密码
     * @param companyId 公司id
     */
    void fastLogin(String loginN, String password, String companyId);

    /**
     * 快速会议
     *
     * @param meetingParam     会议参数
     * @param isLoginPwd       是否需要登录密码
     * @param isNeedMeetingPwd 是否需要会议密码
     */
    void fastMeeting(Boolean isLoginPwd, Boolean isNeedMeetingPwd, JoinMeetingParam meetingParam);

    /**
     * 取消会议
     */
    void cancelMeeting();

    /**
     * 取消会议并退出房间
     *
     */
    void cancelMeetingAndExitRoom();

    /**
     * 释放资源
     */
    void onLoginManagerDestroy();

    /**
     * 链接会议
     *
     * @param inviteCode 会议邀请码
     * @param loginName  用户名
     * @param password   会议密码
     */
    void linkMeeting(String inviteCode, String loginName, String password, Boolean isLoginPwd, Boolean isNeedMeetingPwd, Boolean isAutoLogin, JoinMeetingParam meetingParam);

    /**
     * 查询服务器地址
     *
     * @param host 域名地址
     * @param port 端口号地址
     * @param isUseWss 是否使用wss
     */
    void queryAddress(String host, String port, Boolean isUseWss);

    /**
     * 更新服务器地址
     */
    void updateServer();

}
