/*
 * Reads the application's current configuration and turns its orientation into a lock value that
 * an activity can apply to stay in that orientation.
 */
package com.drabefen.fastmeetingcloud;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * The screen's current orientation as a screen-orientation lock (ActivityInfo.SCREEN_ORIENTATION_*),
 * for keeping the meeting in the orientation it has now.
 */
public final class OrientationProvider {

    private static final OrientationProvider INSTANCE = new OrientationProvider();

    private OrientationProvider() {
    }

    public static OrientationProvider getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        int orientation = AppHolder.getInstance().getContext().getResources().getConfiguration().orientation;
        // Only landscape maps to landscape; portrait, square and undefined all give portrait, so
        // the result is never an unspecified lock.
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
