/*
 * Keeps a single process-wide ConfigEntity and copies its roomID and isConfigValid to and from a
 * named SharedPreferences file; loading overwrites the shared entity in place, so every holder
 * sees the loaded values.
 */
package com.drabefen.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the one {@link ConfigEntity} of the process.
 */
public class ConfigService {

    private static final ConfigEntity CONFIG_ENTITY = new ConfigEntity();

    public static ConfigEntity getConfigEntityInstance() {
        return CONFIG_ENTITY;
    }

    private static final String KEY_ROOM_ID = "roomID";
    private static final String KEY_CONFIG_VALID = "isConfigValid";

    /**
     * Reads the settings saved under the given name into the process's entity and returns it.
     */
    public static ConfigEntity loadConfig(String name, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Missing keys give room 0 and not valid, so on a first start saved video settings count
        // as not applying.
        CONFIG_ENTITY.roomID = prefs.getLong(KEY_ROOM_ID, 0L);
        CONFIG_ENTITY.isConfigValid = prefs.getBoolean(KEY_CONFIG_VALID, false);
        return CONFIG_ENTITY;
    }

    /**
     * Saves the process's entity under the given name.
     */
    public static void saveConfig(String name, Context context) {
        // apply returns at once and writes to disk in the background.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putLong(KEY_ROOM_ID, CONFIG_ENTITY.roomID)
                .putBoolean(KEY_CONFIG_VALID, CONFIG_ENTITY.isConfigValid)
                .apply();
    }
}
