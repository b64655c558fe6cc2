/*
 * Static helpers over one private preferences file, "share_data". setShare picks the typed put
 * from the value's runtime class, and getBoolean and getInt read back with a default when the key
 * is missing.
 */
package com.drabefen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app settings (flags, levels, ids) kept in one SharedPreferences file.
 */
public final class ShareUtil {

    private static final String FILE_NAME = "share_data";

    private ShareUtil() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a boolean, int or String (any other value is stored as its text).
     */
    public static void setShare(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Boolean and Integer are stored typed, but a Long, a Float or null is stored as text
        // (null becomes "null"). SharedPreferences throws ClassCastException if getInt or
        // getBoolean later reads such a key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this call sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
