package com.drabefen.sdk.callback;

/**
 * onReconnectStart may come between onOffline and a later onOnline.
 */
public interface OnlineStateCallback {

    /**
     * 终端已上线
     */
    void onOnline();

    /**
     * 终端已下线
     *
     * @param reason 离线原因
     */
    void onOffline(int reason);

    /**
     * 正在重连
     */
    void onReconnectStart();
}
