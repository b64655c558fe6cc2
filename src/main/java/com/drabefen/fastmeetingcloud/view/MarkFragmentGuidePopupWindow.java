/*
 * Builds a full-screen pop-up whose only content is a centred white guide text on a translucent
 * black background. A tap on the text, which fills the window, or the back key closes it. The
 * owner calls handleConfigurationChanged after a rotation so the window is resized to the new
 * screen.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.R;

/**
 * The annotation guide: a dimmed layer over the whole screen telling how the pen, the colours and
 * the eraser work; a tap closes it.
 */
public class MarkFragmentGuidePopupWindow extends PopupWindow {

    public MarkFragmentGuidePopupWindow(Context context) {
        super(context);
        TextView guide = new TextView(context);
        guide.setText(R.string.mark_guide_tips);
        guide.setTextColor(Color.WHITE);
        guide.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 24);
        guide.setPadding(padding, padding, padding, padding);
        guide.setOnClickListener(v -> dismiss());
        setContentView(guide);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Alpha 0x99 of 0xFF is about 60% black, so the screen below shows through dimmed.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The layer covers the whole screen in either orientation; it is laid out again after a
     * rotation.
     */
    public void handleConfigurationChanged() {
        if (isShowing()) {
            // Only a showing window is updated; a hidden one gets its size when it is next shown.
            update(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
