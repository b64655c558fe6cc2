/*
 * An eagerly created shared instance with native calls to start, pause or resume, and stop
 * receiving media. Its constructor is not private.
 */
package com.drabefen.nativeapi.interfaces;

public class MultiAvmp {

    static MultiAvmp instance = new MultiAvmp();

    public static MultiAvmp getInstance() {
        return instance;
    }

    public native void startRecvMedia(long srvId, byte flag, byte shareMode, long sessionId);

    public native void pauseRecvMedia(long srvId, byte flag, byte shareMode, boolean bResume);

    public native void stopRecvMedia(long srvId, byte flag, byte shareMode);

}
