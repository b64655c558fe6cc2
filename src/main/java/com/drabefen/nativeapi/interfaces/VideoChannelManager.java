/*
 * Wraps a per-user native channel object: init allocates it for a user id and keeps the handle,
 * release frees it, and the channel calls go to native code.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.VideoChannel;

public class VideoChannelManager {

    private int handle = 0;

    public void init(long userId) {
        handle = allocObject(userId);
    }


    /**
     * Protected, so only subclasses and this package can free the native object; the zero check
     * makes extra calls harmless.
     */
    protected void release() {
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }
    }

    public native int allocObject(long userId);

    public native void destroy(int handle);


    public native VideoChannel getChannel(byte channelId);

    public native boolean setChannelState(byte channelId, byte state);

    public native long getChannelCount();

    public native void addChannel(VideoChannel channel);

    public native void removeChannel(byte channelId);

    public native byte getChannelState(byte channelId);

    public native void clear();

    public native boolean hasStateDone();

    public native boolean isHaveRecvVideo();

    public native boolean isRecvVideo(byte channelId);

    public native boolean modifyChannel(byte channelId, VideoChannel channel);

}
