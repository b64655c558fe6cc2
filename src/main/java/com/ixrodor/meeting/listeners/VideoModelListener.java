package com.ixrodor.meeting.listeners;

/**
 * Told of the video model's events. Every method has an empty default, so a listener overrides
 * only what it needs.
 */
public interface VideoModelListener {

    /**
     * srcUserId asks stateUserId to open (or show) the video on channel channelId.
     */
    default void onUserNotifyOpenVideo(long srcUserId, long stateUserId, int type, byte channelId) {
    }
}
