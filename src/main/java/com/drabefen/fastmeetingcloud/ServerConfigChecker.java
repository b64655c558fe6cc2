/*
 * Wraps the overlay permission: isEnabled asks Settings.canDrawOverlays, and requestEnable opens
 * the system page for this package. The grant is not reported back, so callers check isEnabled
 * again afterwards.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps, which the floating meeting window needs, and the way
 * to the system page that grants it.
 */
public class ServerConfigChecker {

    private final Context context;

    public ServerConfigChecker(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return Settings.canDrawOverlays(context);
    }

    public void requestEnable() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // Needed when the context is not an Activity, which cannot start an activity outside a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
