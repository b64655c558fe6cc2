package com.drabefen.fastmeetingcloud;

import android.content.res.Resources;

/**
 * Converts density-independent sizes to pixels of the current screen.
 */
public final class DensityUtil2 {

    private DensityUtil2() {}

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
