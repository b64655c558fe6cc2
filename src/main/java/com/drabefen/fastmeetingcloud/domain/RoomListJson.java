/*
 * Gson fills roomList from the key of the same name; it is null, not empty, when that key is
 * absent.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of rooms as the legacy room-list request returns it.
 */
public class RoomListJson {

    @SerializedName("roomList")
    private List<MeetingRoomInfo> roomList;

    public List<MeetingRoomInfo> getRoomList() {
        return roomList;
    }
}
