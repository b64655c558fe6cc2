/*
 * Gives popup content views a shared base: a handle on their window so they can close themselves,
 * plus empty orientation, layout and recycle hooks that a subclass overrides only when it has
 * something to do. dismiss works only after setPopupWindow has been called; before that it does
 * nothing.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base of the views the meeting screen shows as the content of a popup window. Whoever shows the
 * view in a popup hands the window over with setPopupWindow, so the view can close itself.
 */
public class BasePopupWindowContentView extends ConstraintLayout {

    /**
     * Null until setPopupWindow is called; the view keeps the last window handed to it and never
     * clears it.
     */
    private PopupWindow popupWindow;

    public BasePopupWindowContentView(Context context) {
        super(context);
    }

    public BasePopupWindowContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Closes the popup window showing this view; does nothing while the view is not shown.
     */
    public void dismiss() {
        // The isShowing check makes a second dismiss, or one after the window was closed some
        // other way, a no-op.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Lays the view out for a portrait screen; views that differ by orientation override it.
     */
    public void onPortrait() {
    }

    /**
     * Lays the view out for a landscape screen; views that differ by orientation override it.
     */
    public void onLandscape() {
    }

    /**
     * Places the view's panel for a portrait screen; views whose panel moves override it.
     */
    public void layoutPortrait() {
    }

    /**
     * Places the view's panel for a landscape screen; views whose panel moves override it.
     */
    public void layoutLandscape() {
    }

    /**
     * Releases what the view holds when the popup goes away for good.
     */
    public void recycle() {
    }
}
