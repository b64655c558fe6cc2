/*
 * An eagerly created singleton exposing native calls that add and remove a MonitorDataSinkNotify
 * under a long index.
 */
package com.drabefen.nativeapi.interfaces;

public class MonitorDataSinkManager {

    private static MonitorDataSinkManager instance = new MonitorDataSinkManager();

    public static MonitorDataSinkManager getInstance() {
        return instance;
    }

    public native long addMonitorDataSink(long index, MonitorDataSinkNotify notify);

    public native long removeMonitorDataSink(long index);
}
