/*
 * Keeps the native handle returned when initAction registers the notify and forwards each startup
 * step straight to native code, with no state of its own besides that handle.
 */
package com.drabefen.nativeapi.interfaces;

public class StartupRoomConfState {

    private int handle;

    public void initAction(StartupRoomConfStateNotify notify) {
        handle = setUICallBack(notify);
    }

    /**
     * Zero marks no live handle, so a release before initAction, or a second release, does
     * nothing.
     */
    public void release() {
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }
    }

    public native int setUICallBack(StartupRoomConfStateNotify notify);

    public native void destroy(int clientObject);

    /*
        for client
     */

    /**
     * 验证用户信息
     */
    public native void verifyUser();


    /**
     * 显示服务器支持的会议室列表
     */
    public native void startupMeetingRoom();

    /**
     * 输入会议室密码
     *
     * @param bNeedValidate 是否需要返回到显示服务器会议列表
     */
    public native void startupMeetingRoomWhenInputRoomPassWord(boolean bNeedValidate);

    /**
     * 启动指定某一个房间，当用户在 startupMeetingRoom 所对应的回调中选定了房间后，会调用该方法
     */
    // 根据选择场景
    // 选择现有房间列表房间
    public native void startupMeetingRoomWhenUserSelectedRoom();

    /**
     * 等待更新
     */
    public native void startupMeetingRoomWhenUpdateLater();

    /**
     * 启动成功
     */
    public native void startupSuccess();


    /**
     * 退出
     */
    public native void exitStartupMeetingRoom();



    /**
     * 当进入房间失败的回调处理，都调用操作取消
     */
    public native void cancelStartup();


}
