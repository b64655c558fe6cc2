/*
 * Keeps the servers entered by hand in the "server_address_cache" preferences file as one JSON
 * array. The constructor reads the array once, and every change rewrites it in full. Writes keep
 * at most one entry per host and port and put the newest at index 0, which is what currentServer
 * returns. The list methods share the instance lock, while the public-server set and the manual
 * flag live outside it.
 */
package com.drabefen.sdk.server;

import com.drabefen.sdk.utils.JsonUtils;
import com.drabefen.sdk.utils.SharedPreferencesHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The servers set by hand (most recent first, kept in preferences), whether the manual server is
 * in use, and the default public servers of this session.
 */
public class ServerAddressCache {

    private static final String FILE_NAME = "server_address_cache";
    private static final String KEY_ADDRESSES = "addresses";
    private static final String KEY_MANUAL = "manual_setup";

    private final SharedPreferencesHelper preferences = new SharedPreferencesHelper(FILE_NAME);
    private final Set<String> publicServers = new LinkedHashSet<>();
    private final List<ServerAddressInfo> addresses;

    public ServerAddressCache() {
        String json = preferences.getString(KEY_ADDRESSES, "");
        // An empty string means nothing was ever saved, so parsing is skipped; this case and a
        // null parse result both lead to an empty list.
        List<ServerAddressInfo> saved = json.isEmpty() ? null
                : JsonUtils.parseJson(json, new TypeToken<List<ServerAddressInfo>>() { }.getType());
        addresses = saved != null ? saved : new ArrayList<>();
    }

    public void addPublicServer(String server) {
        publicServers.add(server);
    }

    public Set<String> getPublicServer() {
        // The live set is returned, so entries a caller adds or removes through it show up here
        // too.
        return publicServers;
    }

    /**
     * Puts the server first; an entry for the same host and port is replaced.
     */
    public synchronized void saveOrUpdateServer(ServerAddressInfo server) {
        // Removing first keeps one entry per host and port: with [A, B], saving a new A' for the
        // same host and port gives [B] and then [A', B].
        removeSame(server);
        addresses.add(0, server);
        save();
    }

    public synchronized void remove(ServerAddressInfo server) {
        removeSame(server);
        save();
    }

    public synchronized List<ServerAddressInfo> getAddresses() {
        // Returns a copy, so callers cannot change the cached list without it being saved.
        return new ArrayList<>(addresses);
    }

    /**
     * The server saved last, or null when none is saved.
     */
    public synchronized ServerAddressInfo currentServer() {
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    public boolean isManualSetup() {
        // The flag is stored as text; only "true" in any letter case reads as true, and a missing
        // key reads as false.
        return Boolean.parseBoolean(preferences.getString(KEY_MANUAL, "false"));
    }

    public void setManualSetup(boolean manualSetup) {
        preferences.putString(KEY_MANUAL, String.valueOf(manualSetup));
    }

    private void removeSame(ServerAddressInfo server) {
        // Walks from the end so that removing an index does not shift entries still to be checked.
        for (int i = addresses.size() - 1; i >= 0; i--) {
            if (addresses.get(i).isSameServer(server)) {
                addresses.remove(i);
            }
        }
    }

    private void save() {
        preferences.putString(KEY_ADDRESSES, JsonUtils.toJsonString(addresses));
    }
}
