/*
 * Is the base of popups that keep their content view in a field. Subclasses put their view setup
 * in three hooks, which all receive the same varargs. useWindowSize sets width, height and
 * animation together.
 */
package com.drabefen.fastmeetingcloud;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup built from one content view: subclasses inflate {@link #contentView}, set it, then find
 * their views, fill them and hook their listeners.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected View contentView;

    protected abstract void initViews(Object... args);

    protected abstract void initData(Object... args);

    protected abstract void initListeners(Object... args);

    /**
     * Sizes the window (-1 match parent, -2 wrap content) and sets its animation style.
     */
    protected void useWindowSize(int width, int height, int animationStyle) {
        setWidth(width);
        setHeight(height);
        setAnimationStyle(animationStyle);
    }
}
