/*
 * Holds one core entrance object for the whole process and forwards its callback to the caller's
 * notify. Each call passes the main looper and a timeout to the core. The anonymous callback hands
 * the failure code, or the three answer strings, straight on.
 */
package com.drabefen.sdk.server;

import android.os.Looper;

import com.drabefen.nativeapi.interfaces.EntranceCallback;
import com.drabefen.nativeapi.interfaces.EntranceConfig;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

/**
 * Asks the core for the entrance of the server in use (platform type, server version and the
 * config centre addresses); the answer or the failure reaches the notify on the main thread. A new
 * request replaces the one still running.
 */
public class EntranceConfigModel {

    /**
     * Time the core has to answer before the request fails with EntranceConfig.TIMEOUT.
     */
    private static final int REQUEST_TIMEOUT_MS = 30 * 1000;

    private static final EntranceConfigModel INSTANCE = new EntranceConfigModel();

    private final EntranceConfig entranceConfig = new EntranceConfig();

    public static EntranceConfigModel getInstance() {
        return INSTANCE;
    }

    public void requestEntranceConfig(final EntranceConfigNotify notify) {
        // 30 * 1000 gives 30000 ms; notify is captured by the callback as given.
        entranceConfig.requestEntranceConfig(Looper.getMainLooper(), REQUEST_TIMEOUT_MS, new EntranceCallback() {
            @Override
            public void onEntranceRequestFailed(int error) {
                notify.onEntranceConfigFailed(error);
            }

            @Override
            public void onEntranceRequestRep(String platformType, String serverVersion, String configCenterAddress) {
                notify.onEntranceConfigRep(platformType, serverVersion, configCenterAddress);
            }
        });
    }
}
