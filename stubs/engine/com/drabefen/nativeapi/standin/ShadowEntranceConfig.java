package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's entrance request: it answers, on the engine looper, with the platform
 * type, the server version and the config-centre addresses of the server the app chose (see
 * EngineStandIn.entrance), or fails when no server is set at all.
 */

import com.drabefen.nativeapi.interfaces.EntranceConfig;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = EntranceConfig.class, isInAndroidSdk = false)
public class ShadowEntranceConfig {

    /** The request still running; 0 when none. */
    private volatile int running;

    @Implementation
    protected int startRequestEntranceConfig(EntranceConfigNotify notify) {
        int handle = EngineStandIn.newHandle();
        running = handle;
        EngineStandIn.post(() -> {
            if (running != handle) {
                return;
            }
            String[] entrance = EngineStandIn.entrance();
            if (entrance == null) {
                notify.onEntranceConfigFailed(EngineStandIn.SESSION_CREATE_FAIL);
            } else {
                notify.onEntranceConfigRep(entrance[0], EngineStandIn.serverVersion(), entrance[1]);
            }
        });
        return handle;
    }

    @Implementation
    protected void destroy(int sessionHandle) {
        if (running == sessionHandle) {
            running = 0;
        }
    }
}
