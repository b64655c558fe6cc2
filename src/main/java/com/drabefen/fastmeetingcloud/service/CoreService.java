/*
 * Foreground service that is registered with PaasOnlineManager for invite events from onCreate
 * until onDestroy. An incoming invite is either declined at once, when the stored call setting is
 * false, or shown as an incoming-call dialog on the topmost activity through the UI thread.
 * Accept, cancel and reject events are received but ignored. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.drabefen.fastmeetingcloud.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabefen.fastmeetingcloud.ActivityTracker;
import com.drabefen.fastmeetingcloud.AppConstants;
import com.drabefen.fastmeetingcloud.NotificationHelper;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.dialog.DialogUtils;
import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.InviteStateListener;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.utils.ShareUtil;

/**
 * Keeps the app's process in the foreground, so it stays online while no screen is shown, and
 * takes the calls other users make to this user: the screen on top asks whether to answer, unless
 * calls are switched off in the settings.
 */
public class CoreService extends Service implements InviteStateListener {

    /**
     * Notification id passed to startForeground; any later update to this notification has to use
     * the same id.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = NotificationHelper.buildNotification(this,
                R.mipmap.ic_launcher, R.mipmap.ic_launcher, getString(R.string.app_name),
                getString(R.string.core_service_running));
        // startForeground comes before the invite registration, so the process is already in the
        // foreground when calls arrive. When the service is started with startForegroundService,
        // as JobSchedulerService does on Android O and later, this call has to happen promptly.
        startForeground(NOTIFICATION_ID, notification);
        PaasOnlineManager.getInstance().addInviteStateCallback(this);
    }

    @Override
    public void onDestroy() {
        PaasOnlineManager.getInstance().removeInviteStateCallback(this);
        super.onDestroy();
    }

    @Override
    public void onInviteIncome(long clientId, long callId, InviteData invityData) {
        // With the call switch off the call does not ring: it is declined.
        if (!ShareUtil.getBoolean(this, AppConstants.KEY_CALL_SETTING, true)) {
            // The setting defaults to true, so calls ring unless the user switched them off. The
            // decline sends the current user's id, parsed from its string form, and false.
            long selfId = Long.parseLong(PlatformConfig.getInstance().getCurrentUserInfo().getUserId());
            PaasOnlineManager.getInstance().acceptInvite(callId, selfId, false);
            return;
        }
        // The dialog is posted to the UI thread, and topActivity is read when the task runs, not
        // when the invite arrives.
        ThreadUtils.runOnUiThread(() -> DialogUtils.showIncomingCallDialog(
                ActivityTracker.getInstance().topActivity(), clientId, callId, invityData));
    }

    @Override
    public void onInviteAccepted(long clientId, long callId) {
    }

    @Override
    public void onInviteCanceled(long clientId, long callId, int type) {
    }

    @Override
    public void onInviteRejected(long clientId, long callId, int type) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system recreates a killed service and may pass a null intent; this
        // method does not read the intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }
}
