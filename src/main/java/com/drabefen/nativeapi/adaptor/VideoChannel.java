/*
 * One video channel of a user: its id, whether a device exists, the engine's state and whether
 * this client receives it.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 视频频道 of a room user, written by the engine.
 */
public class VideoChannel {
    public byte channelId; // 频道ID
    public byte hasVideo; // 是否有视频设备，非0为有
    public byte state; // RoomUserInfo.STATE_NONE/STATE_WAITING/STATE_DONE
    public byte recvState; // 本地接收状态，非0为正在接收
}
