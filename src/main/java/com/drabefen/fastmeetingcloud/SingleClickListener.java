/*
 * Click listener that drops any tap arriving within MIN_INTERVAL_MS of the last accepted one and
 * passes accepted taps to onSingleClick.
 */
package com.drabefen.fastmeetingcloud;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap within half a second, so a double tap starts one
 * action.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        // Only accepted taps reset the time, so taps at 0, 300 and 600 ms run at 0 and 600 and
        // drop the one at 300.
        lastClickTime = now;
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View v);
}
