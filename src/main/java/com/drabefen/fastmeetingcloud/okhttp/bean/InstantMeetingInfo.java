/*
 * Read-only data holder: no constructor or setter assigns its fields, so they keep their defaults
 * of null and 0 unless something fills them by reflection.
 */
package com.drabefen.fastmeetingcloud.okhttp.bean;

/**
 * An instant meeting: its name, the room it runs in and the code others join it with.
 */
public class InstantMeetingInfo {

    private String meetingName;
    private long roomId;
    private String inviteCode;

    public String getMeetingName() {
        return meetingName;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
