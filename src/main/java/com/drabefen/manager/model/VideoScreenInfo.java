/*
 * Pairs a member with a video channel byte; equality and hash use only the member's user ID and
 * the channel, so separately built infos for the same video match, which isFullScreen relies on
 * when comparing with VideoModel's stored full-screen info.
 */
package com.drabefen.manager.model;

/**
 * One video on screen: a member's video channel. Two infos are equal when they name the same
 * member and channel.
 */
public class VideoScreenInfo {

    private final RoomUserState user;
    private final byte channelId;

    public VideoScreenInfo(RoomUserState user, byte channelId) {
        this.user = user;
        this.channelId = channelId;
    }

    public RoomUserState getUser() {
        return user;
    }

    public long getUserId() {
        return user.getUserId();
    }

    public byte getChannelId() {
        return channelId;
    }

    /**
     * True while this video is the full-screen one.
     */
    public boolean isFullScreen() {
        return equals(VideoModel.getInstance().getFullScreenVideo());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoScreenInfo)) {
            return false;
        }
        VideoScreenInfo other = (VideoScreenInfo) o;
        return channelId == other.channelId && user.getUserId() == other.user.getUserId();
    }

    @Override
    public int hashCode() {
        // Agrees with equals since both use only user ID and channel, e.g. user 5, channel 2
        // hashes to 157; channel bytes above 127 count as negative.
        return (int) (user.getUserId() * 31 + channelId);
    }
}
