/*
 * Terminal type codes written in hex and held as source-only integer constants.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 终端类型
 * ======================================================================
 * TERMINAL_H323 0x0E H323接入终端
 * TERMINAL_TV 0x21 云视讯终端类型
 * TERMINAL_D1 0X35 D1终端类型
 * TERMINAL_A3 0X2A
 * ======================================================================
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FsTerminal {
    int TERMINAL_UNKNOWN = 0x00;
    int TERMINAL_DESKTOP = 0x01;
    int TERMINAL_HARD = 0x02;
    int TERMINAL_MOBILE = 0x03;
    int TERMINAL_TELEPHONE = 0x04;
    /**
     * The codes are sparse rather than a run: 0x00 to 0x04, then single values such as 0x0E, 0x17,
     * 0x1A, 0x21, 0x2A, 0x35, 0x3E and 0x48. Code must therefore match each one exactly and cannot
     * test a range.
     */
    int TERMINAL_ANDROID = 0x17; //23
    int TERMINAL_H323 = 0x0E;

    int TERMINAL_D1 = 0x35;
    int TERMINAL_A3 = 0x2A;
    int TERMINAL_WEB_CTRL_PROXY = 0x1A;

    /**
     * 云视讯接入终端
     */
    int TERMINAL_TV = 0x21;
    int TERMINAL_CX3 = 0x3E;

    int TERMINAL_TX8 = 0x48;
}
