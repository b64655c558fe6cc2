/*
 * Keeps the list of group rooms and the local user's current room, updated by the engine's create,
 * config, user, state, close and enter callbacks under this object's lock. Creating and closing
 * rooms reports the new room count, and a state update reports the state, to registered listeners.
 * Both reports are posted to the main thread after the lock is released. The current room is set
 * only when the local user enters a group room. It is cleared when they enter the main room, when
 * that room closes, or on clear; isGroupManager reads that room's member list.
 */
package com.bravodex.meetingui.meeting.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.GroupRoomInfo;
import com.drabefen.nativeapi.adaptor.GroupRoomUser;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.interfaces.IGroupMeetingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting's group rooms from the engine's group-room events (handed on by MeetingModule): which
 * group rooms exist, their members and state, and the group room the local user is in.
 */
public class GroupRoomModel implements IGroupMeetingModel {

    /**
     * GroupRoomUser.userRight of a group room's presenter, who manages that group.
     */
    private static final byte RIGHT_PRESENTER = 1;

    /**
     * Both callbacks are posted to the main thread through mainHandler, so they run after the
     * change and never under the model's lock.
     */
    public interface GroupMeetingListener {

        /**
         * The number of group rooms has changed.
         */
        default void onGroupAvailable(int groupCount) {
        }

        /**
         * The engine has set the state of the group rooms.
         */
        void onGroupMeetingStateChanged(int state);
    }

    /**
     * Guarded by this object's monitor: every read and write happens in a synchronized method or
     * block.
     */
    private final List<GroupRoomInfo> rooms = new ArrayList<>();
    /**
     * Copy-on-write, so the main-thread notification loops can iterate while listeners are added
     * or removed on other threads.
     */
    private final List<GroupMeetingListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Points at the entry in rooms when the entered room was already listed, so member updates
     * applied to that entry are seen by isGroupManager; null outside a group room.
     */
    private GroupRoomInfo currentRoom;

    public void addGroupMeetingListener(GroupMeetingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupMeetingListener(GroupMeetingListener listener) {
        listeners.remove(listener);
    }

    public synchronized int getGroupCount() {
        return rooms.size();
    }

    @Override
    public synchronized boolean userInGroupMeeting() {
        return currentRoom != null;
    }

    /**
     * Whether the local user is the presenter of the group room they are in.
     */
    public synchronized boolean isGroupManager() {
        if (currentRoom == null || currentRoom.groupRoomUser == null) {
            return false;
        }
        long localId = UserManager.getInstance().getLocalUserID();
        // The first member with the local id decides; a local user missing from the member list is
        // not the manager.
        for (GroupRoomUser user : currentRoom.groupRoomUser) {
            if (user.userID == localId) {
                return user.userRight == RIGHT_PRESENTER;
            }
        }
        return false;
    }

    /**
     * Asks the engine to take the local user back to the main room.
     */
    public void exitToMainRoom() {
        MeetingModule module = MeetingModule.getInstance();
        // Only posts the request; currentRoom stays set until onUserEnterMainRoomMsg reports the
        // local user in the main room.
        module.postRunnable(() -> module.getRoomConfState().switchToMain());
    }

    public void onCreateGroupRoomMsg(ArrayList<GroupRoomInfo> roomList) {
        int count;
        synchronized (this) {
            for (GroupRoomInfo room : roomList) {
                // Removing an entry equal to it (by GroupRoomInfo.equals) first keeps a re-created
                // room from being listed twice, and moves it to the end.
                rooms.remove(room);
                rooms.add(room);
            }
            // The count is taken under the lock and notified outside it, so listeners get the size
            // this call left even if another event changes the list before the post runs.
            count = rooms.size();
        }
        notifyGroupAvailable(count);
    }

    public synchronized void onUpdateGroupRoomConfigInfoMsg(ArrayList<GroupRoomInfo> roomList) {
        for (GroupRoomInfo room : roomList) {
            int index = rooms.indexOf(room);
            // Rooms not already listed are ignored; only onCreateGroupRoomMsg adds rooms.
            if (index >= 0) {
                rooms.set(index, room);
            }
        }
    }

    public synchronized void onGroupRoomUserInfoNotify(HashMap<Long, ArrayList<GroupRoomUser>> roomUsers) {
        for (Map.Entry<Long, ArrayList<GroupRoomUser>> entry : roomUsers.entrySet()) {
            for (GroupRoomInfo room : rooms) {
                // Replaces the member list of every listed room with that id; ids with no listed
                // room are dropped.
                if (room.roomId == entry.getKey()) {
                    room.groupRoomUser = entry.getValue();
                }
            }
        }
    }

    public void onCloseGroupRoomMsg(long[] roomIds) {
        int count;
        synchronized (this) {
            for (long roomId : roomIds) {
                // Walks backwards so that removing index i does not shift an unchecked entry into
                // an index the loop has already passed.
                for (int i = rooms.size() - 1; i >= 0; i--) {
                    if (rooms.get(i).roomId == roomId) {
                        rooms.remove(i);
                    }
                }
                if (currentRoom != null && currentRoom.roomId == roomId) {
                    currentRoom = null;
                }
            }
            count = rooms.size();
        }
        notifyGroupAvailable(count);
    }

    public void onUpdateGroupRoomStateMsg(ArrayList<Long> roomIds, byte state) {
        synchronized (this) {
            for (GroupRoomInfo room : rooms) {
                if (roomIds.contains(room.roomId)) {
                    room.state = state;
                }
            }
        }
        // Listeners get the state even when no listed room matched the ids.
        mainHandler.post(() -> {
            for (GroupMeetingListener listener : listeners) {
                listener.onGroupMeetingStateChanged(state);
            }
        });
    }

    public synchronized void onUserEnterGroupRoomMsg(long userId, GroupRoomInfo roomInfo) {
        // Only the local user's entries change the model; other users' moves are ignored.
        if (userId == UserManager.getInstance().getLocalUserID()) {
            int index = rooms.indexOf(roomInfo);
            // A non-null member list in the event overwrites the listed room's, so isGroupManager
            // sees the members sent with the entry; an unknown room becomes currentRoom without
            // being added to rooms.
            if (index >= 0 && roomInfo.groupRoomUser != null) {
                rooms.get(index).groupRoomUser = roomInfo.groupRoomUser;
            }
            currentRoom = index >= 0 ? rooms.get(index) : roomInfo;
        }
    }

    public synchronized void onUserEnterMainRoomMsg(long userId) {
        if (userId == UserManager.getInstance().getLocalUserID()) {
            currentRoom = null;
        }
    }

    /**
     * Forgets the group rooms when the meeting ends.
     */
    public synchronized void clear() {
        // No listener is told of the cleared rooms.
        rooms.clear();
        currentRoom = null;
    }

    private void notifyGroupAvailable(int count) {
        mainHandler.post(() -> {
            for (GroupMeetingListener listener : listeners) {
                listener.onGroupAvailable(count);
            }
        });
    }
}
