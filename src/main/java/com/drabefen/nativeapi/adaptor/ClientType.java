/*
 * Client kinds, each carrying a fixed integer code from 1 to 3 that getValue returns.
 */
package com.drabefen.nativeapi.adaptor;

public enum  ClientType {
    /**
     * 视频会议客户端
     */
    VIDEOCONF_CLIENT(1),
    /**
     * 即时通讯客户端
     */
    IM_CLIENT(2),
    /**
     * 3G客户端
     */
    G3_CLIENT(3),
    ;

    private int value;

    ClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
