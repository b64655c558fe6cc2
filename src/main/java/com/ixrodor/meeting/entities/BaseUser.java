package com.ixrodor.meeting.entities;

/**
 * A member of the meeting room as the meeting models hand it to the UI.
 */
public interface BaseUser {

    long getUserId();

    boolean isLocalUser();
}
