package com.drabefen.fastmeetingcloud;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers across API levels (hands on to androidx DrawableCompat).
 */
final class DrawableHelper {

    private DrawableHelper() {
    }

    static int getLayoutDirection(Drawable drawable) {
        return DrawableCompat.getLayoutDirection(drawable);
    }
}
