/*
 * Adds a flag that, when set, makes the layout intercept every touch. Children then get a cancel
 * for any gesture in progress, and later events go to this layout's own onTouchEvent. When the
 * flag is unset, interception is RelativeLayout's default.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout (the meeting's top toolbar) whose children stop receiving touches while it is
 * interrupted; the touches then end here.
 */
public class InterruptibleRelativeLayout extends RelativeLayout {

    private boolean interrupted;

    public InterruptibleRelativeLayout(Context context) {
        super(context);
    }

    public InterruptibleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is read on each event, so setting it mid-gesture takes effect on the next
        // event.
        return interrupted || super.onInterceptTouchEvent(ev);
    }
}
