package com.drabefen.fastmeetingcloud.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabefen.fastmeetingcloud.NotificationHelper;
import com.drabefen.fastmeetingcloud.R;

/**
 * Keeps the app's process in the foreground, so it stays online while no screen is shown.
 */
public class CoreService extends Service {

    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = NotificationHelper.buildNotification(this,
                R.mipmap.ic_launcher, R.mipmap.ic_launcher, getString(R.string.app_name),
                getString(R.string.core_service_running));
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
