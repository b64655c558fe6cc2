/*
 * Static fallbacks that a LoginManagerActionProxy can call. Those given an actionId post a success
 * result for it through LoginManagerConfState under a fixed action key; the others do nothing. No
 * method here uses the proxy argument.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.nativeapi.interfaces.LoginManagerActionProxy;
import com.drabefen.nativeapi.interfaces.LoginManagerConfState;

/**
 * Default handling of the engine's login actions for a LoginManagerActionProxy that does not
 * override them: an action that carries an actionId is answered at once as done (result 0) under
 * its action key; the others need no answer from here.
 */
public class LoginManagerActionBridge {

    private static void answerOk(long actionId, long actionKey) {
        // Every answer posts the same outcome of zeros and "0", so only the action key tells the
        // actions apart, and each key must stay paired with its own action.
        LoginManagerConfState.getInstance().putActionResult(actionId, actionKey, 0L, 0L, "0");
    }

    public static void checkUpgrade(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 15L);
    }

    public static void enterWaitingRoom(LoginManagerActionProxy proxy, long actionId) {
    }

    public static void inputPassword(LoginManagerActionProxy proxy) {
    }

    public static void queryAllServiceAddress(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 3L);
    }

    public static void queryLocalFeature(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 4L);
    }

    public static void queryNetFeature(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 5L);
    }

    public static void queryPassAuthInfo(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 6L);
    }

    public static void refreshToken(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 11L);
    }

    public static void roomLockedWaiting(LoginManagerActionProxy proxy) {
    }

    public static void startupComplete(LoginManagerActionProxy proxy) {
    }

    public static void verifyRoom(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 9L);
    }

    public static void verifyUser(LoginManagerActionProxy proxy, long actionId) {
        answerOk(actionId, 10L);
    }
}
