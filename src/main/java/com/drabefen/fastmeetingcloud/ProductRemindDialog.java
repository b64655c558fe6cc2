/*
 * Builds its layout in code instead of inflating one: a vertical column with a text view on top
 * and a full-width OK button below, padded 16 dp on every side. The text stays empty until
 * setRemindInfo is called, and the button only dismisses the dialog.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user that the product is about to expire, in the words the server sent; one button
 * closes it.
 */
public class ProductRemindDialog extends Dialog {

    private final TextView tvRemind;

    public ProductRemindDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // DensityUtil converts 16 dp to pixels for the current screen, so the margin keeps its
        // physical size across screen densities.
        int padding = DensityUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        tvRemind = new TextView(context);
        root.addView(tvRemind);
        Button btnOk = new Button(context);
        btnOk.setText(android.R.string.ok);
        btnOk.setOnClickListener(v -> dismiss());
        root.addView(btnOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setRemindInfo(String remindInfo) {
        tvRemind.setText(remindInfo);
    }

    /**
     * Returns what the text view shows now, which reflects the last setRemindInfo call.
     */
    public CharSequence getRemindInfo() {
        return tvRemind.getText();
    }
}
