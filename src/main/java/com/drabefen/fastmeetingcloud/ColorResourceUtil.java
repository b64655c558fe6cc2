/*
 * Resolves a colour resource against the application context held by AppHolder, so a caller needs
 * no Context of its own.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Reads colour resources of the app.
 */
public final class ColorResourceUtil {

    private ColorResourceUtil() {
    }

    public static int getColor(int colorRes) {
        return AppHolder.getInstance().getContext().getColor(colorRes);
    }
}
