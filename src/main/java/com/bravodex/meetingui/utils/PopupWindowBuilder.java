/*
 * Collects a content view, an optional fade animation and the outside-touch flag, then show builds
 * a full-screen focusable PopupWindow from them. The content view is given the window before it is
 * shown, so it can dismiss itself. The context must be an Activity, and the content view must be
 * set before show.
 */
package com.bravodex.meetingui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravodex.meetingui.widget.BasePopupWindowContentView;

/**
 * Shows a popup content view over the whole meeting screen, in a popup window the view can close.
 */
public class PopupWindowBuilder {

    public enum AnimationType {
        FADE
    }

    private final Context context;
    private BasePopupWindowContentView contentView;
    private AnimationType animationType;
    private boolean outsideTouchable = true;

    public PopupWindowBuilder(Context context) {
        this.context = context;
    }

    public PopupWindowBuilder setContentView(BasePopupWindowContentView contentView) {
        this.contentView = contentView;
        return this;
    }

    public PopupWindowBuilder setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        return this;
    }

    public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * Shows the content view over the screen of the builder's activity.
     */
    public PopupWindow show() {
        // Focusable, so the popup takes input focus and key events such as back from the activity.
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setOutsideTouchable(outsideTouchable);
        if (animationType == AnimationType.FADE) {
            // Only FADE changes the animation, borrowing the platform toast style; otherwise the
            // window's default is used.
            window.setAnimationStyle(android.R.style.Animation_Toast);
        }
        contentView.setPopupWindow(window);
        // Anchored on the activity's decor view, which must already be attached to its window.
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return window;
    }
}
