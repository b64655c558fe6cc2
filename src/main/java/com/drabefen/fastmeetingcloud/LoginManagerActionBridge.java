package com.drabefen.fastmeetingcloud;

import com.drabefen.nativeapi.interfaces.LoginManagerAction;
import com.drabefen.nativeapi.interfaces.LoginManagerConfState;
import com.drabefen.sdk.kit.logger.Log;

/**
 * What a LoginManagerActionProxy does for an action its subclass does not handle: an action with
 * an id is answered to the core as done (result 0) under its action key, so the core goes on; the
 * others are only logged.
 */
public final class LoginManagerActionBridge {

    private static final String TAG = "LoginManagerAction";

    private LoginManagerActionBridge() {
    }

    private static void done(LoginManagerAction action, long actionId, long key) {
        Log.info(TAG, action.getClass().getSimpleName() + " answers action " + key + " (" + actionId + ") as done");
        LoginManagerConfState.getInstance().putActionResult(actionId, key, 0L, 0L, "0");
    }

    public static void checkUpgrade(LoginManagerAction action, long actionId) {
        done(action, actionId, 15L);
    }

    public static void queryAllServiceAddress(LoginManagerAction action, long actionId) {
        done(action, actionId, 3L);
    }

    public static void queryLocalFeature(LoginManagerAction action, long actionId) {
        done(action, actionId, 4L);
    }

    public static void queryNetFeature(LoginManagerAction action, long actionId) {
        done(action, actionId, 5L);
    }

    public static void queryPassAuthInfo(LoginManagerAction action, long actionId) {
        done(action, actionId, 6L);
    }

    public static void verifyRoom(LoginManagerAction action, long actionId) {
        done(action, actionId, 9L);
    }

    public static void verifyUser(LoginManagerAction action, long actionId) {
        done(action, actionId, 10L);
    }

    public static void refreshToken(LoginManagerAction action, long actionId) {
        done(action, actionId, 11L);
    }

    public static void enterWaitingRoom(LoginManagerAction action, long waitingConfId) {
        Log.info(TAG, "enterWaitingRoom " + waitingConfId);
    }

    public static void inputPassword(LoginManagerAction action) {
        Log.info(TAG, "inputPassword");
    }

    public static void roomLockedWaiting(LoginManagerAction action) {
        Log.info(TAG, "roomLockedWaiting");
    }

    public static void startupComplete(LoginManagerAction action) {
        Log.info(TAG, "startupComplete");
    }
}
