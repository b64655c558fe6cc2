/*
 * Holds the single Java front for the native login manager. initAction must run before the native
 * calls are used: it registers the action handler first and then the UI notifier, whose returned
 * handle is kept. onDestroy hands that handle back to native code and resets it to 0.
 */
package com.drabefen.nativeapi.interfaces;

public class LoginManagerConfState {
    private int nativeHandle;

    public static LoginManagerConfState getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LoginManagerConfState() {

    }

    public void initAction(LoginManagerConfStateNotify notify, LoginManagerAction action) {
        setActionCallBack(action);
        nativeHandle = setUICallBack(notify);
    }

    public native int setUICallBack(LoginManagerConfStateNotify notify);

    public native int setActionCallBack(LoginManagerAction action);

    /**
     * Called before initAction, or a second time, this passes 0 to the native side.
     */
    public void onDestroy() {
        onDestroy(nativeHandle);
        nativeHandle = 0;
    }

    /**
     * 登录服务器
     */
    public native void login();

    /**
     * 取消入会
     */
    public native void cancelJoinMeeting();

    /**
     * 退出会议室
     */
    public native void exitMeetingRoom();

    /**
     * 确定入会
     *
     * @param isRemoteConf       是否是远程会议
     * @param isConfigEntryTrans 是否传输会议的入会方式
     */
    public native void joinMeeting(boolean isRemoteConf, boolean isConfigEntryTrans);

    public native void onDestroy(int handle);

    public native void putActionResult(long actionId, long id, long actionMessage, long param, String extraMsg);

    public native boolean updateServer();

    /**
     * The holder class is initialized only on the first getInstance call, which gives lazy
     * creation with the thread safety of class initialization.
     */
    private static class SingletonHolder {
        private static final LoginManagerConfState INSTANCE = new LoginManagerConfState();
    }
}
