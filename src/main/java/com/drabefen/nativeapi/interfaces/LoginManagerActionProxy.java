/*
 * Implements LoginManagerAction by forwarding every call to the matching static method of
 * LoginManagerActionBridge. Each call passes this proxy as the first argument, followed by the
 * action id where the method takes one. The proxy keeps no state of its own. Its one native method
 * carries a password result in the opposite direction, back into native code.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.fastmeetingcloud.LoginManagerActionBridge;

public class LoginManagerActionProxy implements LoginManagerAction {
    @Override
    public void checkUpgrade(long actionId) {
        LoginManagerActionBridge.checkUpgrade(this, actionId);
    }

    @Override
    public void enterWaitingRoom(long actionId) {
        LoginManagerActionBridge.enterWaitingRoom(this, actionId);
    }

    @Override
    public void inputPassword() {
        LoginManagerActionBridge.inputPassword(this);
    }

    @Override
    public void queryAllServiceAddress(long actionId) {
        LoginManagerActionBridge.queryAllServiceAddress(this, actionId);
    }

    @Override
    public void queryLocalFeature(long actionId) {
        LoginManagerActionBridge.queryLocalFeature(this, actionId);
    }

    @Override
    public void queryNetFeature(long actionId) {
        LoginManagerActionBridge.queryNetFeature(this, actionId);
    }

    @Override
    public void queryPassAuthInfo(long actionId) {
        LoginManagerActionBridge.queryPassAuthInfo(this, actionId);
    }

    @Override
    public void refreshToken(long actionId) {
        LoginManagerActionBridge.refreshToken(this, actionId);
    }

    @Override
    public void roomLockedWaiting() {
        LoginManagerActionBridge.roomLockedWaiting(this);
    }

    @Override
    public void startupComplete() {
        LoginManagerActionBridge.startupComplete(this);
    }

    @Override
    public void verifyRoom(long actionId) {
        LoginManagerActionBridge.verifyRoom(this, actionId);
    }

    @Override
    public void verifyUser(long actionId) {
        LoginManagerActionBridge.verifyUser(this, actionId);
    }

    /**
     * Reports whether the password input started by inputPassword succeeded, by handing the flag
     * to native code.
     */
    protected native void inputPasswordCallback(boolean isSuccess);
}
