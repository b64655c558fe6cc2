/*
 * Public-field record of a device's names, OS version, and total and free memory as longs.
 */
package com.drabefen.nativeapi.adaptor;

public class TerminalDeviceInfo {

    /**
     * 手机型号
     */
    public String deviceName;

    /**
     * 品牌型号
     */
    public String deviceModel;

    /**
     * Android 版本号
     */
    public String osVersion;

    public long totalMemory;

    public long freeMemory;
}
