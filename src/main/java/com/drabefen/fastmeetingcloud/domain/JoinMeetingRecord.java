/*
 * Plain record of a joined room.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * One entry of the user's join history on the server: the room number as typed and the room's
 * name.
 */
public class JoinMeetingRecord {

    public int id;
    public String joinValue;
    public String roomName;

    @Override
    public String toString() {
        // Shows just the number when the name is null or empty; otherwise number and name are
        // joined by a space, e.g. "123 Sales".
        return roomName == null || roomName.isEmpty() ? joinValue : joinValue + " " + roomName;
    }
}
