package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native side of MeetingCoreMessage: the engine's message loop is the
 * "native_thread" looper this handler is bound to, which EngineStandIn posts its work to.
 */

import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MeetingCoreMessage.class, isInAndroidSdk = false)
public class ShadowMeetingCoreMessage {

    @Implementation
    protected void init() {
    }
}
