/*
 * A plain TextView subclass with only the two standard constructors, so it can be declared in
 * layouts and given text like any TextView.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The top title row of MobileMeetingActivity; the activity writes the room's name into it.
 */
public class MeetingTopTitleView extends TextView {

    public MeetingTopTitleView(Context context) {
        super(context);
    }

    public MeetingTopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
