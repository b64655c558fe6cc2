package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's media-share receiver (MultiAvmp natives): DataShareStandIn keeps the
 * members whose media is received, paused or not.
 */

import com.drabefen.nativeapi.interfaces.MultiAvmp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MultiAvmp.class, isInAndroidSdk = false)
public class ShadowMultiAvmp {

    @Implementation
    protected void startRecvMedia(long srvId, byte flag, byte shareMode, long sessionId) {
        DataShareStandIn.receiveMedia(srvId, true, false);
    }

    @Implementation
    protected void pauseRecvMedia(long srvId, byte flag, byte shareMode, boolean bResume) {
        if (DataShareStandIn.receivingMedia(srvId)) {
            DataShareStandIn.receiveMedia(srvId, true, !bResume);
        }
    }

    @Implementation
    protected void stopRecvMedia(long srvId, byte flag, byte shareMode) {
        DataShareStandIn.receiveMedia(srvId, false, false);
    }
}
