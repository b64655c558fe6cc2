/*
 * Wraps the core's online manager as one shared instance. At creation it registers for online and
 * invitation events; it keeps the online flag and the last state of each user, and fans events out
 * to registered listeners. User states arrive both from change events and from queryUserState
 * answers, and both paths update the same map and the instant meeting company list. Setting busy
 * makes incoming invitations be refused at once instead of reaching listeners.
 */
package com.drabefen.sdk.online;

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.adaptor.OnlineUserInfo;
import com.drabefen.nativeapi.interfaces.OnlineManager;
import com.drabefen.nativeapi.interfaces.OnlineManagerNotify;
import com.drabefen.nativeapi.interfaces.QueryUserStateNotify;
import com.drabefen.sdk.PlatformConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The online-presence (PaaS) session of the core: registered during login once the online login
 * parameters are set, ended at logout.
 */
public class PaasOnlineManager {

    private static final PaasOnlineManager INSTANCE = new PaasOnlineManager();

    private final OnlineManager onlineManager = new OnlineManager();

    public static PaasOnlineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the core report the online state of this client.
     */
    public int addOnlineNotify() {
        return onlineManager.addOnlineNotify();
    }

    /**
     * Leaves the online session; the client no longer counts as online.
     */
    public boolean logoutPaas() {
        // The platform status is cleared before the core call, whatever the core returns.
        PlatformConfig.getInstance().setOnlineStatus(false);
        return onlineManager.logoutOnlinePaas();
    }

    /**
     * Last state the core reported for each user, by user id.
     */
    private final HashMap<Long, OnlineUserInfo> onlineMap = new HashMap<>();
    /**
     * Copy-on-write lists let events iterate over listeners while others add or remove them,
     * without locking.
     */
    private final List<OnlineStateListener> onlineStateListeners = new CopyOnWriteArrayList<>();
    private final List<InviteStateListener> inviteStateListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, since these flags are written and read on different threads.
     */
    private volatile boolean online;
    private volatile boolean busy;

    /**
     * The core's online and invitation events; they arrive on the core's thread and are handed
     * to the listeners there.
     */
    private final OnlineManagerNotify onlineNotify = new OnlineManagerNotify() {
        @Override
        public void onOnline() {
            online = true;
            // The global platform status is kept in step with the flag on every online and offline
            // event.
            PlatformConfig.getInstance().setOnlineStatus(true);
            for (OnlineStateListener listener : onlineStateListeners) {
                listener.onOnline();
            }
        }

        @Override
        public void onOffline(int reason) {
            online = false;
            PlatformConfig.getInstance().setOnlineStatus(false);
            for (OnlineStateListener listener : onlineStateListeners) {
                listener.onOffline(reason);
            }
        }

        @Override
        public void onUserStateChanged(OnlineUserInfo info) {
            updateUserState(info);
        }

        @Override
        public void onInviteIncome(long inviterId, long inviteId, InviteData data) {
            // While this client is in a meeting a new invitation is refused at once.
            if (busy) {
                // Only this one incoming invitation is refused, with the in-meeting reason, and no
                // listener hears of it.
                onlineManager.rejectAllInvite(GlobalPaasCode.RIR_ACTIVE_REJECTION_OF_IN_MEETING, new long[]{inviteId});
                return;
            }
            for (InviteStateListener listener : inviteStateListeners) {
                listener.onInviteIncome(inviterId, inviteId, data);
            }
        }

        @Override
        public void onInviteAccepted(long userId, long inviteId) {
            for (InviteStateListener listener : inviteStateListeners) {
                listener.onInviteAccepted(userId, inviteId);
            }
        }

        @Override
        public void onInviteRejected(long userId, long inviteId, int reason) {
            for (InviteStateListener listener : inviteStateListeners) {
                listener.onInviteRejected(userId, inviteId, reason);
            }
        }

        @Override
        public void onInviteCanceled(long userId, long inviteId, int reason) {
            for (InviteStateListener listener : inviteStateListeners) {
                listener.onInviteCanceled(userId, inviteId, reason);
            }
        }
    };

    /**
     * One notify instance serves every query, so each answered user goes through updateUserState
     * like a change event.
     */
    private final QueryUserStateNotify queryUserStateNotify = this::updateUserState;

    private PaasOnlineManager() {
        // onlineNotify is already set here, because field initializers run in order before the
        // constructor body.
        onlineManager.addNotify(onlineNotify);
    }

    private void updateUserState(OnlineUserInfo info) {
        // The map is a plain HashMap, so every access locks on it; a new state for a user replaces
        // the old one.
        synchronized (onlineMap) {
            onlineMap.put(info.getUserId(), info);
        }
        // Called outside the lock, so the company list update cannot hold up readers of the map.
        InstantMeetingOperation.getInstance().updateCompanyUserState(info);
    }

    public HashMap<Long, OnlineUserInfo> getOnlineMap() {
        synchronized (onlineMap) {
            // Returns a copy, so callers can iterate it while new states arrive.
            return new HashMap<>(onlineMap);
        }
    }

    public boolean isOnline() {
        // Reflects the last onOnline or onOffline event; logoutPaas does not change it.
        return online;
    }

    public boolean isInMeeting() {
        return onlineManager.isInMeeting();
    }

    public void addOnlineUserStateNotify(OnlineStateListener listener) {
        // A listener already registered is not added again, so it hears each event once.
        if (!onlineStateListeners.contains(listener)) {
            onlineStateListeners.add(listener);
        }
    }

    public void removeOnlineUserStateNotify(OnlineStateListener listener) {
        onlineStateListeners.remove(listener);
    }

    public void addInviteStateCallback(InviteStateListener listener) {
        if (!inviteStateListeners.contains(listener)) {
            inviteStateListeners.add(listener);
        }
    }

    public void removeInviteStateCallback(InviteStateListener listener) {
        inviteStateListeners.remove(listener);
    }

    /**
     * Asks the core for the state of these users; each answer updates the online map and the
     * company list.
     */
    public boolean queryUserState(long[] userIds) {
        return onlineManager.queryUserStatus(userIds, queryUserStateNotify);
    }

    /**
     * Calls these users into the meeting the invitation names; returns the core's invitation id.
     */
    public int inviteUsers(long[] userIds, InviteData inviteData) {
        return onlineManager.inviteUsers(userIds, inviteData);
    }

    /**
     * Answers an invitation this client received: accept true takes it, false refuses it.
     */
    public void acceptInvite(long inviteId, long selfId, boolean accept) {
        // The core takes the opposite flag: accept true passes false, and accept false passes
        // true.
        onlineManager.acceptInvite(inviteId, selfId, !accept);
    }

    /**
     * Withdraws the invitation sent to these users (hang-up before they answered).
     */
    public void abandonInvite(long inviteId, List<Long> userIds) {
        // The core takes a primitive array; an empty list sends an empty array.
        long[] ids = new long[userIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = userIds.get(i);
        }
        onlineManager.abandonInvite(inviteId, ids);
    }

    /**
     * Logs in again, taking the session over from another device when force is set.
     */
    public boolean reLogin(boolean force) {
        return onlineManager.reLogin(force);
    }

    /**
     * Tells the online service whether this client is in a meeting, which others see as its state.
     */
    public void reportMeetingState(boolean inMeeting) {
        onlineManager.setOnlineState(inMeeting);
    }

    /**
     * While busy, incoming invitations are refused as "in a meeting".
     */
    public void setBusy(boolean busy) {
        // Only new invitations are affected; ones already handed to listeners stay as they are.
        this.busy = busy;
    }
}
