package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's meeting room: it keeps the notifiers the app registers and, when the
 * app reports its room UI ready (initComplete), tells them the local user entered.
 */

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MeetingRoomConfState.class, isInAndroidSdk = false)
public class ShadowMeetingRoomConfState {

    private volatile MeetingRoomConfStateNotify notify;
    private volatile int notifyHandle;

    @Implementation
    protected int setUICallBack(MeetingRoomConfStateNotify mNotify) {
        notify = mNotify;
        notifyHandle = EngineStandIn.newHandle();
        return notifyHandle;
    }

    @Implementation
    protected int setGroupUICallback(MeetingRoomConfStateNotify mNotify) {
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void destroy(int uiCallbackHandle) {
        if (uiCallbackHandle == notifyHandle) {
            notify = null;
        }
    }

    @Implementation
    protected void initComplete() {
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            RoomUserInfo user;
            synchronized (EngineStandIn.class) {
                user = EngineStandIn.inRoom ? EngineStandIn.copy(EngineStandIn.localUser) : null;
            }
            if (callback != null && user != null) {
                callback.onUserEnter(user);
            }
        });
    }

    @Implementation
    protected void exitMainMeetingRoom() {
        EngineStandIn.exitMeetingRoom();
    }
}
