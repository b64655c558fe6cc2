package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the 1.x com.scwang.smartrefresh.layout.footer.ClassicsFooter: a line of text
 * below the list, shown while SmartRefreshLayout loads more.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The text is fixed; the library's footer changes its text with the load state and shows
        // an icon.
        setText("Loading…");
        setVisibility(View.GONE);
    }

    public ClassicsFooter setTextSizeTitle(float sizeSp) {
        setTextSize(sizeSp);
        return this;
    }
}
