package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's PaaS online service (OnlineManager): it takes the notifiers and the
 * online login parameters; a login needs the token and the FSP_ACCESS address the app put in them.
 */

import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.nativeapi.interfaces.OnlineManager;
import com.drabefen.nativeapi.interfaces.OnlineManagerNotify;
import com.drabefen.nativeapi.interfaces.OnlineManagerRequest;
import com.drabefen.nativeapi.interfaces.PassNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = OnlineManager.class, isInAndroidSdk = false)
public class ShadowOnlineManager {

    private volatile boolean online;

    @Implementation
    protected int init(OnlineManagerRequest request, PassNotify callback) {
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected int addOnlineNotify() {
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected int addNotify(OnlineManagerNotify notify) {
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected boolean loginOnlinePaas(PaasOnlineParam param, boolean reLogin) {
        online = param != null && param.getToken() != null && !param.getToken().isEmpty()
                && param.getServerAddrLink() != null && !param.getServerAddrLink().isEmpty();
        return online;
    }

    @Implementation
    protected boolean logoutOnlinePaas() {
        boolean wasOnline = online;
        online = false;
        return wasOnline;
    }

    @Implementation
    protected boolean isInMeeting() {
        return EngineStandIn.isInRoom();
    }
}
