/*
 * Wraps each given RoomUserInfo in a new RoomUserState that holds the same info object.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class RoomUserStateFactory {

    public RoomUserState createUserState(RoomUserInfo userInfo) {
        return new RoomUserState(userInfo);
    }
}
