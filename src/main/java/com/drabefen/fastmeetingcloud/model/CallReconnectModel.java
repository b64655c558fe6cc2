/*
 * Stateless class whose only method, onDestroy, has an empty body.
 */
package com.drabefen.fastmeetingcloud.model;

/**
 * Reconnecting a phone call of the meeting. The meeting screen only ends it with the screen; it
 * keeps no call, so ending it has nothing to let go of.
 */
public class CallReconnectModel {

    public void onDestroy() {
    }
}
