/*
 * Turns on the marquee at construction. Whenever the text or the repeat limit changes, it cancels
 * any pending finish callback and posts a new one for the estimated end of scrolling. The estimate
 * is the text width plus the view width, divided by the speed in pixels per second and multiplied
 * by the repeat limit. When the callback runs, it calls the listener if one is set, and a text
 * change restarts the count.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A caption line that scrolls (marquee) and tells a listener when its scrolling is over: after
 * the number of passes set by setMarqueeRepeatLimit (one pass for a limit of 0 or 1; never for
 * Integer.MAX_VALUE). A pass lasts as long as the text takes to cross the view at the marquee's
 * speed of 30 dp per second.
 */
public class MarqueeTextView extends TextView {

    public interface OnMarqueeFinishListener {
        void onMarqueeFinish();
    }

    private static final float MARQUEE_DP_PER_SECOND = 30f;

    private OnMarqueeFinishListener finishListener;
    private int repeatLimit = 1;
    private final Runnable finishRunnable = this::onMarqueeFinished;

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setHorizontallyScrolling(true);
        // A TextView's marquee runs only while it is selected or focused, so selection is set
        // here.
        setSelected(true);
    }

    public void setOnMarqueeFinishListener(OnMarqueeFinishListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void setMarqueeRepeatLimit(int marqueeLimit) {
        super.setMarqueeRepeatLimit(marqueeLimit);
        this.repeatLimit = marqueeLimit;
        scheduleFinish();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        scheduleFinish();
    }

    private void scheduleFinish() {
        if (finishRunnable == null) {
            // TextView's constructor sets the text before this view's fields exist.
            return;
        }
        removeCallbacks(finishRunnable);
        // No callback is posted for an endless marquee or an empty text.
        if (repeatLimit == Integer.MAX_VALUE || getText().length() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Text entering on one side and leaving on the other covers its own width plus the view's;
        // before layout the width is 0, so at least 1 is used.
        float distance = getPaint().measureText(getText().toString()) + Math.max(getWidth(), 1);
        // E.g. density 2.0, a 300 px text and a 200 px view give 500 px at 60 px/s, so 8333 ms per
        // pass.
        long passMillis = (long) (distance / (MARQUEE_DP_PER_SECOND * density) * 1000);
        // Limits 0 and 1 both count as one pass; a limit of 3 in the example posts after 24999 ms.
        postDelayed(finishRunnable, passMillis * Math.max(repeatLimit, 1));
    }

    private void onMarqueeFinished() {
        if (finishListener != null) {
            finishListener.onMarqueeFinish();
        }
    }
}
