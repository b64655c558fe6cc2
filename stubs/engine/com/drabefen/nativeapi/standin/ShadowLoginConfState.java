package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's login to a private server (LoginConfState, used by PteCloudLogin): it
 * succeeds when the login cache names a user and a server is set, and reports a session failure
 * otherwise.
 */

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.LoginConfState;
import com.drabefen.nativeapi.interfaces.LoginConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LoginConfState.class, isInAndroidSdk = false)
public class ShadowLoginConfState {

    private volatile LoginConfStateNotify notify;
    private volatile boolean loginRunning;

    @Implementation
    protected int setUICallBack(LoginConfStateNotify callback) {
        notify = callback;
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void destroy(int handle) {
        notify = null;
    }

    @Implementation
    protected void loginServer() {
        loginRunning = true;
        EngineStandIn.post(() -> {
            LoginConfStateNotify callback = notify;
            if (!loginRunning || callback == null) {
                return;
            }
            loginRunning = false;
            String[] server;
            LoginParam login;
            synchronized (EngineStandIn.class) {
                server = EngineStandIn.entrance();
                login = EngineStandIn.loginCache();
            }
            if (server == null) {
                callback.onSessionCreateFailed();
            } else if (login.strLastUserName == null || login.strLastUserName.isEmpty()) {
                callback.onActionResult(EngineStandIn.SESSION_CREATE_FAIL);
            } else {
                callback.onActionResult(0);
            }
        });
    }

    @Implementation
    protected void cancelLogin() {
        loginRunning = false;
    }
}
