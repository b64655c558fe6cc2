package com.ixrodor.meeting.entities;

import com.drabefen.nativeapi.adaptor.VideoChannelManager;

/**
 * A member of the meeting room as the meeting models hand it to the UI.
 */
public interface BaseUser {

    long getUserId();

    boolean isLocalUser();

    /**
     * The member speaks: their audio is broadcast in the room.
     */
    boolean isSpeechDone();

    /**
     * The member is the room's main speaker.
     */
    boolean isMainSpeakerDone();

    /**
     * One of the member's video channels is broadcast.
     */
    boolean hasVideoStateDone();

    VideoChannelManager getVideoManager();

    /**
     * The name shown for the member.
     */
    String getNickName();

    /**
     * The member holds the room's management (took the manager role).
     */
    boolean isManager();

    /**
     * The member asked to speak and waits for it.
     */
    boolean isSpeechWait();

    /**
     * One of the member's video channels is broadcast.
     */
    boolean isVideoDone();

    /**
     * The member asked to broadcast video and waits for it.
     */
    boolean isVideoWait();

    /**
     * The member is in a private talk.
     */
    boolean isPrivateChatDone();

    /**
     * The member holds the chair's right (userRight 3).
     */
    boolean isChair();

    /**
     * The member bought the service, one of the RoomUserInfo.BUYSERVER_* flags.
     */
    boolean isBuyServer(long service);
}
