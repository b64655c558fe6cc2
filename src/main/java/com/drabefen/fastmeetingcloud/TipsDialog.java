/*
 * Dialog subclass whose only addition is the common_dialog theme passed to the Dialog constructor.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.content.Context;

/**
 * A notice dialog in the app's dialog style; the caller sets its content and buttons.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context, R.style.common_dialog);
    }
}
