package com.ixrodor.meeting.listeners;

import com.drabefen.nativeapi.adaptor.AudioParam;

/**
 * Told of the audio model's events. Every method has an empty default, so a listener overrides
 * only what it needs.
 */
public interface AudioModelListener {

    default void onAudioParamChanged(AudioParam audioParam) {
    }

    /**
     * srcUserId asks stateUserId to open the audio on channel channelId.
     */
    default void onUserNotifyOpenAudio(long srcUserId, long stateUserId, int type, byte channelId) {
    }

    default void onUserPrivateTalkState(long optUserId, long stateUserId, long dstUserId,
                                        byte privateTalkState, byte oldState) {
    }
}
