/*
 * Computes the height of a full-page dialog from the display metrics minus the status bar.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes for dialogs shown over the meeting screen.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Height of a page-like bottom dialog: the whole screen height below the status bar.
     */
    public static int getDialogHeight(Context context) {
        Resources resources = context.getResources();
        int statusBarHeight = 0;
        // The status bar height is looked up as the system dimen resource; when it is not found,
        // the full display height is used.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
        return resources.getDisplayMetrics().heightPixels - statusBarHeight;
    }
}
