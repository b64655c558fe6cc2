package com.drabefen.fastmeetingcloud;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads colours of the context's theme across API levels (hands on to androidx ContextCompat), and
 * whether a permission is granted (hands on to androidx PermissionChecker).
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 0 (granted) when the app holds the permission, a negative value otherwise.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
