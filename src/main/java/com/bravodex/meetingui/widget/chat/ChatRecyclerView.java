/*
 * Watches every touch the list receives with a GestureDetector before normal dispatch, so a single
 * tap reaches the listener while scrolls, flings and item clicks still work as usual.
 */
package com.bravodex.meetingui.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

/**
 * The chat's message list; a tap on it (not a scroll) is told to the listener, so the chat can
 * close the keyboard.
 */
public class ChatRecyclerView extends RecyclerView {

    private OnClickChatRecyclerListener clickListener;
    private final GestureDetector tapDetector;

    public interface OnClickChatRecyclerListener {
        void onClickChatWindowListener();
    }

    public ChatRecyclerView(Context context) {
        this(context, null);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapUp fires only on a lift that has not moved past the touch slop, so a scroll
        // never counts as a tap.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClickChatWindowListener();
                }
                // Returning false consumes nothing; the result would not matter anyway, because
                // dispatchTouchEvent ignores what onTouchEvent returns.
                return false;
            }
        });
    }

    public void setOnClickChatRecyclerListener(OnClickChatRecyclerListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed in dispatchTouchEvent, not onTouchEvent, so it also sees touches
        // that a child consumes, such as a press on a message row.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
