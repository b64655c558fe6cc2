/*
 * Keeps the room's member list as a map from user ID to RoomUserState, which the engine callbacks
 * onUserEnter, onUserLeave and onUserUpdate fill and change, and reports every change through
 * dispatch to the UserHelper bucket of that update type and to the count listeners. All reads and
 * writes of the map and of the queued actions hold the instance lock. Listeners and queued actions
 * run outside the lock, working on a snapshot. Actions queued before the local user is reported
 * run once, right after the local user's enter event.
 */
package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.interfaces.IUserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of the current room. The engine's user events (through MeetingModule) keep the list;
 * each change is handed to the state listeners of its update type, posting listeners on the
 * engine's thread and main listeners on the main thread.
 */
public class MeetingSessionManager implements IUserModel {

    /**
     * Update types, one bit each (UserHelper keeps one listener bucket per bit).
     */
    public static final int UPDATE_USER_ENTER = 1;
    public static final int UPDATE_USER_LEAVE = 2;
    public static final int UPDATE_AUDIO_STATE = 4;
    public static final int UPDATE_VIDEO_STATE = 8;
    public static final int UPDATE_USER_INFO = 16;
    public static final int UPDATE_DATA_STATE = 32;
    public static final int UPDATE_SPEAKER_RIGHT = 64;

    /**
     * Created on first use by the synchronized getInstance, so one instance serves the process.
     */
    private static MeetingSessionManager instance;

    /**
     * Insertion-ordered, so snapshots follow the order members entered; a member who enters again
     * keeps its first position because onUserEnter changes the existing entry instead of putting a
     * new one.
     */
    private final Map<Long, RoomUserState> users = new LinkedHashMap<>();
    private final UserHelper userHelper = new UserHelper();
    private final RoomUserStateFactory userStateFactory = new RoomUserStateFactory();
    /**
     * Actions waiting for the local user's enter event; guarded by the instance lock and emptied
     * either by that event or by clear.
     */
    private final List<UserHelper.PendingAction> pendingActions = new ArrayList<>();
    /**
     * Bound to the main looper; main state listeners and count listeners are posted here and run
     * later, in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MeetingSessionManager getInstance() {
        if (instance == null) {
            instance = new MeetingSessionManager();
        }
        return instance;
    }

    /**
     * The local member; RoomUserState.DEFAULT_USER while the engine has not reported it.
     */
    public RoomUserState getLocalUser() {
        // getUser takes the lock itself, so no lock is needed here; the fallback means callers
        // never receive null.
        RoomUserState user = getUser(UserManager.getInstance().getLocalUserID());
        return user == null ? RoomUserState.DEFAULT_USER : user;
    }

    public synchronized RoomUserState getUser(long userId) {
        return users.get(userId);
    }

    /**
     * The members ordered by rank (local user first, then data sharer, then by right), keeping
     * the entry order within a rank.
     */
    public synchronized List<RoomUserState> getUsers() {
        List<RoomUserState> list = new ArrayList<>(users.values());
        // Higher right level first; Collections.sort is stable, so members of equal level keep
        // entry order, e.g. levels 1, 3, 1 for entry order A, B, C give B, A, C.
        Collections.sort(list, (a, b) -> Integer.compare(b.getUserRightLevel(), a.getUserRightLevel()));
        return list;
    }

    @Override
    public synchronized boolean hasAdmin() {
        for (RoomUserState user : users.values()) {
            if (user.isManager() || user.isChair()) {
                return true;
            }
        }
        return false;
    }

    public synchronized int getUserCount() {
        return users.size();
    }

    /**
     * True when the engine no longer has the local user in the room.
     */
    public boolean isLocalUserDisabled() {
        return getUser(UserManager.getInstance().getLocalUserID()) == null;
    }

    public RoomInfo getRoomInfo() {
        return ConfDataContainer.getInstance().getCurrentRoomInfo();
    }

    public void addUserStateListener(UserHelper.UserStateUpdateListener listener) {
        userHelper.addStateListener(listener);
    }

    public void removeUserStateListener(UserHelper.UserStateUpdateListener listener) {
        userHelper.removeStateListener(listener);
    }

    public void addUserCountListener(UserHelper.UserCountChangedListener listener) {
        userHelper.addUserCountListener(listener);
    }

    public void removeUserCountListener(UserHelper.UserCountChangedListener listener) {
        userHelper.removeUserCountListener(listener);
    }

    public synchronized void addPendingAction(UserHelper.PendingAction action) {
        pendingActions.add(action);
    }

    public synchronized void clearPendingActions() {
        pendingActions.clear();
    }

    /**
     * A tap on a member's main-speaker mark: that member's video becomes the big one.
     */
    public void onUserClick(RoomUserState user) {
        VideoModel.getInstance().selectMainUser(user);
    }

    /**
     * Asks the engine to make the member the main speaker.
     */
    public void setMainSpeaker(RoomUserState user) {
        MeetingModule.getInstance().getRoomConfState().userSpeakerState(user.getUserId(), RoomUserInfo.STATE_DONE);
    }

    // ---- engine events (MeetingModule) ----

    public void onUserEnter(RoomUserInfo info) {
        RoomUserState user;
        List<UserHelper.PendingAction> actions = null;
        // The lock covers only the map change and the hand-over of pending actions, so listeners
        // and actions run without it and may call back into this manager.
        synchronized (this) {
            user = users.get(info.dwUserID);
            if (user == null) {
                user = userStateFactory.createUserState(info);
                users.put(info.dwUserID, user);
            } else {
                // A member reported again keeps the same RoomUserState object and map position;
                // only replaceUserInfo changes it.
                user.replaceUserInfo(info);
            }
            // Pending actions run only on the local user's enter; they are copied and cleared
            // under the lock so each runs once even if the local user enters again.
            if (info.dwUserID == UserManager.getInstance().getLocalUserID() && !pendingActions.isEmpty()) {
                actions = new ArrayList<>(pendingActions);
                pendingActions.clear();
            }
        }
        // Order: enter listeners, then count listeners, then queued actions; only the main and
        // count listeners are deferred to the main thread.
        dispatch(UPDATE_USER_ENTER, user);
        dispatchCount();
        if (actions != null) {
            for (UserHelper.PendingAction action : actions) {
                action.execute();
            }
        }
    }

    public void onUserLeave(long userId) {
        RoomUserState user;
        synchronized (this) {
            // Removing an ID that is not present gives null, which suppresses both notifications
            // below.
            user = users.remove(userId);
        }
        if (user != null) {
            dispatch(UPDATE_USER_LEAVE, user);
            dispatchCount();
        }
    }

    /**
     * A member's info changed (right, name, devices): the engine's current copy replaces it.
     */
    public void onUserUpdate(RoomUserInfo info, int updateType) {
        RoomUserState user;
        synchronized (this) {
            user = users.get(info.dwUserID);
            // An update for a member not in the map is dropped: it neither adds the member nor
            // notifies anyone.
            if (user == null) {
                return;
            }
            user.replaceUserInfo(info);
        }
        dispatch(updateType, user);
    }

    /**
     * Takes the member's state from the engine's user list and tells the listeners.
     */
    public void refreshUser(long userId, int updateType) {
        RoomUserInfo info = UserManager.getInstance().getUser(userId);
        // A member unknown to the engine is skipped, and onUserUpdate skips members unknown here,
        // so the ID must be in both lists to notify.
        if (info != null) {
            onUserUpdate(info, updateType);
        }
    }

    /**
     * Every member again (what a member may do changed, e.g. the rights of a role).
     */
    public void refreshAll(int updateType) {
        List<Long> ids;
        synchronized (this) {
            // IDs are copied under the lock and refreshed one by one outside it; a member who
            // leaves meanwhile is skipped by onUserUpdate.
            ids = new ArrayList<>(users.keySet());
        }
        for (long id : ids) {
            refreshUser(id, updateType);
        }
    }

    public synchronized void clear() {
        // No listener is told of the emptied list, so count listeners keep the last count they
        // were given.
        users.clear();
        pendingActions.clear();
    }

    private void dispatch(int updateType, RoomUserState user) {
        UserHelper.ListenerBucket bucket = userHelper.getBucket(updateType);
        // No bucket for this update type means no listener, and the snapshot below is not taken.
        if (bucket == null) {
            return;
        }
        RoomUserState[] all;
        synchronized (this) {
            // Every listener of one dispatch gets this same array copy, so later map changes do
            // not show in it.
            all = users.values().toArray(new RoomUserState[0]);
        }
        // Posting listeners run synchronously on the thread that delivered the engine event,
        // before any main listener runs.
        for (UserHelper.UserStateUpdateListener listener : bucket.postingListeners) {
            listener.onUserStateUpdate(updateType, user, all);
        }
        for (UserHelper.UserStateUpdateListener listener : bucket.mainListeners) {
            // Main listeners run later on the main thread; the map may have changed by then, but
            // user and all stay as captured.
            mainHandler.post(() -> listener.onUserStateUpdate(updateType, user, all));
        }
    }

    private void dispatchCount() {
        // The count is read once under the lock, and the same value is posted to every count
        // listener.
        int count = getUserCount();
        for (UserHelper.UserCountChangedListener listener : userHelper.getCountListeners()) {
            mainHandler.post(() -> listener.onUserCountChanged(count));
        }
    }
}
