/*
 * Holds the native handle returned when initAction registers the notify; release destroys it only
 * if it is non-zero and then zeroes it, and the select calls go straight to native code.
 */
package com.drabefen.nativeapi.interfaces;

public class SelectRoomConfState {

    private int handle;

    public void initAction(SelectRoomConfStateNotify notify) {
        handle = setUICallBack(notify);
    }

    public void release() {
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }
    }

    public native int setUICallBack(SelectRoomConfStateNotify notify);

    public native void destroy(int clientObject);

    public native void selectedRoom();

    public native void selectRoom();

    public native void cancelSelectRoom();

}
