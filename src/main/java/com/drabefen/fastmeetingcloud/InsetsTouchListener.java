package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.graphics.Rect;

import com.google.android.material.dialog.InsetDialogOnTouchListener;

/**
 * Dismisses a dialog on touches in its inset margin (Material's InsetDialogOnTouchListener).
 */
class InsetsTouchListener extends InsetDialogOnTouchListener {

    InsetsTouchListener(Dialog dialog, Rect insets) {
        super(dialog, insets);
    }
}
