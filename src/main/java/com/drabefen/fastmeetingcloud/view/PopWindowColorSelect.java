/*
 * Lays out eight colour swatches of equal width in one full-width row. A tap reports the swatch's
 * ARGB value to the listener, if one is set, and closes the window. show places the window at the
 * bottom of the given view's window.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Pop-up choice of the subtitle's colour from a row of swatches.
 */
public class PopWindowColorSelect extends PopupWindow {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA};

    public interface OnColorChangeListener {
        void meetingCharColorChange(int color);
    }

    private OnColorChangeListener listener;

    public PopWindowColorSelect(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        for (int color : COLORS) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener is read at tap time, so one set after construction still gets
                    // the colour.
                    listener.meetingCharColorChange(color);
                }
                dismiss();
            });
            // Zero width with weight 1 splits the row into eight equal parts; the height is 96 px
            // rather than dp, so it looks smaller on denser screens.
            content.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        // parent only supplies the window to attach to; the position comes from Gravity.BOTTOM
        // with zero offsets.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
