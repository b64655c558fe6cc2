/*
 * Wraps one named private preferences file, opened at construction through the application held by
 * ApplicationHolder; values go in and come out as strings only.
 */
package com.drabefen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.fastmeetingcloud.ApplicationHolder;

/**
 * String values in one private preferences file of the application set in FastMeetingSDK.init.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(String fileName) {
        preferences = ApplicationHolder.getInstance().getApplication()
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply changes memory at once and disk later, so a getString right after returns the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        // Same effect as putString.
        putString(key, value);
    }
}
