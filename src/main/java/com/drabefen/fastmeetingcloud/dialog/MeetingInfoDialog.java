/*
 * A plain dialog built in code with no title bar: a vertical LinearLayout holding two TextViews.
 * Its width is applied in show, once the window exists. refreshInfo fills the text from the
 * MeetingModel singleton; until it is called both lines stay empty.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.MeetingModel;

/**
 * Shows the current meeting's name and number. The layout is fixed when the dialog is built:
 * in landscape it takes half the screen's width, in portrait the whole width.
 */
public class MeetingInfoDialog extends Dialog {

    private final TextView nameView;
    private final TextView idView;
    private final boolean landscape;

    public MeetingInfoDialog(Context context, boolean landscape) {
        super(context);
        this.landscape = landscape;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, for example 32 px at density 2.0. The cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        idView = new TextView(context);
        content.addView(nameView);
        content.addView(idView);
        // requestWindowFeature must be called before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
    }

    @Override
    public void show() {
        // Sizing runs on every show. landscape is fixed at construction, so after a rotation this
        // dialog keeps its old width rule.
        super.show();
        Window window = getWindow();
        if (window != null) {
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            // widthPixels is the current screen width. For example, 1920 px in landscape gives a
            // 960 px wide window, while the height always wraps the two lines.
            window.setLayout(landscape ? width / 2 : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Reads the meeting's name and number again.
     */
    public void refreshInfo() {
        MeetingModel model = MeetingModel.getInstance();
        Context context = getContext();
        // Each line is a localized label, a colon and the model's value as returned. String
        // concatenation turns a null name into the text "null".
        nameView.setText(context.getString(R.string.meeting_name) + ": " + model.getRoomName());
        idView.setText(context.getString(R.string.room_id) + ": " + model.getRoomId());
    }
}
