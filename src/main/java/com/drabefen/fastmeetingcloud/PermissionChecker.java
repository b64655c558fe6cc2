package com.drabefen.fastmeetingcloud;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads colours of the context's theme across API levels (hands on to androidx ContextCompat).
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
