package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.google.android.material.dialog.MaterialDialogs;

/**
 * Insets of a dialog's window background (hands on to Material's MaterialDialogs).
 */
final class DialogInsets {

    private DialogInsets() {
    }

    static Rect getBackgroundInsets(Context context, int defaultStyleAttribute, int defaultStyleResource) {
        return MaterialDialogs.getDialogBackgroundInsets(context, defaultStyleAttribute, defaultStyleResource);
    }

    static InsetDrawable insetDrawable(Drawable drawable, Rect backgroundInsets) {
        return MaterialDialogs.insetDrawable(drawable, backgroundInsets);
    }
}
