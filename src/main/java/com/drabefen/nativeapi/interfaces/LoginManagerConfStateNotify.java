package com.drabefen.nativeapi.interfaces;

/**
 * Login progress notifications from the native layer.
 */
public interface LoginManagerConfStateNotify {

    /**
     * 登录服务器结果
     *
     * @param isSuccess 是否成功
     */
    void loginComplete(boolean isSuccess);

    /**
     * 匿名登录结果
     *
     * @param isSuccess 是否成功
     */
    void anonymousLoginComplete(boolean isSuccess);

    /**
     * 处理Action返回
     *
     * @param id         ActionKey值
     */
    void onActionComplete(long id, long isLoadRoom, long exitReason);

    /**
     * 处理Action开始
     *
     * @param id ActionKey值
     */
    void onActionStart(long id);

    /**
     * 入会异常数据备份
     */
    void backupNetFeature();

    /**
     * 恢复入会异常数据
     */
    void restoreNetFeature();

    /**
     * 启动完成
     */
    void startupComplete(boolean packageScaling);

    /**
     * 全部更新完成
     */
    void onUpdateAllComplete();

    /**
     * 更新结果
     */
    void onUpdateComplete(boolean isNativeTraversal);

    /**
     * 入会保存数据
     *
     * @param userId      用户Id
     * @param displayName 用户名字
     */
    void entranceCompleted(long roomId, long userId, long roomRole, String room_jid, String displayName, String account);

    /**
     * 输入房间密码
     */
    void onInputPassword();
}
