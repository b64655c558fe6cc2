/*
 * A single-method callback that receives a key, a data string and a long cookie.
 */
package com.drabefen.nativeapi.interfaces;

public interface MonitorDataSinkNotify {
    void onMonitorData(String key, String data, long iCookie);
}
