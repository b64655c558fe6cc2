package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.R;

/**
 * Dialogs several screens show the same way.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Asks whether to take the online session over from the other device (right button) or to
     * log out here (left button).
     */
    public static void showForceLoginDialog(Activity activity, DoubleButtonDialog.IOnClickListener listener) {
        if (!ActivityChecker.isActivityValid(activity)) {
            return;
        }
        DoubleButtonDialog.create(activity)
                .setTitleText(activity.getString(R.string.tips))
                .setContentText(activity.getString(R.string.force_login_tip))
                .setLeftText(activity.getString(R.string.exit))
                .setRightText(activity.getString(R.string.force_login))
                .setClickListener(listener)
                .show();
    }

    /**
     * Tells that the server's version needs the client app made for it: the right button opens
     * that app, the left one cancels.
     */
    public static void showUseSpecificAppDialog(Activity activity, DoubleButtonDialog.IOnClickListener listener) {
        if (!ActivityChecker.isActivityValid(activity)) {
            return;
        }
        DoubleButtonDialog.create(activity)
                .setTitleText(activity.getString(R.string.tips))
                .setContentText(activity.getString(R.string.use_specific_app_tip))
                .setLeftText(activity.getString(R.string.cancel))
                .setRightText(activity.getString(R.string.confirm))
                .setClickListener(listener)
                .show();
    }
}
