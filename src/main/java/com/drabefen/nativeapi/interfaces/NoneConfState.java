/*
 * Holds one native UI callback handle. initAction registers a NoneConfStateNotify and keeps the
 * returned int, and release destroys a nonzero handle once and then zeroes it.
 */
package com.drabefen.nativeapi.interfaces;

public class NoneConfState {

    private int uiCallbackHandle;

    public native int setUICallBack(NoneConfStateNotify notify);

    public native void destroy(int sessionId);

    public native void startUpRoom();


    public native void startLoginServer();

    public void initAction(NoneConfStateNotify rNotify) {
        uiCallbackHandle = setUICallBack(rNotify);
    }

    public void release() {
        if (uiCallbackHandle != 0) {
            destroy(uiCallbackHandle);
            uiCallbackHandle = 0;
        }
    }
}
