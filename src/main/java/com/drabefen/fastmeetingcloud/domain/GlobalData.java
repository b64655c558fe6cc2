package com.drabefen.fastmeetingcloud.domain;

/**
 * Process-wide state shared by the screens.
 */
public final class GlobalData {

    /**
     * Whether the last start or meeting ended normally; a screen that leaves for a meeting clears
     * it, and the start screen sets it again.
     */
    private static volatile boolean normalStartEnd;

    private GlobalData() {}

    public static boolean isNormalStartEnd() {
        return normalStartEnd;
    }

    public static void setNormalStartEnd(boolean value) {
        normalStartEnd = value;
    }
}
