package com.drabefen.fastmeetingcloud;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

/**
 * Resolves a colour attribute of a theme (hands on to Material's MaterialColors).
 */
final class ThemeColors {

    private ThemeColors() {
    }

    static int getColor(Context context, int colorAttr, String errorMessageComponent) {
        return MaterialColors.getColor(context, colorAttr, errorMessageComponent);
    }
}
