package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the 1.x com.scwang.smartrefresh.layout.header.ClassicsHeader; the served 2.x
 * classic header (io.github.scwang90:refresh-header-classics) does the work.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
