/*
 * Each helper opens one MMKV store by id, starting MMKV from the application context first when
 * that has not happened yet, and then reads and writes strings through it. Helpers built with the
 * same name share the same store.
 */
package com.drabefen.fastmeetingcloud;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

/**
 * A named MMKV store for small values. MMKV is started on first use when the application has not
 * started it yet.
 */
public class MmkvHelper {

    private final MMKV mmkv;

    public MmkvHelper(String name) {
        // A null root dir means MMKV has not been started; AppHolder's context must be ready by
        // then.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(AppHolder.getInstance().getContext());
        }
        mmkv = MMKV.mmkvWithID(name);
    }

    /**
     * Moves what an older SharedPreferences file of the same values holds into this store, so
     * values written before the switch to MMKV are kept.
     */
    public void attachSharedPreferences(SharedPreferences sharedPreferences) {
        // An empty preferences file is skipped, so after the first import later calls copy
        // nothing.
        if (!sharedPreferences.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sharedPreferences);
            // Cleared after the import so the old values are not imported again over newer ones;
            // apply() writes the change asynchronously.
            sharedPreferences.edit().clear().apply();
        }
    }

    public String getString(String key, String defaultValue) {
        // defaultValue is returned when the key is missing.
        return mmkv.decodeString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mmkv.encode(key, value);
    }
}
