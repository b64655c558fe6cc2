/*
 * Only fixes the title, text and two button labels. Showing the dialog and the button actions are
 * left to StandardDialog and the caller.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;

/**
 * Asks whether a whiteboard is saved before it is closed: left does not save, right saves.
 */
public class ConfirmDialog extends StandardDialog {

    public ConfirmDialog(Context context) {
        super(context, R.string.chat_save_wb_title, R.string.chat_save_wb_content, R.string.chat_save_wb_no,
                R.string.chat_save_wb_yes);
    }
}
