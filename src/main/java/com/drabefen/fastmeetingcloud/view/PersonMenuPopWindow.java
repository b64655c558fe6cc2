/*
 * Inflates popup_setting as a full-width, wrap-height pop-up and shows it at the bottom of the
 * activity's decor view. This class attaches no click actions to the menu's items.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drabefen.fastmeetingcloud.R;

/**
 * The signed-in user's menu on the settings tab, shown at the bottom of the screen; a touch
 * outside closes it.
 */
public class PersonMenuPopWindow extends PopupWindow {

    private final Context context;

    public PersonMenuPopWindow(Context context) {
        // With a null root, the layout's own root parameters are dropped; the size comes from the
        // two arguments here.
        super(LayoutInflater.from(context).inflate(R.layout.popup_setting, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background is still non-null, so outside touches and the back key close the
        // menu.
        setBackgroundDrawable(new ColorDrawable());
    }

    public void showMenu() {
        // Only an Activity context has a window to anchor to; with any other context, or while the
        // menu is already up, showMenu does nothing.
        if (context instanceof Activity && !isShowing()) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
