/*
 * Reports the terminal server connection result, bind query answers, terminal state changes and
 * session loss.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * Events of the connection to the terminal server (TerminalOnlineServer).
 */
public interface TerminalOnlineServerNotify {

    /**
     * result is the connection outcome code.
     */
    void onConnectToTerminalServer(int result);

    void onQueryBind(String key, String value);

    void onSessionClosed();

    void onSessionCreateFailed();

    void onUpdateTerminalState(int state);
}
