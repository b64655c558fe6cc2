/*
 * Keeps string values in memory only, so they are lost when the process ends. The instance is
 * created lazily under the class lock, and every map access takes the instance lock.
 */
package com.drabefen.fastmeetingcloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory while the app runs (such as an unsent chat draft).
 */
public final class CacheManager {

    private static CacheManager instance;

    private final Map<String, String> values = new HashMap<>();

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Null when nothing is kept under the key.
     */
    public synchronized String getString(String key) {
        // A key removed or never put gives null, just as a missing key does.
        return values.get(key);
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }
}
