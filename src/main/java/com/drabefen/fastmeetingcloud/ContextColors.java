package com.drabefen.fastmeetingcloud;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads a colour resource through the given context (hands on to androidx ContextCompat).
 */
public final class ContextColors {

    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
