/*
 * The kinds of device the client supports, each carrying the lower-case name used for its
 * per-platform directories.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * The kind of device the client runs on; its name names the per-platform directories.
 */
public enum Platform {
    /**
     * platformName gives "android" and "a3".
     */
    ANDROID("android"),
    A3("a3");

    private final String platformName;

    Platform(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
