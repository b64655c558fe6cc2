package com.drabefen.sdk.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Interface key to address, as the server address list (configAddress) gave them.
 */
public class NetApiAddressCache {

    private final Map<String, String> addresses = new ConcurrentHashMap<>();

    public String getApiAddress(String key, String defValue) {
        String address = addresses.get(key);
        return address != null ? address : defValue;
    }

    public void updateAddress(Map<String, String> addressMap) {
        addresses.putAll(addressMap);
    }
}
