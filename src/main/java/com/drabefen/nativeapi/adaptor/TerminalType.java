/*
 * Client kinds with fixed int codes 1 to 5, read through getValue. There is no reverse lookup, so
 * mapping an int back to a kind means scanning values().
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 终端客户端的类型
 */
public enum TerminalType{

    /**
     * Windows Client
     */
    DESKTOP_CLIENT(1),

    /**
     * 硬件客户端
     */
    HADRDWARE_CLIENT(2),

    /**
     * 手机客户端
     */
    MOBILE_CLIENT(3),

    /**
     * 电话
     */
    TELEPHONE_CLIENT(4),

    /**
     * 未知的客户端
     */
    UNKNOWN_CLIENT(5);

   private int value;
    TerminalType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
