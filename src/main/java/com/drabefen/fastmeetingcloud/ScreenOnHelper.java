/*
 * Adds the keep-screen-on flag to the activity's window in start and clears it in stop. The flag
 * lasts only as long as that window, so stop is what ends it while the activity stays.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while the meeting screen is there.
 */
public class ScreenOnHelper {

    private final Activity activity;

    public ScreenOnHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void stop() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
