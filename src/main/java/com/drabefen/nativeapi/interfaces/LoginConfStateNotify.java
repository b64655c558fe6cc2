/*
 * Login outcome: a result code, or a session that failed to open or was closed.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * Events of the engine's server login (LoginConfState).
 */
public interface LoginConfStateNotify {

    /**
     * @param result 0 success, otherwise the error code
     */
    void onActionResult(int result);

    /**
     * Called when the session could not be opened at all.
     */
    void onSessionCreateFailed();

    void onSessionClosed();
}
