package com.drabefen.fastmeetingcloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The node id of each room entered from a list, so that a rejoin after a crash reaches the same
 * node.
 */
public final class RoomNodeCache {

    private static final Map<Long, String> ROOM_NODE_IDS = new ConcurrentHashMap<>();

    private RoomNodeCache() {}

    public static void put(long roomId, String roomNodeId) {
        ROOM_NODE_IDS.put(roomId, roomNodeId);
    }

    /**
     * @return the node id saved for the room, or null when none was
     */
    public static String getRoomNodeId(long roomId) {
        return ROOM_NODE_IDS.get(roomId);
    }
}
