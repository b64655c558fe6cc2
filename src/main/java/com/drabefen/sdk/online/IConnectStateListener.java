/*
 * Callback for session state changes, each with a numeric reason.
 */
package com.drabefen.sdk.online;

public interface IConnectStateListener {
    void onSessionStateChanged(SessionState sessionState, long reason);
}
