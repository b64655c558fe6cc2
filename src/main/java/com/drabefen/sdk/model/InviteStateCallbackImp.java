/*
 * Fans invite events out from one listener registered with PaasOnlineManager to any number of
 * InviteStateCallback subscribers. The single instance is built on the first getInstance call, and
 * building it performs the registration, so no events arrive before that call. Each of the four
 * events goes to every subscriber in registration order, with its arguments unchanged, and every
 * method synchronizes on the instance.
 */
package com.drabefen.sdk.model;

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.sdk.callback.InviteStateCallback;
import com.drabefen.sdk.online.InviteStateListener;
import com.drabefen.sdk.online.PaasOnlineManager;

import java.util.ArrayList;

public class InviteStateCallbackImp implements InviteStateListener {

    /**
     * Subscribers in registration order; add keeps out any already present by equals.
     */
    private ArrayList<InviteStateCallback> callbacks;

    public static InviteStateCallbackImp getInstance() {
        return Singleton.instance;
    }

    public synchronized void addInviteStateCallback(InviteStateCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void onInviteAccepted(long meetingId, long inviteId) {
        // Iterates a copy, so a subscriber that adds or removes a callback during dispatch does
        // not cause a ConcurrentModificationException, and the change applies from the next event;
        // the reentrant lock allows such calls on the same thread.
        for (InviteStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onInviteAccepted(meetingId, inviteId);
        }
    }

    @Override
    public synchronized void onInviteCanceled(long meetingId, long inviteId, int reason) {
        for (InviteStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onInviteCanceled(meetingId, inviteId, reason);
        }
    }

    @Override
    public synchronized void onInviteIncome(long meetingId, long inviteId, InviteData inviteData) {
        for (InviteStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onInviteIncome(meetingId, inviteId, inviteData);
        }
    }

    @Override
    public synchronized void onInviteRejected(long meetingId, long inviteId, int reason) {
        for (InviteStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onInviteRejected(meetingId, inviteId, reason);
        }
    }

    public synchronized void removeInviteStateCallback(InviteStateCallback callback) {
        callbacks.remove(callback);
    }

    private InviteStateCallbackImp() {
        callbacks = new ArrayList<>();
        PaasOnlineManager.getInstance().addInviteStateCallback(this);
    }

    /**
     * Holder class: the JVM initializes it, and so builds the instance, only on the first
     * getInstance call, once and thread-safely.
     */
    private static class Singleton {
        private static InviteStateCallbackImp instance = new InviteStateCallbackImp();
    }
}
