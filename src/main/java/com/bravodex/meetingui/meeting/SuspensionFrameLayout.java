/*
 * A FrameLayout that by default claims every touch gesture for itself, so its children never see
 * them. setOnTouch(false) hands the decision back to normal FrameLayout dispatch.
 */
package com.bravodex.meetingui.meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 全局拦截触摸事件的FrameLayout
 *
 */
public class SuspensionFrameLayout extends FrameLayout {

    /**
     * Starts true, so interception is on from construction until setOnTouch(false) is called.
     */
    private boolean interceptAll = true;

    public SuspensionFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SuspensionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuspensionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuspensionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interceptAll is true the super call is skipped and every event is taken here. When
        // it is false, FrameLayout's own rule decides.
        return interceptAll || super.onInterceptTouchEvent(ev);
    }

    public void setOnTouch(boolean interceptAll) {
        this.interceptAll = interceptAll;
    }
}
