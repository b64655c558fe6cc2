/*
 * Describes one meeting room, filled either by Gson from JSON through the serialized names or by
 * copying a native RoomInfo in the second constructor. Getters and setters are plain field access
 * with no checks. userRight is meant to hold one of the USER_RIGHT_* bytes and verifyMode one of
 * the VERIFY_MODE_* ints, but neither the setters nor the constructor enforce this.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.google.gson.annotations.SerializedName;
import com.drabefen.nativeapi.adaptor.RoomInfo;

import java.io.Serializable;

/**
 * 会议室信息
 *
 */
public class MeetingRoomInfo implements Serializable {

    // 用户类型 NULL表示无用户登录
    public static final int VERIFY_MODE_NULL = -1;
    // 用户类型 AUTH表示认证登录
    public static final int VERIFY_MODE_AUTH = 1;
    // 用户类型 ANON表示登录类型为匿名登录
    public static final int VERIFY_MODE_ANON = 3;
    // 用户类型 REGISTER表示登录类型为注册登录
    public static final int VERIFY_MODE_REGISTER = 4;

    // 以下为userRight的值
    public static final byte USER_RIGHT_NULL = 0;
    /**
     * Values for userRight: 1 listener, 2 attender, 3 chair, with 0 (USER_RIGHT_NULL) for no
     * right.
     */
    public static final byte USER_RIGHT_LISTENER = 1;
    public static final byte USER_RIGHT_ATTENDER = 2;
    public static final byte USER_RIGHT_CHAIR = 3;

    // 会议室当前人数
    @SerializedName("curUserCount")
    private long curUserCount;

    // 会议室允许的最大人数
    @SerializedName("maxUserCount")
    private long maxUserCount;

    // 会议室id
    @SerializedName("roomId")
    private long roomId;

    // 会议室名称
    @SerializedName("roomName")
    private String roomName;

    // 会议室是否开启主持密码
    @SerializedName("ifChairPwd")
    private String ifChairPwd;

    // 会议室是否开启会议室密码
    @SerializedName("ifRoomPwd")
    private String ifRoomPwd;

    // 注册用户参会URL
    @SerializedName("regUserAttendURL")
    private String regUserAttendURL;

    // 非注册用户参会URL
    @SerializedName("nonRegUserAttendURL")
    private String nonRegUserAttendURL;

    // 会议室权限
    @SerializedName("userRight")
    private byte userRight;

    /**
     * Starts at VERIFY_MODE_NULL (-1). Gson uses the no-arg constructor when one exists, so JSON
     * that has no verifyMode key leaves -1 in place.
     */
    @SerializedName("verifyMode")
    private int verifyMode = VERIFY_MODE_NULL;

    /**
     * Stays null until it is set. enterRoom in the room list fragment adds a roomNodeId extra and
     * caches it only when this value is non-null.
     */
    @SerializedName("roomNodeId")
    private String roomNodeId = null;

    /**
     * Lets Gson build instances while still running the field initializers above.
     */
    public MeetingRoomInfo() {
    }

    /**
     * Copies a native room record, so info must be non-null. The URLs and password flags are not
     * taken from info: the URLs become empty strings and both flags become "0". Rooms built this
     * way therefore always report both passwords as off until a setter changes them.
     */
    public MeetingRoomInfo(RoomInfo info) {
        this.roomId = info.dwRoomID;
        this.maxUserCount = info.dwMaxUserCount;
        this.curUserCount = info.dwCurUserCount;
        this.roomName = info.strRoomName;
        this.regUserAttendURL = "";
        this.nonRegUserAttendURL = "";
        this.ifChairPwd = "0";
        this.ifRoomPwd = "0";
        this.userRight = info.isUserRight;
        this.verifyMode = info.verifyMode;
        this.roomNodeId = info.strRoomNodeID;
    }

    public long getCurUserCount() {
        return curUserCount;
    }

    public String getIfChairPwd() {
        return ifChairPwd;
    }

    public String getIfRoomPwd() {
        return ifRoomPwd;
    }

    public long getMaxUserCount() {
        return maxUserCount;
    }

    public String getNonRegUserAttendURL() {
        return nonRegUserAttendURL;
    }

    public String getRegUserAttendURL() {
        return regUserAttendURL;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNodeId() {
        return roomNodeId;
    }

    public byte getUserRight() {
        return userRight;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public void setCurUserCount(long curUserCount) {
        this.curUserCount = curUserCount;
    }

    public void setIfChairPwd(String ifChairPwd) {
        this.ifChairPwd = ifChairPwd;
    }

    public void setIfRoomPwd(String ifRoomPwd) {
        this.ifRoomPwd = ifRoomPwd;
    }

    public void setMaxUserCount(long maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setNonRegUserAttendURL(String nonRegUserAttendURL) {
        this.nonRegUserAttendURL = nonRegUserAttendURL;
    }

    public void setRegUserAttendURL(String regUserAttendURL) {
        this.regUserAttendURL = regUserAttendURL;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNodeId(String roomNodeId) {
        this.roomNodeId = roomNodeId;
    }

    public void setUserRight(byte userRight) {
        this.userRight = userRight;
    }

    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    /**
     * Prints every field and wraps each string in single quotes; a null string prints as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "MeetingRoomInfo{" +
                "curUserCount=" + curUserCount +
                ", maxUserCount=" + maxUserCount +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", ifChairPwd='" + ifChairPwd + '\'' +
                ", ifRoomPwd='" + ifRoomPwd + '\'' +
                ", regUserAttendURL='" + regUserAttendURL + '\'' +
                ", nonRegUserAttendURL='" + nonRegUserAttendURL + '\'' +
                ", userRight=" + userRight +
                ", verifyMode=" + verifyMode +
                ", roomNodeId='" + roomNodeId + '\'' +
                '}';
    }
}
