package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the 1.x com.scwang.smartrefresh.layout.footer.ClassicsFooter; the served 2.x
 * classic footer (io.github.scwang90:refresh-footer-classics) does the work.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
