/*
 * Tracks connectivity changes for the whole app through one shared instance and passes them on to
 * registered listeners. register installs a broadcast receiver on the application context and
 * seeds the last seen network type. Each connectivity broadcast is compared against that value,
 * and only a change to a real network reaches listeners, together with whether video may be
 * received on it. Listeners are added and removed independently of registration.
 */
package com.bravodex.meetingui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixrodor.meeting.GlobalConfig;
import com.ixrodor.meeting.NetworkUtils;
import com.bravodex.meetingui.listener.NetworkStateChangedListener;
import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateManager {

    /**
     * Holder-class idiom: the instance is created lazily on first call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static NetworkStateManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Copy-on-write, so a listener can add or remove itself from inside a callback without
     * disturbing the notification loop.
     */
    private CopyOnWriteArrayList<NetworkStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;
    /**
     * Set from the current network in register before any broadcast is compared against it.
     */
    private int lastNetType = -2;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                int curNetType = NetworkUtils.getNetType(context);
                // -1: no network, listeners are not notified
                if (lastNetType == curNetType || -1 == curNetType) {
                    // Example: the last type is 1 and a broadcast reports -1, so -1 is stored and
                    // nobody is told; a later broadcast of 1 then differs and notifies.
                    lastNetType = curNetType;
                    return;
                }
                lastNetType = curNetType;
                int netType = GlobalConfig.getInstance().getReceiveVideoNetType();
                for (NetworkStateChangedListener listener : listeners) {
                    listener.onNetworkStateChanged(curNetType, NetworkUtils.isReceiveVideo(curNetType, netType));
                }
            }
        }
    };

    public void addListener(@NonNull NetworkStateChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void register(Context context) {
        if (registered) {
            return;
        }
        // Seeding here means a broadcast that reports the same network as at registration notifies
        // nobody.
        lastNetType = NetworkUtils.getNetType(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.getApplicationContext().registerReceiver(networkReceiver, filter);
        registered = true;
    }

    public void removeListener(@NonNull NetworkStateChangedListener listener) {
        listeners.remove(listener);
    }

    void unregister(Context context) {
        if (registered) {
            context.getApplicationContext().unregisterReceiver(networkReceiver);
            registered = false;
        }
    }

    private static class SingletonHolder {

        private static final NetworkStateManager instance = new NetworkStateManager();
    }

    private NetworkStateManager() {
    }
}
