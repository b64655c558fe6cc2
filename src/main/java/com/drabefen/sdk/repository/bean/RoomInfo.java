/*
 * Serializable room record in which every field, the counts included, is a public String mapped by
 * Gson from the JSON key of the same name, so it can be read directly or through the accessors.
 */
package com.drabefen.sdk.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 房间信息
 */
public class RoomInfo implements Serializable {

    /**
     * 房间ID
     */
    @SerializedName("roomId")
    public String roomId;

    /**
     * 房间名称
     */
    @SerializedName("roomName")
    public String roomName;

    /**
     * 用户ID
     */
    @SerializedName("userId")
    public String userId;

    /**
     * 房间邀请码
     */
    @SerializedName("inviteCode")
    public String inviteCode;

    /**
     * 当前会议室人数
     */
    @SerializedName("curUserCount")
    public String curUserCount;

    /**
     * 会议室最大承载人数
     */
    @SerializedName("maxUserCount")
    public String maxUserCount;

    /**
     * Counts come back as raw strings; turning "12" into a number needs Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    public String getCurUserCount() {
        return curUserCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMaxUserCount() {
        return maxUserCount;
    }

    /**
     * The room id is text here, while ScheduleMeetingInfo holds its roomId as an int.
     */
    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getUserId() {
        return userId;
    }

    public void setCurUserCount(String curUserCount) {
        this.curUserCount = curUserCount;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setMaxUserCount(String maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
