/*
 * Passes VNC playing and hosting to DataShareStandIn; destroy does nothing, setBuff ignores the
 * buffer and its sizes, and setVncConfig keeps the current hosting flag.
 */
package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's VNC player and screen host (VncViewMP natives): DataShareStandIn
 * keeps which member's screen plays on which surface, and the local host with the frames pushed.
 */

import android.view.SurfaceView;

import com.drabefen.nativeapi.interfaces.VncViewMP;
import com.drabefen.nativeapi.interfaces.VncViewMPNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(value = VncViewMP.class, isInAndroidSdk = false)
public class ShadowVncViewMP {

    @Implementation
    protected int startVncViewMP(long vncInstance, SurfaceView view, VncViewMPNotify notify) {
        DataShareStandIn.play(vncInstance, view);
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void setView(SurfaceView view) {
        DataShareStandIn.setPlayView(view);
    }

    @Implementation
    protected void stopVncViewMP() {
        DataShareStandIn.stopPlaying();
    }

    @Implementation
    protected void destroy(int instanceId) {
    }

    @Implementation
    protected void startVncHostWithMode(int width, int height, int qualityGrade) {
        DataShareStandIn.host(true, width, height);
    }

    @Implementation
    protected void setVncConfig(int width, int height) {
        DataShareStandIn.host(DataShareStandIn.hosting(), width, height);
    }

    @Implementation
    protected void stopVncHost() {
        DataShareStandIn.host(false, 0, 0);
    }

    @Implementation
    protected void setBuff(ByteBuffer byteBuffer, int bufLen, int width, int height) {
        DataShareStandIn.pushFrame();
    }
}
