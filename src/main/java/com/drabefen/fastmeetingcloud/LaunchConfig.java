/*
 * A single process-wide instance holding a debug flag, which stays false until setDebug is called;
 * nothing here synchronises the field.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Launch options of this build, set by the Application before anything else runs.
 */
public final class LaunchConfig {

    private static final LaunchConfig INSTANCE = new LaunchConfig();

    private boolean debug;

    private LaunchConfig() {}

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
