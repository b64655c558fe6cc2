/*
 * Events during room startup, from password prompts and update needs to component failures, state
 * changes and the final result.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * Events of starting up a meeting room (StartupRoomConfState).
 */
public interface StartupRoomConfStateNotify {

    /**
     * withoutSIP tells the listener how the room is being entered when the password is asked for.
     */
    void inputRoomPassword(boolean withoutSIP);

    void onNeedUpdate(boolean s, String ret, String[] stringConfigUpdate);

    void onUserCancel();

    void onComponentFail(int component, int err);

    void onSessionClosed();

    void onSessionCreateFailed();

    void onActionResult(int result);

    void onState(int state);
}
