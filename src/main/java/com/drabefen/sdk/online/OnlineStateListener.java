package com.drabefen.sdk.online;

/**
 * 在线状态通知监听器
 */
public interface OnlineStateListener {

    /**
     * 无网络通知
     *
     * @param offlineReason 离线原因
     */
    void onOffline(int offlineReason);

    /**
     * 有网络通知
     */
    void onOnline();

    /**
     * 准备重连通知
     */
    void onReadyReconnect();

    /**
     * 重连失败
     *
     * @param eCode 错误码
     */
    void onReconnectFail(int eCode);

    /**
     * 重连开始
     */
    void onReconnectStart();

    /**
     * 重连成功
     */
    void onReconnectSuccess();

    /**
     * 停止重联
     */
    void onStopReconnect();
}
