/*
 * Connection states with fixed codes 1 to 5, from offline to online, convertible both ways.
 */
package com.drabefen.sdk.online;

public enum OnlineStatus {
    /**
     * 已下线
     */
    OFFLINE(1),

    /**
     * 正在准备重连
     */
    RECONNECTING_READY(2),
    /**
     * 正在重连
     */
    CONNECTING(3),

    /**
     * 重连失败
     */
    RECONNECT_FAILED(4),

    /**
     * 已上线
     */
    ONLINE(5);
    private int value;

    OnlineStatus(int value) {
        this.value = value;
    }

    /**
     * Unmatched codes such as 0 or 6 map to OFFLINE, never null; setValue(3) gives CONNECTING.
     */
    public static OnlineStatus setValue(int value) {
        for (OnlineStatus property : OnlineStatus.values()) {
            if (value == property.getValue()) {
                return property;
            }
        }
        return OFFLINE;
    }

    public int getValue() {
        return value;
    }

}
