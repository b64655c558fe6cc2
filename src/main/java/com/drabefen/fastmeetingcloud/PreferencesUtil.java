/*
 * Single process-wide wrapper over one private SharedPreferences file, opened on the first
 * getInstance call with AppHolder's context. Writes use apply, so they return at once and reach
 * disk in the background, while reads see the new value right away.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The meeting UI's settings, kept in one private preferences file of the application.
 */
public final class PreferencesUtil {

    private static final String FILE_NAME = "meeting_settings";

    /**
     * Created under the class lock in getInstance, so the file is opened once per process.
     */
    private static PreferencesUtil instance;

    private final SharedPreferences preferences;

    private PreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesUtil getInstance() {
        if (instance == null) {
            instance = new PreferencesUtil(AppHolder.getInstance().getContext());
        }
        return instance;
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * 0 when nothing was saved under the key.
     */
    public float getFloat(String key) {
        // A stored 0 and a missing key give the same result.
        return preferences.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
