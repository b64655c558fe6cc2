/*
 * Decides, for each touch event passed to onTouch, whether the meeting toolbars toggle and whether
 * the gesture is swallowed. A DOWN while the bars are hidden shows both bars and marks the gesture
 * as consumed, so the later MOVE and UP events of that gesture also return true. A DOWN while the
 * bars are shown hides them only when it lands outside both bars' on-screen rectangles, and it is
 * never consumed. Visibility is read from the top bar alone, so both bars must be changed together
 * through setToolbarsVisible.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;

/**
 * Shows and hides the meeting's top and bottom toolbars. While they are hidden, a touch anywhere
 * brings them back and is used up by that (the views below do not get it). While they are shown,
 * a touch outside them hides them and goes on to the views below.
 */
public class ToolbarController {

    private final InterruptibleRelativeLayout topToolbar;
    private final BottomToolBar bottomToolBar;
    /**
     * Set by the DOWN that revealed the toolbars and cleared by that gesture's UP or CANCEL, or by
     * the next DOWN; it carries the DOWN's consume decision to the gesture's later events.
     */
    private boolean consumingGesture;
    /**
     * Once true it is never cleared, so onTouch returns false for every later event.
     */
    private boolean released;

    public ToolbarController(InterruptibleRelativeLayout topToolbar, BottomToolBar bottomToolBar) {
        this.topToolbar = topToolbar;
        this.bottomToolBar = bottomToolBar;
    }

    /**
     * @return true when the touch was used to bring the toolbars back (the whole gesture is then
     * used up)
     */
    public boolean onTouch(MotionEvent ev) {
        if (released) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (!isShowing()) {
                setToolbarsVisible(true);
                consumingGesture = true;
                return true;
            }
            consumingGesture = false;
            if (!isInside(topToolbar, ev) && !isInside(bottomToolBar, ev)) {
                setToolbarsVisible(false);
            }
            return false;
        }
        // Events other than DOWN inherit the DOWN's decision: a DOWN while hidden returns true,
        // then MOVE and UP return true too, and the UP resets the flag.
        boolean consumed = consumingGesture;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            consumingGesture = false;
        }
        return consumed;
    }

    public boolean isShowing() {
        return topToolbar.getVisibility() == View.VISIBLE;
    }

    public void setToolbarsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        topToolbar.setVisibility(visibility);
        bottomToolBar.setVisibility(visibility);
    }

    /**
     * After a rotation the toolbars are shown, laid out for the new orientation.
     */
    public void onOrientationChanged(int orientation) {
        setToolbarsVisible(true);
        topToolbar.requestLayout();
        bottomToolBar.requestLayout();
    }

    /**
     * The meeting is ready: the more panel (its settings) can be opened.
     */
    public void checkMoreSettings() {
        bottomToolBar.setMoreEnabled(true);
    }

    /**
     * The meeting screen goes: the toolbars take no more touches.
     */
    public void release() {
        released = true;
        topToolbar.setInterrupted(true);
    }

    private static boolean isInside(View view, MotionEvent ev) {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, as for a GONE
        // bar, so a hidden bar never counts as touched.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Raw coordinates are screen-based, matching the global rectangle; getX and getY would be
        // relative to the view that received the event.
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
