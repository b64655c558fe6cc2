/*
 * Holds only the application context taken from the context it is given, so passing an Activity
 * does not keep that Activity in this object.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.Context;

/**
 * Layout support of the meeting screens for this app. Created once by the Application; it keeps
 * the application context for them.
 */
public class LayoutSupportManager {

    private final Context context;

    public LayoutSupportManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
