package com.tencent.mmkv.standin;

/*
 * Stands in for MMKV's native store (libmmkv, which cannot load under Robolectric): each MMKV id is
 * a map kept in memory for the test's process; MMKV's own Java code runs on top of it. Registered
 * in robolectric.properties (shadows=); MmkvResetProvider empties it after every test.
 */

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    /** Store i answers handle i + 1 (0 is MMKV's "no store"). */
    private static final List<Map<String, Object>> STORES = new ArrayList<>();
    private static final Map<String, Long> HANDLES = new HashMap<>();

    static synchronized void reset() {
        STORES.clear();
        HANDLES.clear();
    }

    private static synchronized long handleOf(String id) {
        Long handle = HANDLES.get(id);
        if (handle == null) {
            STORES.add(new HashMap<>());
            handle = (long) STORES.size();
            HANDLES.put(id, handle);
        }
        return handle;
    }

    private static synchronized Map<String, Object> store(long handle) {
        return STORES.get((int) handle - 1);
    }

    /**
     * Does nothing in this stub, unlike MMKV, which sets up its native store under rootDir;
     * nothing is ever written to disk.
     */
    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel) {
    }

    /**
     * mode, cryptKey and rootPath are ignored in this stub: each id gets a plain in-memory map,
     * whereas MMKV encrypts with cryptKey and keeps files under rootPath.
     */
    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        return handleOf(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handleOf("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        synchronized (ShadowMMKV.class) {
            if (value == null) {
                store(handle).remove(key);
            } else {
                store(handle).put(key, value);
            }
        }
        return true;
    }

    /**
     * A value stored as another type gives defaultValue in this stub, here and in every decode
     * below. MMKV keeps no types and decodes the stored bytes as the type asked for.
     */
    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = get(handle, key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object value = get(handle, key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object value = get(handle, key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object value = get(handle, key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return get(handle, key) != null;
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            store(handle).remove(key);
        }
    }

    /**
     * Always empty in this stub, unlike MMKV, which returns every key in the store.
     */
    @Implementation
    protected String[] allKeys() {
        return new String[0];
    }

    @Implementation
    protected long count(long handle) {
        synchronized (ShadowMMKV.class) {
            return store(handle).size();
        }
    }

    private static boolean put(long handle, String key, Object value) {
        synchronized (ShadowMMKV.class) {
            store(handle).put(key, value);
        }
        return true;
    }

    private static Object get(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return store(handle).get(key);
        }
    }
}
