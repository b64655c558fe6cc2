/*
 * Groups three small helpers for the meeting screens: a debug-level log under one fixed tag, a
 * tablet check from the screen-size class, and a plain visibility setter.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.drabefen.log.Logger;

/**
 * Debug traces and the device-form check of the meeting screens.
 */
public final class DebugLog {

    private static final String TAG = "DebugLog";

    private DebugLog() {}

    public static void log(String message) {
        Logger.debug(TAG, message);
    }

    /**
     * Whether the screen is of tablet size (large or bigger).
     */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits of screenLayout; large and xlarge both count as tablet.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Shows or hides a view of a meeting screen.
     */
    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
