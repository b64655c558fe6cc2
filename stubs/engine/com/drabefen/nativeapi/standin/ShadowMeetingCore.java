package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native side of MeetingCore (libfmclientcommon): with this shadow registered the
 * class is instrumented, so its System.loadLibrary calls do nothing and initJNI has nothing to
 * bind. See EngineStandIn.
 */

import com.drabefen.nativeapi.interfaces.MeetingCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MeetingCore.class, isInAndroidSdk = false)
public class ShadowMeetingCore {

    @Implementation
    protected static void initJNI() {
    }
}
