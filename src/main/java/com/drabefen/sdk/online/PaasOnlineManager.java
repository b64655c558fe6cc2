package com.drabefen.sdk.online;

import com.drabefen.nativeapi.interfaces.OnlineManager;
import com.drabefen.sdk.PlatformConfig;

/**
 * The online-presence (PaaS) session of the core: registered during login once the online login
 * parameters are set, ended at logout.
 */
public class PaasOnlineManager {

    private static final PaasOnlineManager INSTANCE = new PaasOnlineManager();

    private final OnlineManager onlineManager = new OnlineManager();

    public static PaasOnlineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the core report the online state of this client.
     */
    public int addOnlineNotify() {
        return onlineManager.addOnlineNotify();
    }

    /**
     * Leaves the online session; the client no longer counts as online.
     */
    public boolean logoutPaas() {
        PlatformConfig.getInstance().setOnlineStatus(false);
        return onlineManager.logoutOnlinePaas();
    }
}
