package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's room start-up state (StartupRoomConfState): it takes the notifier
 * StartupRoomManager registers; the start-up path itself (startupMeetingRoom*) is not run by this
 * stand-in, so cancelling it has nothing to stop.
 */

import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = StartupRoomConfState.class, isInAndroidSdk = false)
public class ShadowStartupRoomConfState {

    @Implementation
    protected int setUICallBack(StartupRoomConfStateNotify notify) {
        return EngineStandIn.newHandle();
    }
}
