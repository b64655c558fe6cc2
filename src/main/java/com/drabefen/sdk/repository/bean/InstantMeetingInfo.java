/*
 * Read-only room id and meeting name; the room id stays 0 until filled.
 */
package com.drabefen.sdk.repository.bean;

/**
 * An instant meeting: the room it runs in and its name.
 */
public class InstantMeetingInfo {

    private long roomId;

    private String meetingName;

    public long getRoomId() {
        return roomId;
    }

    public String getMeetingName() {
        return meetingName;
    }
}
