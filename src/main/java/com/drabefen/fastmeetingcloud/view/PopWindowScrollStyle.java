package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

/**
 * Pop-up choice of the subtitle's style: default or bold.
 */
public class PopWindowScrollStyle extends PopupWindow {

    public interface OnStyleSelectListener {
        void styleChange(boolean isBold);
    }

    private OnStyleSelectListener listener;

    public PopWindowScrollStyle(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(choice(activity, R.string.meeting_char_style_default, false));
        content.addView(choice(activity, R.string.meeting_char_style_bold, true));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private View choice(Activity activity, int text, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.styleChange(bold);
            }
            dismiss();
        });
        return view;
    }

    public void setOnStyleSelectListener(OnStyleSelectListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
