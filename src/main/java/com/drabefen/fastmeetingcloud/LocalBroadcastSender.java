package com.drabefen.fastmeetingcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends and receives broadcasts inside the app process (hands on to androidx LocalBroadcastManager).
 */
public final class LocalBroadcastSender {

    private final LocalBroadcastManager manager;

    private LocalBroadcastSender(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static LocalBroadcastSender getInstance(Context context) {
        return new LocalBroadcastSender(LocalBroadcastManager.getInstance(context));
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
