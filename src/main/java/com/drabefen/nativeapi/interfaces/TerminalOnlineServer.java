/*
 * Eager singleton that keeps the native handle returned when initServer registers the notify;
 * release destroys it, and the bind, update and connect calls go straight to native code and
 * return its int result.
 */
package com.drabefen.nativeapi.interfaces;

public class TerminalOnlineServer {

    private static TerminalOnlineServer instance = new TerminalOnlineServer();
    /**
     * 0 means no native object; release checks it, so repeated calls destroy only once.
     */
    private int handle = 0;

    public static TerminalOnlineServer getInstance() {
        return instance;
    }

    private TerminalOnlineServer() {

    }

    public void initServer(TerminalOnlineServerNotify notify) {
        handle = setNotify(notify);
    }

    public void release() {
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }

    }

    /**
     * 将工作区挂到一个盒子下
     *
     * @param isOnTerminal： 是否挂到terminal下
     * @param uuid:盒子的唯一标识, 通过客户端扫描得到
     */
    public native int operateQueryBind(boolean isOnTerminal, String uuid);

    /**
     * @param uuid        盒子的唯一标识
     * @param deviceId    设备ID
     * @param workAreaHid 工作区ID
     */
    public native int updateTerminalState(String uuid, long deviceId, long workAreaHid);

    public native int connectToTerminalServer();

    public native int disConnectToTerminalServer();

    public native int setNotify(TerminalOnlineServerNotify sn);

    public native void destroy(int handle);

}
