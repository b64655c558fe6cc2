package com.drabefen.fastmeetingcloud;

import androidx.constraintlayout.core.motion.utils.TypedValues;

/**
 * Transitions keys for typed values in a motion scene.
 */
public final class TransitionKeys {

    static {
        String motionScene = TypedValues.MotionScene.NAME;
    }

    /**
     * Gets the key ID for a string key.
     *
     * @param key The string key.
     * @return The corresponding ID if the key is known; {@code -1} otherwise.
     */
    public static int getKeyId(String key) {
        // A key that is not one of the two known names yields -1.
        switch (key) {
            case "defaultDuration":
                return 600;
            case "layoutDuringTransition":
                return 601;
            default:
                return -1;
        }
    }

    /**
     * Maps a key ID to its index.
     *
     * @param id The key ID.
     * @return The corresponding index if the ID is known; {@code -1} otherwise.
     */
    public static int getKeyIndex(int id) {
        // IDs 600 and 601 map to indexes 2 and 1; any other ID yields -1.
        switch (id) {
            case 600:
                return 2;
            case 601:
                return 1;
            default:
                return -1;
        }
    }
}
