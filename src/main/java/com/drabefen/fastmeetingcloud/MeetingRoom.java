/*
 * Gives the modules one object through which to reach the screen's context and two app-wide
 * singletons. The context is the only state it holds. Every MeetingRoom returns the same two
 * singletons.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;

import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.MeetingSessionManager;

/**
 * The meeting room as the modules of a meeting screen (MobileMeetingActivity) see it: the
 * screen's context, the local user's microphone and the room's members.
 */
public class MeetingRoom {

    /**
     * Held by a strong reference for as long as this object lives.
     */
    private final Context context;

    public MeetingRoom(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The local microphone: whether the user turned it off, and its mute in the engine.
     */
    public AudioModel getLocalAudioController() {
        return AudioModel.getInstance();
    }

    /**
     * The room's members, the local user among them.
     */
    public MeetingSessionManager getUserInfoManager() {
        return MeetingSessionManager.getInstance();
    }
}
