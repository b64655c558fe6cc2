/*
 * Result of setting the server: its address and type on success, or a return code and message.
 */
package com.drabefen.sdk.callback;

/**
 * 设置服务器信息回调
 */
public interface SetServerCallback {

    void onSuccess(String serverAddress, String serverType);

    void onFailed(int retCode, String msg);

}
