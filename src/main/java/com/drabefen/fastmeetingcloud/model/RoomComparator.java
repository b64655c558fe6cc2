/*
 * Comparator for sorting MeetingRoomInfo lists that reads only the current user count and the room
 * ID.
 */
package com.drabefen.fastmeetingcloud.model;

import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;

import java.util.Comparator;

/**
 * Orders meeting rooms for the room list: rooms with more people in them first, rooms with as many
 * people by room number.
 */
public class RoomComparator implements Comparator<MeetingRoomInfo> {

    @Override
    public int compare(MeetingRoomInfo o1, MeetingRoomInfo o2) {
        // The arguments are swapped to sort by user count descending; for example, rooms (id 7, 3
        // users), (id 2, 3 users) and (id 5, 9 users) sort to 5, 2, 7.
        int byUsers = Long.compare(o2.getCurUserCount(), o1.getCurUserCount());
        return byUsers != 0 ? byUsers : Long.compare(o1.getRoomId(), o2.getRoomId());
    }
}
