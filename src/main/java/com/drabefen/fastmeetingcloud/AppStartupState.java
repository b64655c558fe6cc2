/*
 * Holds two start-up flags as static volatile fields. A poll on any thread sees the latest write.
 * The setters are package-private, so only this package can advance them.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Start-up progress of the process: the SDK is initialised, then the Application has finished
 * creating. Screens poll it before they depend on either.
 */
public final class AppStartupState {

    private static volatile boolean initialized;
    private static volatile boolean appRunning;

    private AppStartupState() {}

    /**
     * True once the SDK and the native engine are initialised.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    static void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * True once the Application has finished its onCreate.
     */
    public static boolean isAppRunning() {
        return appRunning;
    }

    static void setAppRunning(boolean value) {
        appRunning = value;
    }
}
