package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the 1.x com.scwang.smartrefresh.layout.header.ClassicsHeader: a line of text
 * above the list, shown while SmartRefreshLayout refreshes.
 */
public class ClassicsHeader extends TextView {

    private boolean enableLastTime = true;
    private long lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        return this;
    }

    public ClassicsHeader setTextSizeTitle(float sizeSp) {
        setTextSize(sizeSp);
        return this;
    }

    /**
     * Called by the layout when a refresh starts or ends.
     */
    public void onRefreshing(boolean refreshing) {
        if (refreshing) {
            // The time is held only in memory, so a new view shows none; the library saves it to
            // preferences and shows it on its own line.
            setText(enableLastTime && lastTime > 0
                    ? "Refreshing… (last " + android.text.format.DateFormat.format("HH:mm", lastTime) + ")"
                    : "Refreshing…");
            setVisibility(View.VISIBLE);
        } else {
            lastTime = System.currentTimeMillis();
            setVisibility(View.GONE);
        }
    }
}
