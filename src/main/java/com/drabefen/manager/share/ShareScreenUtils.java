/*
 * Holds two layout values as static volatile fields, so a value set on one thread is seen on
 * others; nothing here checks the values or acts on them.
 */
package com.drabefen.manager.share;

/**
 * How shared data is laid out on this screen: the orientation the data views were last laid out
 * for (0 portrait, 1 landscape at start, 2 landscape after a rotation) and the display mode
 * (0 fit).
 */
public final class ShareScreenUtils {

    private static volatile int orientation;
    private static volatile int displayMode;

    private ShareScreenUtils() {
    }

    public static void setOrientation(int orientation) {
        ShareScreenUtils.orientation = orientation;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static void setDisplayMode(int displayMode) {
        ShareScreenUtils.displayMode = displayMode;
    }

    public static int getDisplayMode() {
        return displayMode;
    }
}
