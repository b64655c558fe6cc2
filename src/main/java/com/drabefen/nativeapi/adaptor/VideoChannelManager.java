/*
 * Looks up a user's video channels by channel id and reads or changes their engine state and local
 * receive state. Every lookup is a linear search of channels that returns the first match.
 * updateRecvVideoState carries receive flags over when a fresh list replaces an older one.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;

/**
 * 视频频道管理器: the video channels of one room user, as the engine wrote them, plus the local
 * receive state of each.
 */
public class VideoChannelManager {
    /**
     * Public and mutable; the engine or a caller may fill it directly, and the getters return it
     * uncopied.
     */
    public ArrayList<VideoChannel> channels = new ArrayList<>();

    public int getChannelCount() {
        return channels.size();
    }

    public ArrayList<VideoChannel> getChannelList() {
        return channels;
    }

    /**
     * @return the channel with this id, or null
     */
    public VideoChannel getChannel(byte channelId) {
        for (VideoChannel channel : channels) {
            if (channel.channelId == channelId) {
                return channel;
            }
        }
        return null;
    }

    /**
     * @return the state of the channel, STATE_NONE when there is no such channel
     */
    public byte getChannelState(byte channelId) {
        // A missing channel reads as STATE_NONE, so callers cannot tell it apart from a channel in
        // that state.
        VideoChannel channel = getChannel(channelId);
        return channel == null ? RoomUserInfo.STATE_NONE : channel.state;
    }

    /**
     * Returns false and changes nothing when no channel has this id.
     */
    public boolean setChannelState(byte channelId, byte state) {
        VideoChannel channel = getChannel(channelId);
        if (channel == null) {
            return false;
        }
        channel.state = state;
        return true;
    }

    public boolean hasStateDone() {
        return hasState(RoomUserInfo.STATE_DONE);
    }

    public boolean hasStateWaiting() {
        return hasState(RoomUserInfo.STATE_WAITING);
    }

    /**
     * True if at least one channel is in the given state; false for an empty list.
     */
    private boolean hasState(byte state) {
        for (VideoChannel channel : channels) {
            if (channel.state == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether any channel is being received
     */
    public boolean isRecvVideo() {
        for (VideoChannel channel : channels) {
            if (channel.recvState != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when the channel is missing or its receive flag is 0.
     */
    public boolean isRecvVideo(byte channelId) {
        VideoChannel channel = getChannel(channelId);
        return channel != null && channel.recvState != 0;
    }

    /**
     * An unknown channel id is ignored without error.
     */
    public void setRecvVideoState(byte channelId, byte state) {
        VideoChannel channel = getChannel(channelId);
        if (channel != null) {
            channel.recvState = state;
        }
    }

    /**
     * Takes over the receive state of the channels that are also in the old manager.
     */
    public void updateRecvVideoState(VideoChannelManager old) {
        // A null old manager leaves all receive flags as they are.
        if (old == null) {
            return;
        }
        // Channels 1 and 2 here with only channel 1 in old: channel 1 copies old's flag and
        // channel 2 keeps its own.
        for (VideoChannel channel : channels) {
            VideoChannel oldChannel = old.getChannel(channel.channelId);
            if (oldChannel != null) {
                channel.recvState = oldChannel.recvState;
            }
        }
    }
}
