/*
 * Answers layout questions from the current Configuration and DisplayMetrics: tablet or phone by
 * the 600 dp smallest width, orientation, pixel size, aspect ratio and the status-bar flag. The
 * overloads without a Context use AppHolder's context.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Screen helpers for the activities.
 */
public final class ScreenUtils {

    private ScreenUtils() {}

    /**
     * Sets the activity's layout and binds its views ({@code @BindView} fields through the
     * activity's {@code _ViewBinding}).
     */
    public static void setContentLayout(Activity activity, int layoutId) {
        // The layout must be set before bind, as ButterKnife looks the bound views up in it; in
        // the other order the views are not found.
        activity.setContentView(layoutId);
        ButterKnife.bind(activity);
    }

    /**
     * A tablet: the screen's smaller side is at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp does not change with rotation: a 411 dp phone gives false in
        // either orientation, and an 800 dp tablet gives true.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isTablet(AppHolder.getInstance().getContext());
    }

    public static boolean isLandscape(Context context) {
        // The landscape and portrait checks can both be false when the orientation is undefined.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape() {
        return isLandscape(AppHolder.getInstance().getContext());
    }

    public static boolean isScreenLandscape(Context context) {
        return isLandscape(context);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Tablets lay the shared screen out with the alternative layout.
     */
    public static boolean useAlternativeLayout() {
        return isTablet(AppHolder.getInstance().getContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the app runs in the tablet layout.
     */
    public static boolean isTabletMode() {
        return isTablet(AppHolder.getInstance().getContext());
    }

    /**
     * The theme of the in-meeting dialogs.
     */
    public static int getDialogTheme(Context context) {
        return R.style.MyMeetingDialogStyle;
    }

    /**
     * A device whose screen is longer than 16:9 (a notch or "full screen" display).
     */
    public static boolean isFullScreenDevice() {
        DisplayMetrics metrics = AppHolder.getInstance().getContext().getResources().getDisplayMetrics();
        // Taking the longer and shorter sides makes the ratio the same in either orientation.
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // The threshold is about 1.788: 2340x1080 gives 2.17 and counts, while 1920x1080 gives
        // 1.778 and does not. A zero short side returns false before the division.
        return shortSide > 0 && (float) longSide / shortSide > 16f / 9f + 0.01f;
    }

    /**
     * True while the activity's window shows the status bar.
     */
    public static boolean isStatusBarVisible(Activity activity) {
        // Reads only the window's FLAG_FULLSCREEN bit; other ways of hiding the bar are not
        // checked.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }
}
