/*
 * Builds the system application-details intent for this package from the held activity and starts
 * it. Each call to start opens the page again.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Leaves for the system page of this app's settings, where refused permissions are granted.
 */
public class MeetingExitHelper {

    private final Activity activity;

    public MeetingExitHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // ACTION_APPLICATION_DETAILS_SETTINGS takes a "package:" URI naming the app whose page
        // should open.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
