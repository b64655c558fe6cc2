package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes of the screen.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The screen's width and height in pixels: the whole screen when real, else the part the app
     * may use (without the system bars).
     */
    public static int[] getScreenSize(Context context, boolean real) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (real) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
