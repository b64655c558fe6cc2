/*
 * Device type values are the strings "1" and "2", not ints. Compare them with equals, and never
 * against the FsTerminal codes.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备类型（需要注意该字段与终端类型时相反的）
 * 外设终端为1，内置终端为2
 *
 * 需要注意该字段与终端类型时相反的:
 *  画中画硬件，终端类型 TERMINAL_TX8(0x48), 而设备类型却是外接设备
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FsTerminalType {
    String TERMINAL_TYPE_1 = "1";
    String TERMINAL_TYPE_2 = "2";
}
