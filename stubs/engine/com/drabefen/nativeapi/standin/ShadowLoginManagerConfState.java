package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native login manager: it keeps the app's notify and action callbacks and runs
 * the engine's side of the login and join hand-shake described in EngineStandIn.
 */

import com.drabefen.nativeapi.interfaces.LoginManagerAction;
import com.drabefen.nativeapi.interfaces.LoginManagerConfState;
import com.drabefen.nativeapi.interfaces.LoginManagerConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LoginManagerConfState.class, isInAndroidSdk = false)
public class ShadowLoginManagerConfState {

    @Implementation
    protected int setUICallBack(LoginManagerConfStateNotify notify) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.loginNotify = notify;
        }
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected int setActionCallBack(LoginManagerAction action) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.loginAction = action;
        }
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void onDestroy(int handle) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.loginNotify = null;
            EngineStandIn.loginAction = null;
        }
    }

    @Implementation
    protected boolean updateServer() {
        EngineStandIn.updateServer();
        return true;
    }

    @Implementation
    protected void login() {
        EngineStandIn.login();
    }

    @Implementation
    protected void joinMeeting(boolean isRemoteConf, boolean isConfigEntryTrans) {
        // The app passes (userJoin, isLogin).
        EngineStandIn.joinMeeting(isConfigEntryTrans);
    }

    @Implementation
    protected void cancelJoinMeeting() {
        EngineStandIn.cancelJoinMeeting();
    }

    @Implementation
    protected void exitMeetingRoom() {
        EngineStandIn.exitMeetingRoom();
    }

    @Implementation
    protected void putActionResult(long actionId, long id, long actionMessage, long param, String extraMsg) {
        EngineStandIn.putActionResult(actionId, actionMessage);
    }
}
