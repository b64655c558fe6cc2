/*
 * Creates the watermark TextView once and reuses it. showWaterMark renews the text and adds the
 * view to the activity's content frame when it is not attached; hideWaterMark takes it off again,
 * so the two calls may repeat in any order.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabefen.manager.model.MeetingSessionManager;

/**
 * The meeting's watermark: the local user's name over the whole screen, shown and hidden by the
 * meeting screen's watermark timers.
 */
public class MeetingTimerHelper {

    private final Activity activity;
    private TextView waterMarkView;

    public MeetingTimerHelper(Activity activity) {
        this.activity = activity;
    }

    public void showWaterMark() {
        if (waterMarkView == null) {
            waterMarkView = new TextView(activity);
            // Alpha 0x40 of 0xff, about a quarter opaque, over white text.
            waterMarkView.setTextColor(Color.argb(0x40, 0xff, 0xff, 0xff));
            waterMarkView.setTextSize(24);
            waterMarkView.setRotation(-30);
            waterMarkView.setGravity(Gravity.CENTER);
        }
        // The text is renewed on every show, so a changed display name appears; getLocalUser must
        // not return null here.
        waterMarkView.setText(MeetingSessionManager.getInstance().getLocalUser().getDisplayName());
        // Adding a view that already has a parent would throw, so the view is added only when
        // detached.
        if (waterMarkView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Added last to the content frame, so it is drawn above the screen's own views.
            content.addView(waterMarkView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void hideWaterMark() {
        ActivityChecker.removeFromParent(waterMarkView);
    }
}
