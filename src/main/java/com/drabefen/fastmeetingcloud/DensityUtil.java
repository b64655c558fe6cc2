/*
 * Offers two kinds of conversion: methods that take a Context read that context's display metrics,
 * and those without one read Resources.getSystem(), the system-wide metrics.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp and scaled text sizes to pixels.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.625
        // is 26.25, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dip2px with the app's context.
     */
    public static int dip2px(float dp) {
        return dip2px(AppHolder.getInstance().getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * A text size in sp scaled by the user's font scale, in pixels.
     */
    public static float scaleTextSize(Context context, float sp) {
        // Returns the unrounded float, unlike the other methods.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
