/*
 * Gson maps the JSON keys named in the annotations onto the private fields; a key missing from the
 * response leaves its field 0 or null.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.google.gson.annotations.SerializedName;

/**
 * The common answer of the legacy room requests: a result code (1 done, -1 refused with a message
 * for the user) and, for a room-info request, the room.
 */
public class GsonCommon {

    @SerializedName("resCode")
    private int resCode;

    @SerializedName("resMessage")
    private String resMessage;

    /**
     * This is null for any answer that is not a room-info answer, so check it before use.
     */
    @SerializedName("roomInfo")
    private MeetingRoomInfo roomInfo;

    /**
     * Zero means the key was absent from the response, which is distinct from 1 and -1.
     */
    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public MeetingRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
