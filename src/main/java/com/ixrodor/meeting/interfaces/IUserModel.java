package com.ixrodor.meeting.interfaces;

import com.ixrodor.meeting.entities.BaseUser;

/**
 * The members of the meeting room (MeetingModule.queryInterface("USER_MODEL")).
 */
public interface IUserModel {

    /**
     * The member with this id, or null when no such member is in the room.
     */
    BaseUser getUser(long userId);

    BaseUser getLocalUser();

    /**
     * Someone in the room holds the management (a manager or the chair).
     */
    boolean hasAdmin();
}
