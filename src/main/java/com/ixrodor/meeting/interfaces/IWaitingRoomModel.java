package com.ixrodor.meeting.interfaces;

/**
 * Whether the local user waits in the meeting's waiting room instead of the meeting itself.
 */
public interface IWaitingRoomModel {

    boolean isWaitingRoom();
}
