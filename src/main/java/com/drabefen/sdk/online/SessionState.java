/*
 * Three states, connecting, connected or disconnected, with no transitions defined here.
 */
package com.drabefen.sdk.online;

/**
 * The state of this client's session with the online service.
 */
public enum SessionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
