/*
 * Eager singleton with no Java state: every member after getInstance is a native call that stores
 * or returns the terminal's connection and device info.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.TerminalConnectInfo;
import com.drabefen.nativeapi.adaptor.TerminalDeviceInfo;

public class TerminalOnlineDataContainer {


    /**
     * Built at class load, so getInstance never returns null and needs no locking.
     */
    private static TerminalOnlineDataContainer instance = new TerminalOnlineDataContainer();

    public static TerminalOnlineDataContainer getInstance() {
        return instance;
    }

    private TerminalOnlineDataContainer() {

    }

    public native  boolean init(TerminalConnectInfo connectInfo);

    public native void setTerminalDeviceInfo(TerminalDeviceInfo deviceInfo);

    public native void setTerminalConnectInfo(TerminalConnectInfo connectInfo);

    public native TerminalConnectInfo getTerminalConnectInfo();

    public native TerminalDeviceInfo getTerminalDeviceInfo();

}
