/*
 * Keeps one no-network dialog per activity. refreshState checks connectivity and either dismisses
 * the dialog or builds it once and shows it, so repeated calls while offline never stack dialogs.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user in a dialog while the device has no network during the meeting.
 */
public class NetworkStateHelper {

    private final Activity activity;
    /**
     * Null until the first offline refresh, then built and reused afterwards.
     */
    private AlertDialog dialog;

    public NetworkStateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog when the network is gone, hides it when it is back.
     */
    public void refreshState() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            hideDialog();
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.network_unavailable)
                    .setPositiveButton(R.string.ok, null)
                    .create();
        }
        // Skipped when the dialog is already up or when the activity is finishing.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void hideDialog() {
        // Does nothing when no dialog was built or when it is already hidden.
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
