/*
 * Holds the process-wide current platform in a static field that defaults to ANDROID; setPlatform
 * replaces it and every other method reads it. terminalType maps it to a code: "1" for A3 and "2"
 * for any other platform.
 */
package com.drabefen.sdk;

import com.drabefen.nativeapi.adaptor.Platform;

public class DevicePlatform {

    private static Platform currentPlatform = Platform.ANDROID;

    public static String getPlatformName() {
        return currentPlatform.getPlatformName();
    }

    public static boolean isPlatform(Platform platform) {
        return currentPlatform == platform;
    }

    public static Platform platform() {
        return currentPlatform;
    }

    public static void setPlatform(Platform platform) {
        currentPlatform = platform;
    }

    public static String terminalType() {
        if (currentPlatform == Platform.A3) {
            return "1";
        }
        return "2";
    }
}
