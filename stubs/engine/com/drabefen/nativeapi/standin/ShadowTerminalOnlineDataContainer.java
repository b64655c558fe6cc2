/*
 * Keeps the connect and device info in TerminalStandIn's static fields under that class's lock,
 * storing and returning copies made by EngineStandIn.copy; init always returns true.
 */
package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native TerminalOnlineDataContainer: it keeps copies of the terminal server's
 * connect info and of the device info the app put in (TerminalStandIn).
 */

import com.drabefen.nativeapi.adaptor.TerminalConnectInfo;
import com.drabefen.nativeapi.adaptor.TerminalDeviceInfo;
import com.drabefen.nativeapi.interfaces.TerminalOnlineDataContainer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TerminalOnlineDataContainer.class, isInAndroidSdk = false)
public class ShadowTerminalOnlineDataContainer {

    @Implementation
    protected boolean init(TerminalConnectInfo connectInfo) {
        setTerminalConnectInfo(connectInfo);
        return true;
    }

    @Implementation
    protected void setTerminalConnectInfo(TerminalConnectInfo connectInfo) {
        synchronized (TerminalStandIn.class) {
            TerminalStandIn.connectInfo = EngineStandIn.copy(connectInfo);
        }
    }

    @Implementation
    protected TerminalConnectInfo getTerminalConnectInfo() {
        synchronized (TerminalStandIn.class) {
            return EngineStandIn.copy(TerminalStandIn.connectInfo);
        }
    }

    @Implementation
    protected void setTerminalDeviceInfo(TerminalDeviceInfo deviceInfo) {
        synchronized (TerminalStandIn.class) {
            TerminalStandIn.deviceInfo = EngineStandIn.copy(deviceInfo);
        }
    }

    @Implementation
    protected TerminalDeviceInfo getTerminalDeviceInfo() {
        synchronized (TerminalStandIn.class) {
            return EngineStandIn.copy(TerminalStandIn.deviceInfo);
        }
    }
}
