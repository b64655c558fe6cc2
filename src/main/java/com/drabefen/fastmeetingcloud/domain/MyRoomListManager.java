/*
 * Keeps one process-wide list of rooms in static state. addAll replaces the whole list, and
 * removeInfo drops the single room that was marked earlier with setDeleteTempInfo. The write
 * methods lock on the list itself. getRoomList and roomSize read without that lock, and
 * getRoomList hands out the live list rather than a copy.
 */
package com.drabefen.fastmeetingcloud.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理器
 * 会议室列表
 */
public class MyRoomListManager {
    private static ArrayList<MeetingRoomInfo> roomInfos = new ArrayList<>();
    private static MeetingRoomInfo deleteTempInfo;

    /**
     * A null list leaves the current contents untouched; any other list first drops the old
     * contents, then takes every element of the new one.
     */
    public static void addAll(List<MeetingRoomInfo> list) {
        if (list == null) {
            return;
        }
        synchronized (roomInfos) {
            roomInfos.clear();
            roomInfos.addAll(list);
        }
    }

    public static void clearAll() {
        synchronized (roomInfos) {
            roomInfos.clear();
        }
    }

    public static ArrayList<MeetingRoomInfo> getRoomList() {
        return roomInfos;
    }

    /**
     * Removes the marked room by equals, which MeetingRoomInfo does not override, so only that
     * exact instance is removed. The mark stays set afterwards, and nothing happens if no room was
     * marked.
     */
    public static void removeInfo() {
        synchronized (roomInfos) {
            if (deleteTempInfo != null) {
                roomInfos.remove(deleteTempInfo);
            }

        }
    }

    public static int roomSize() {
        return roomInfos.size();
    }

    public static void setDeleteTempInfo(MeetingRoomInfo deleteInfo) {
        deleteTempInfo = deleteInfo;
    }

}
