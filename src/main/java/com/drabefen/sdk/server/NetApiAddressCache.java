/*
 * Keeps interface addresses by key, both in memory and in preferences. The constructor reloads the
 * saved JSON map, getApiAddress falls back to a default the caller gives, and updateAddress merges
 * new entries and saves the whole map again.
 */
package com.drabefen.sdk.server;

import com.drabefen.sdk.utils.JsonUtils;
import com.drabefen.sdk.utils.SharedPreferencesHelper;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Interface key to address, as the server address list (configAddress) gave them. Kept in
 * preferences, so a later start reaches the services (e.g. the SMS code before logging in) before
 * the list is asked again.
 */
public class NetApiAddressCache {

    private static final String FILE_NAME = "net_api_address_cache";
    private static final String KEY_ADDRESSES = "addresses";

    private final SharedPreferencesHelper preferences = new SharedPreferencesHelper(FILE_NAME);
    private final Map<String, String> addresses = new ConcurrentHashMap<>();

    public NetApiAddressCache() {
        String json = preferences.getString(KEY_ADDRESSES, "");
        // When nothing is saved, parsing is skipped; a parse that returns null also leaves the map
        // empty.
        Map<String, String> saved = json.isEmpty() ? null
                : JsonUtils.parseJson(json, new TypeToken<Map<String, String>>() { }.getType());
        if (saved != null) {
            addresses.putAll(saved);
        }
    }

    public String getApiAddress(String key, String defValue) {
        String address = addresses.get(key);
        return address != null ? address : defValue;
    }

    public void updateAddress(Map<String, String> addressMap) {
        // Merges rather than replaces: {A:x, B:y} updated with {B:z} gives {A:x, B:z}.
        // ConcurrentHashMap rejects null keys or values.
        addresses.putAll(addressMap);
        preferences.putString(KEY_ADDRESSES, JsonUtils.toJsonString(addresses));
    }
}
