package com.ixrodor.meeting.interfaces;

/**
 * The meeting's group rooms as the in-meeting core knows them (MeetingModule's GROUP_MEETING_MODEL).
 */
public interface IGroupMeetingModel {

    /**
     * Whether the local user is in one of the meeting's group rooms rather than the main room.
     */
    boolean userInGroupMeeting();
}
