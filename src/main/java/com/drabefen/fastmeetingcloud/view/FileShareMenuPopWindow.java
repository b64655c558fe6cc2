/*
 * Builds a bottom sheet in code: a full-width column of a view button and a share button. Each
 * button closes the window and then calls the matching listener method. setShareVisible shows or
 * hides the share row, and show opens the window at the bottom of the activity's decor view unless
 * it is already up.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

/**
 * The menu of a chosen file at the bottom of the screen: open it, or share it onward; a touch
 * outside closes it.
 */
public class FileShareMenuPopWindow extends PopupWindow {

    private final Activity activity;
    private final TextView shareButton;

    public FileShareMenuPopWindow(Activity activity, OnButtonClickListener listener) {
        // The content view is created here so it can go to PopupWindow's constructor with full
        // width and wrap height; it is read back below and filled.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        LinearLayout menu = (LinearLayout) getContentView();
        menu.setOrientation(LinearLayout.VERTICAL);
        TextView viewButton = addButton(menu, R.string.file_share_menu_view);
        viewButton.setOnClickListener(v -> {
            // Dismissed before the listener runs, so anything the listener opens appears with the
            // menu already gone.
            dismiss();
            listener.onViewClicked();
        });
        shareButton = addButton(menu, R.string.share);
        shareButton.setOnClickListener(v -> {
            dismiss();
            listener.onShareClicked();
        });
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable is still a non-null background; together with outside-touchable
        // and focusable, it lets an outside touch or the back key close the window.
        setBackgroundDrawable(new ColorDrawable());
    }

    private TextView addButton(LinearLayout menu, int textResId) {
        TextView button = new TextView(activity);
        button.setText(textResId);
        button.setGravity(Gravity.CENTER);
        // 16 dp: at density 3.0 each button gets 48 px of padding on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        menu.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return button;
    }

    public void setShareVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the menu shrinks to the view button alone.
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public interface OnButtonClickListener {

        void onViewClicked();

        void onShareClicked();
    }
}
