/*
 * Builds a centred pop-up in code with a title and one row per LayoutMode constant, in declaration
 * order, so a new constant gets a row with no other change. A row tap hands its mode to the
 * MeetingModel singleton and closes the window. showWindow opens the window over the activity's
 * decor view only while the activity is valid and the window is not already up.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.Locale;

/**
 * Lets the local user pick the meeting's layout (RoomWndState.LayoutMode); the choice goes to
 * MeetingModel.setLayoutMode and the window closes. The rows are labelled from the mode names
 * until the layout has string resources of its own.
 */
public class ChangeLayoutPopWindow extends PopupWindow {

    private final Activity activity;

    public ChangeLayoutPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels: at density 2.0 this gives 32 px around the content and 16 px above and
        // below each row.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(R.string.meetingui_change_layout);
        content.addView(title);
        for (RoomWndState.LayoutMode mode : RoomWndState.LayoutMode.values()) {
            TextView row = new TextView(activity);
            row.setPadding(0, padding / 2, 0, padding / 2);
            row.setText(label(mode));
            row.setOnClickListener(v -> {
                // The enhanced-for variable is effectively final, so each lambda keeps its own
                // mode.
                MeetingModel.getInstance().setLayoutMode(mode);
                dismiss();
            });
            content.addView(row);
        }

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a non-null background, so the window takes the back key and an outside
        // touch closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * LAYOUT_MODE_DATAFULL reads "Datafull".
     */
    private static String label(RoomWndState.LayoutMode mode) {
        // Every constant name must start with LAYOUT_MODE_ and have at least one more character,
        // or substring or charAt throws; Locale.ROOT keeps the lower-casing the same under every
        // device language.
        String name = mode.name().substring("LAYOUT_MODE_".length()).toLowerCase(Locale.ROOT);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public void showWindow() {
        if (ActivityChecker.isActivityValid(activity) && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
