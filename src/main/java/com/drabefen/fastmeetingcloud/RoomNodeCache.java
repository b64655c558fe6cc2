/*
 * Collects small per-device lookups around entering a room: node ids per room held in memory, a
 * once-only guide flag in the mark_guide preferences, the last room id and the share resolution
 * mode in the room_cache preferences, and whether the device has any camera. Every preference and
 * package read goes through AppHolder's context, so AppHolder must be ready before any of these
 * calls.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The node id of each room entered from a list, so that a rejoin after a crash reaches the same
 * node.
 */
public final class RoomNodeCache {

    /**
     * A concurrent map, so puts and reads may come from different threads; it lives only in
     * process memory.
     */
    private static final Map<Long, String> ROOM_NODE_IDS = new ConcurrentHashMap<>();

    private RoomNodeCache() {}

    /**
     * A later put for the same room replaces the earlier node id; a null node id throws
     * NullPointerException, because ConcurrentHashMap rejects null values.
     */
    public static void put(long roomId, String roomNodeId) {
        ROOM_NODE_IDS.put(roomId, roomNodeId);
    }

    /**
     * @return the node id saved for the room, or null when none was
     */
    public static String getRoomNodeId(long roomId) {
        return ROOM_NODE_IDS.get(roomId);
    }

    private static final String GUIDE_PREFS = "mark_guide";
    private static final String KEY_MARK_GUIDE_SHOWN = "mark_guide_shown";

    /**
     * The annotation guide is shown once per installation.
     */
    public static boolean shouldShowMarkGuide() {
        // Turns false only once setMarkGuideShown has stored true; a fresh install reads the
        // default false and so shows the guide.
        return !AppHolder.getInstance().getContext().getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_MARK_GUIDE_SHOWN, false);
    }

    public static void setMarkGuideShown() {
        AppHolder.getInstance().getContext().getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_MARK_GUIDE_SHOWN, true).apply();
    }

    private static final String ROOM_PREFS = "room_cache";
    private static final String KEY_LAST_ROOM_ID = "last_room_id";

    /**
     * Keeps the id of the room just left, so that a later start can offer it again.
     */
    public static void cacheRoomId(long roomId) {
        // apply writes to disk in the background, but the new value is readable from the same
        // preferences at once.
        AppHolder.getInstance().getContext().getSharedPreferences(ROOM_PREFS, Context.MODE_PRIVATE)
                .edit().putLong(KEY_LAST_ROOM_ID, roomId).apply();
    }

    /**
     * Whether this device has a camera the meeting can open.
     */
    public static boolean hasCamera() {
        return AppHolder.getInstance().getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private static final String KEY_RESOLUTION_MODE = "share_resolution_mode";

    /**
     * The resolution mode of the local screen share saved in the room cache, or the default.
     */
    public static int getResolutionMode(int defaultMode) {
        // Reads the room_cache file, the same one cacheRoomId writes; defaultMode comes back when
        // no mode was stored.
        return AppHolder.getInstance().getContext().getSharedPreferences(ROOM_PREFS, Context.MODE_PRIVATE)
                .getInt(KEY_RESOLUTION_MODE, defaultMode);
    }
}
