/*
 * Gson-mapped record of one group room: IDs, state, server address and credentials, timing, join
 * and leave switches, a user limit and the list of users in the room.
 */
package com.drabefen.nativeapi.adaptor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupRoomInfo {

    @SerializedName("roomId")
    public long      roomId;          // 教室ID
    @SerializedName("state")
    public byte      state;           // 教室状态
    @SerializedName("creator")
    public long      creator;         // 创建者ID
    @SerializedName("theme")
    public String    theme;           // 教室主题
    @SerializedName("srvAddr")
    public String    srvAddr;         // 教室地址
    @SerializedName("token")
    public String    token;           // Token
    @SerializedName("duration")
    public long      duration;        // 课堂持续时间(单位：ms) 初始为0
    @SerializedName("localTime")
    public long      localTime;       // 服务器当前时间(单位：ms) 的tick值
    @SerializedName("roomSrvNodeID")
    public String    roomSrvNodeID;   // 服务器ID
    @SerializedName("srvAuthCode")
    public String    srvAuthCode;     // 服务器授权码
    @SerializedName("autoJoinGroup") // 入组时是否要重进间课堂(0:不重进 1:重进)
    public byte      autoJoinGroup;
    @SerializedName("enableJoin") // 分组教室是否支持加入
    public byte      enableJoin;
    @SerializedName("enableLeave") // 分组教室是否支持离开
    public byte      enableLeave;
    @SerializedName("maxUserCount") // 最大用户数量
    public long      maxUserCount;    // 最大用户数量
    /**
     * Filled from the JSON key user, with each entry being a GroupRoomUser.
     */
    @SerializedName("user")
    public ArrayList<GroupRoomUser> groupRoomUser; //  房间内用户列表

    @Override
    public boolean equals(Object info) {
        if (!(info instanceof GroupRoomInfo)) {
            return false;
        }

        GroupRoomInfo temp = (GroupRoomInfo) info;
        // Rooms are equal by roomId alone, so two snapshots of the same room with different users
        // or state compare equal.
        return temp.roomId == roomId;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so roomId 4294967301 hashes to 5, while equal IDs
        // still give equal hashes.
        return (int)roomId;
    }
}
