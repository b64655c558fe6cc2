/*
 * Wraps a native client-update check: checkUpdate stores the handle that startUpdate returns, and
 * release destroys a non-zero handle once and then resets it to 0.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * 客户端升级类
 */
public class ClientUpdate {

    private int handle = 0;

    /**
     * 检查是否有更新
     *
     * @param listener 更新的回调
     */
    public void checkUpdate(ClientUpdateNotify listener) {
        handle = startUpdate(listener);
    }

    public void release() {
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }
    }

    public native int startUpdate(ClientUpdateNotify clientUpdateNotify);

    public native void destroy(int clientUpdateHandle);

    public native void stop();

}
