/*
 * Holds the user listener registries: a list of user-count listeners and, for each single-bit
 * update type from 1 to 16384, a bucket of state listeners split by thread mode. A state listener
 * joins every bucket whose key shares a bit with its updateTypeMask. getBucket returns the bucket
 * for one update type, so callers reach that type's listeners grouped by thread mode.
 */
package com.drabefen.manager.model;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UserHelper {
    /**
     * Copy-on-write, so the list returned by getCountListeners can be iterated while listeners are
     * added or removed.
     */
    private CopyOnWriteArrayList<UserCountChangedListener> countListeners = new CopyOnWriteArrayList<>();

    /**
     * Keyed by single-bit update type; the 15 keys are created once in initBuckets and never added
     * or removed afterwards.
     */
    private Map<Integer, ListenerBucket> listenerMap;

    UserHelper() {
        initBuckets();
    }

    @SuppressLint("UseSparseArrays")
    private void initBuckets() {
        // A capacity of 36 keeps the 15 entries under the default 0.75 load factor, so no rehash
        // occurs.
        listenerMap = new HashMap<>(36);
        listenerMap.put(1, new ListenerBucket());
        listenerMap.put(2, new ListenerBucket());
        listenerMap.put(4, new ListenerBucket());
        listenerMap.put(8, new ListenerBucket());
        listenerMap.put(16, new ListenerBucket());
        listenerMap.put(32, new ListenerBucket());
        listenerMap.put(64, new ListenerBucket());
        listenerMap.put(128, new ListenerBucket());
        listenerMap.put(256, new ListenerBucket());
        listenerMap.put(512, new ListenerBucket());
        listenerMap.put(1024, new ListenerBucket());
        listenerMap.put(2048, new ListenerBucket());
        listenerMap.put(4096, new ListenerBucket());
        listenerMap.put(8192, new ListenerBucket());
        listenerMap.put(16384, new ListenerBucket());
    }

    /**
     * The contains check keeps the same listener from being added twice.
     */
    public void addUserCountListener(UserCountChangedListener listener) {
        if (!countListeners.contains(listener)) {
            countListeners.add(listener);
        }
    }

    /**
     * E.g. a mask of 5 (binary 101) registers the listener in buckets 1 and 4, and bits above
     * 16384 match no bucket. A null listener is ignored. The loop returns at the first bucket that
     * already holds the listener.
     */
    void addStateListener(UserStateUpdateListener listener) {
        if (listener == null) {
            return;
        }


        for (Map.Entry<Integer, ListenerBucket> entry : listenerMap.entrySet()) {
            if ((entry.getKey() & listener.updateTypeMask) == 0) {
                continue;
            }

            ListenerBucket bucket = entry.getValue();
            if (listener.threadMode == UserStateUpdateListener.ThreadMode.POSTING) {
                if (!bucket.postingListeners.contains(listener)) {
                    bucket.postingListeners.add(listener);
                } else {
                    return;
                }
            } else {
                if (!bucket.mainListeners.contains(listener)) {
                    bucket.mainListeners.add(listener);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Empties every list but keeps the buckets, so getBucket still returns non-null for the 15
     * keys.
     */
    void clearListeners() {
        countListeners.clear();
        for (Map.Entry<Integer, ListenerBucket> entry : listenerMap.entrySet()) {
            ListenerBucket bucket = entry.getValue();
            bucket.postingListeners.clear();
            bucket.mainListeners.clear();
        }
    }

    public List<UserCountChangedListener> getCountListeners() {
        return countListeners;
    }

    /**
     * Returns null for anything but the 15 single-bit keys, e.g. a combined value such as 3.
     */
    ListenerBucket getBucket(int userListUpdate) {
        return listenerMap.get(userListUpdate);
    }

    public void removeUserCountListener(UserCountChangedListener listener) {
        countListeners.remove(listener);
    }

    /**
     * Mask and thread mode are fixed at construction, so removal walks the same buckets and list
     * that registration used.
     */
    void removeStateListener(UserStateUpdateListener listener) {
        for (Map.Entry<Integer, ListenerBucket> entry : listenerMap.entrySet()) {
            if ((entry.getKey() & listener.updateTypeMask) == 0) {
                continue;
            }

            ListenerBucket bucket = entry.getValue();
            if (listener.threadMode == UserStateUpdateListener.ThreadMode.POSTING) {
                bucket.postingListeners.remove(listener);
            } else {
                bucket.mainListeners.remove(listener);
            }
        }
    }

    /**
     * UserHelper reads its mask and thread mode to choose buckets and lists.
     */
    public static abstract class UserStateUpdateListener {
        public enum ThreadMode {
            POSTING,
            MAIN,
        }

        private int updateTypeMask;
        private ThreadMode threadMode;

        public abstract void onUserStateUpdate(int userListUpdate, RoomUserState userInfo,
                                               RoomUserState[] additionUserInfo);

        public UserStateUpdateListener(int updateTypeMask, ThreadMode threadMode) {
            this.updateTypeMask = updateTypeMask;
            // A null thread mode defaults to POSTING.
            this.threadMode = threadMode == null ? ThreadMode.POSTING : threadMode;
        }
    }

    /**
     * user count changed listener
     */
    public interface UserCountChangedListener {
        void onUserCountChanged(int userCount);
    }

    public static abstract class PendingAction {
        public abstract void execute();
    }

    /**
     * One bucket per update type, holding a copy-on-write list for each thread mode.
     */
    static class ListenerBucket {
        final List<UserStateUpdateListener> postingListeners = new CopyOnWriteArrayList<>();
        final List<UserStateUpdateListener> mainListeners = new CopyOnWriteArrayList<>();
    }
}
