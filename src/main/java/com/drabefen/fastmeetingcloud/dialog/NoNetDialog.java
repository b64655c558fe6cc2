/*
 * Reuses the shared tips layout with the text set to the no-network message and the left button
 * hidden, leaving only the right button, which dismisses the dialog. The theme is whatever the
 * caller passes.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

/**
 * Tells that there is no network; its one button closes it.
 */
public class NoNetDialog extends Dialog {

    public NoNetDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.meetingui_dialog_tips);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.network_unavailable);
        findViewById(R.id.left_button).setVisibility(View.GONE);
        findViewById(R.id.right_button).setOnClickListener(v -> dismiss());
    }
}
