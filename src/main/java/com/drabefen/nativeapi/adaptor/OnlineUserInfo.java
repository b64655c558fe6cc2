/*
 * Engine-filled record of one other user's online state.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 在线用户状态
 */
public class OnlineUserInfo {
    public long userId;
    public int userState;

    public long getUserId() {
        return userId;
    }

    public int getUserState() {
        return userState;
    }
}
