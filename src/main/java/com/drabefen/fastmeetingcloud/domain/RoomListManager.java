/*
 * Keeps a static, process-wide room list that addAll replaces as a whole (a null argument is
 * ignored) and clearAll empties. Unlike MyRoomListManager it takes no locks, and getRoomList
 * returns the live list itself.
 */
package com.drabefen.fastmeetingcloud.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理器
 * 会议室列表
 */
public class RoomListManager {
    private static ArrayList<MeetingRoomInfo> roomInfos = new ArrayList<>();

    public static void addAll(List<MeetingRoomInfo> list) {
        if (list == null) {
            return;
        }
        roomInfos.clear();
        roomInfos.addAll(list);
    }

    public static void clearAll() {
        roomInfos.clear();
    }

    public static ArrayList<MeetingRoomInfo> getRoomList() {
        return roomInfos;
    }

    public static int roomSize() {
        return roomInfos.size();
    }
}
