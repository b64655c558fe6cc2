/*
 * Relays connection-state events from PaasOnlineManager to registered OnlineStateCallback
 * subscribers through one lazily built instance, which registers itself with the manager on the
 * first getInstance call. Offline, online and ready-to-reconnect events go to subscribers in
 * registration order. Dispatch iterates a copy of the list, so subscribers may add or remove
 * themselves while being notified, and every method is synchronized on the instance.
 */
package com.drabefen.sdk.model;

import com.drabefen.sdk.callback.OnlineStateCallback;
import com.drabefen.sdk.online.OnlineStateListener;
import com.drabefen.sdk.online.PaasOnlineManager;

import java.util.ArrayList;

public class OnlineStateCallbackImp implements OnlineStateListener {

    private ArrayList<OnlineStateCallback> callbacks;

    public static OnlineStateCallbackImp getInstance() {
        return Singleton.instance;
    }

    public synchronized void addOnlineStateCallback(OnlineStateCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void onOffline(int reason) {
        for (OnlineStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onOffline(reason);
        }
    }

    @Override
    public synchronized void onOnline() {
        for (OnlineStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onOnline();
        }
    }

    /**
     * Subscribers receive the ready-to-reconnect event as onReconnectStart.
     */
    @Override
    public synchronized void onReadyReconnect() {
        for (OnlineStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onReconnectStart();
        }
    }

    @Override
    public synchronized void onReconnectFail(int i) {

    }

    @Override
    public synchronized void onReconnectStart() {

    }

    @Override
    public synchronized void onReconnectSuccess() {

    }

    @Override
    public synchronized void onStopReconnect() {

    }

    public synchronized void removeOnlineStateCallback(OnlineStateCallback callback) {
        callbacks.remove(callback);
    }

    private OnlineStateCallbackImp() {
        callbacks = new ArrayList<>();
        // Done in the constructor, so registration happens exactly once, during holder class
        // initialization.
        PaasOnlineManager.getInstance().addOnlineUserStateNotify(this);
    }

    private static class Singleton {
        private static OnlineStateCallbackImp instance = new OnlineStateCallbackImp();
    }
}
