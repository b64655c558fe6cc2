/*
 * A frame that carries a MeetingLayoutProxy for its owner and turns taps into a single-click
 * callback, waiting until the gesture detector rules out a double tap.
 */
package com.bravodex.meetingui.meeting.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.drabefen.fastmeetingcloud.MeetingLayoutProxy;

/**
 * 会议视频页面：一页视图布局，单击（非双击）时通知 {@link OnSingleClickListener}
 */
public class MeetingLayout extends FrameLayout {

    public interface OnSingleClickListener {
        void onSingleClick();
    }

    private MeetingLayoutProxy layoutProxy;
    private OnSingleClickListener onSingleClickListener;

    private final GestureDetector gestureDetector;

    public MeetingLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view receives the
                // rest of the gesture; otherwise no tap could be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs once the double-tap timeout passes with no second tap; the listener may be
                // null.
                if (onSingleClickListener != null) {
                    onSingleClickListener.onSingleClick();
                }
                return true;
            }
        });
    }

    public void setLayoutProxy(MeetingLayoutProxy layoutProxy) {
        this.layoutProxy = layoutProxy;
    }

    public MeetingLayoutProxy getLayoutProxy() {
        return layoutProxy;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        this.onSingleClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes an event, FrameLayout's own touch handling is skipped for it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
