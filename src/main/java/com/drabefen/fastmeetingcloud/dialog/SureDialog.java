/*
 * Uses one platform OK button as the whole content of a dialog with the given theme.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/**
 * Confirmation dialog with a single button that hands the dialog to its click listener.
 */
public class SureDialog extends Dialog {
    private ClickListener clickListener;

    public SureDialog(Context context, int themeResId) {
        super(context, themeResId);
        Button sureButton = new Button(context);
        sureButton.setText(android.R.string.ok);
        sureButton.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener sees a closed
            // dialog; with no listener set, a click only closes it.
            dismiss();
            if (clickListener != null) {
                clickListener.onSure(this);
            }
        });
        setContentView(sureButton);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onSure(SureDialog dialog);
    }
}
