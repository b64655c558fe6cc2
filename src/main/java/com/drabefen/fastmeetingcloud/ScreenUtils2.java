package com.drabefen.fastmeetingcloud;

import android.app.Activity;

import butterknife.ButterKnife;

/**
 * Screen helpers for the activities.
 */
public final class ScreenUtils2 {

    private ScreenUtils2() {}

    /**
     * Sets the activity's layout and binds its views ({@code @BindView} fields through the
     * activity's {@code _ViewBinding}).
     */
    public static void setContentLayout(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ButterKnife.bind(activity);
    }
}
