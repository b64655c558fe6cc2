package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's user list: in a room it holds the local user EngineStandIn made from
 * the login cache and the other members MeetingRoomStandIn keeps; outside a room it is empty.
 */

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.UserManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UserManager.class, isInAndroidSdk = false)
public class ShadowUserManager {

    @Implementation
    protected RoomUserInfo getLocalUser() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.copy(EngineStandIn.localUser);
        }
    }

    @Implementation
    protected long getLocalUserID() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.localUser == null ? 0 : EngineStandIn.localUser.dwUserID;
        }
    }

    @Implementation
    protected RoomUserInfo getUser(long userId) {
        return MeetingRoomStandIn.copyOf(userId);
    }

    @Implementation
    protected long getUserCount() {
        return EngineStandIn.isInRoom() ? 1 + MeetingRoomStandIn.memberCount() : 0;
    }

    @Implementation
    protected long getOnlineUserCount() {
        return getUserCount();
    }
}
