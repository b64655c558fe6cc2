package com.drabefen.nativeapi.interfaces;

/**
 * Steps the native login flow asks the app to perform. Most carry an actionId that identifies
 * which action a later result belongs to.
 */
public interface LoginManagerAction {
    /**
     * 核实新版本
     *
     * @param actionId Action ID
     */
    void checkUpgrade(long actionId);

    /**
     * 等待进入会议
     *
     * @param actionId Action ID
     */
    void enterWaitingRoom(long actionId);

    /**
     * 房间锁定，等待
     */
    void roomLockedWaiting();

    /**
     * 输入密码键盘
     */
    void inputPassword();

    /**
     * 查询所有服务地址
     *
     * @param actionId Action ID
     */
    void queryAllServiceAddress(long actionId);

    /**
     * 查询本地特征
     *
     * @param actionId Action ID
     */
    void queryLocalFeature(long actionId);

    /**
     * 查询网络特征
     *
     * @param actionId Action ID
     */
    void queryNetFeature(long actionId);

    /**
     * 查询鉴权信息
     *
     * @param actionId Action ID
     */
    void queryPassAuthInfo(long actionId);

    /**
     * 刷新令牌
     *
     * @param actionId Action ID
     */
    void refreshToken(long actionId);

    /**
     * 启动完成
     */
    void startupComplete();

    /**
     * 房间校验
     *
     * @param actionId Action ID
     */
    void verifyRoom(long actionId);

    /**
     * 用户核实
     *
     * @param actionId Action ID
     */
    void verifyUser(long actionId);
}
