/*
 * getScreenSize orders the display's two sides by the requested orientation, however the device is
 * held, and the other methods derive 16:9 video sizes from that pair.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sizes of the screen and of the 16:9 video area on it.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The screen's width and height as seen in portrait (short side first) or in landscape.
     */
    public static int[] getScreenSize(Context context, boolean portrait) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Example: a 1080x2340 display gives {1080, 2340} for portrait and {2340, 1080} for
        // landscape.
        return portrait ? new int[]{shortSide, longSide} : new int[]{longSide, shortSide};
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The space a 16:9 video leaves on the screen: {width beside it in landscape, height below it
     * in portrait}.
     */
    public static int[] getFillViewSizes(Context context, boolean portrait) {
        int[] size = getScreenSize(context, portrait);
        if (portrait) {
            // Integer arithmetic: portrait 1080x2340 leaves 2340 - 1080 * 9 / 16 = 2340 - 607 =
            // 1733 below the video, and landscape 2340x1080 leaves 2340 - 1920 = 420 beside it.
            // Screens narrower than 16:9 give 0, not a negative size.
            return new int[]{0, Math.max(0, size[1] - size[0] * 9 / 16)};
        }
        return new int[]{Math.max(0, size[0] - size[1] * 16 / 9), 0};
    }

    /**
     * Layout parameters of the largest 16:9 video that fits the screen, centred; with fill true
     * the video takes the whole screen.
     */
    public static FrameLayout.LayoutParams getVideoLayoutParams(Context context, boolean portrait, boolean fill) {
        if (fill) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int[] size = getScreenSize(context, portrait);
        int width = size[0];
        // Width first, then bounded by height: landscape 2340x1080 first gives 2340 by 1316, which
        // is too tall, so it becomes 1920 by 1080; portrait 1080x2340 gives 1080 by 607.
        int height = width * 9 / 16;
        if (height > size[1]) {
            height = size[1];
            width = height * 16 / 9;
        }
        return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
    }
}
