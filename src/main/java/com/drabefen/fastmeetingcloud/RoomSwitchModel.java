/*
 * Relays room-switch events to registered listeners: onSwitchRoom posts one task to the main
 * looper, and that task calls every listener with the target room type, ROOM_MAIN or ROOM_GROUP.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Handler;
import android.os.Looper;

import com.bravodex.meetingui.meeting.model.ISwitchRoomListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the meeting UI when the engine has moved the local user to the main room or to a group
 * room (MeetingModule hands on the engine's didSwitchToMain/didSwitchToGroup).
 */
public class RoomSwitchModel {

    public static final int ROOM_MAIN = 1;
    public static final int ROOM_GROUP = 2;

    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being called without
     * breaking the loop.
     */
    private final List<ISwitchRoomListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addSwitchRoomListener(ISwitchRoomListener listener) {
        // A listener added twice is kept once, so it hears each switch once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwitchRoomListener(ISwitchRoomListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called on the engine's thread; the listeners hear of it on the main thread.
     */
    public void onSwitchRoom(int toRoomType) {
        // The list is read when the task runs, so a listener removed before then is not called.
        mainHandler.post(() -> {
            for (ISwitchRoomListener listener : listeners) {
                listener.onSwitchRoom(toRoomType);
            }
        });
    }
}
