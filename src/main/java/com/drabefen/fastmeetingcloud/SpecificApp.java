/*
 * Reads two settings through ServerManager's getPrivateAddress and turns a missing (null) value
 * into an empty string, so callers never get null.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.sdk.server.ServerManager;

/**
 * The client app meant for meeting servers whose version this app does not support. Its package
 * name and download address are settings of the shipped network.xml ({@code specific_app_package},
 * {@code specific_app_url}); empty when not set there.
 */
public final class SpecificApp {

    private SpecificApp() {
    }

    public static String getPackageName() {
        return setting("specific_app_package");
    }

    public static String getAppUrl() {
        return setting("specific_app_url");
    }

    private static String setting(String key) {
        // Each call asks ServerManager again; nothing is cached here.
        String value = ServerManager.getInstance().getPrivateAddress(key);
        return value == null ? "" : value;
    }
}
