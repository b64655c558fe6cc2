/*
 * Share changes take the EngineStandIn lock, then this class's lock, and update the member's
 * RoomUserInfo. Only after both locks are released is the notification posted to the engine
 * looper. A member the room does not know is dropped with no notification. The notifier is read
 * when the post runs, so if none is set then, no callback is made. An active media share sets
 * audioShareID, and sets videoShareID only for media type 1, the type memberSharesMedia uses for
 * video.
 */
package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's screen-share (VNC) and media-share parts in the room. It keeps:
 * - each member's screen-share state (RoomUserInfo.vncState, 2 = sharing) and media-share state
 *   (mediaShareState, the audio/video share ids), set by the app for the local user
 *   (MeetingRoomConfState.userVNCState / userMediaShare; another member's only with the right to
 *   close others' shares, and only to stop it) or by a test playing another member
 *   (memberSharesScreen, memberSharesMedia); each change is raised to the room's notifier
 *   (onUserVncState, onUserMediaShare) on the engine's looper;
 * - the VNC player (VncViewMP): the member it plays and the surface, and the local screen host:
 *   whether it runs, its size and the frames the app pushed;
 * - the media receiver (MultiAvmp): the members whose media it receives, and whether paused.
 */

import android.view.SurfaceView;

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataShareStandIn {

    private DataShareStandIn() {
    }

    static long playing;
    static SurfaceView playView;
    static boolean hosting;
    static int hostWidth;
    static int hostHeight;
    static int framesPushed;
    /** Media received, by member: true while paused. */
    static final Map<Long, Boolean> receiving = new LinkedHashMap<>();

    static synchronized void reset() {
        playing = 0;
        playView = null;
        hosting = false;
        hostWidth = 0;
        hostHeight = 0;
        framesPushed = 0;
        receiving.clear();
    }

    // ---- the room's side, for tests ----

    /**
     * Another member starts or stops sharing a screen.
     */
    public static void memberSharesScreen(long userId, boolean sharing) {
        setVncState(userId, (byte) (sharing ? 2 : 0));
    }

    /**
     * Another member starts (video or audio only) or stops sharing a media file.
     */
    public static void memberSharesMedia(long userId, boolean sharing, boolean audioOnly) {
        setMediaShare(userId, (byte) (audioOnly ? 0 : 1), (byte) (sharing ? 2 : 0));
    }

    /** The member whose screen the VNC player plays (0: none). */
    public static synchronized long playing() {
        return playing;
    }

    /** The surface the VNC player plays on. */
    public static synchronized SurfaceView playView() {
        return playView;
    }

    /** Whether the local screen host runs. */
    public static synchronized boolean hosting() {
        return hosting;
    }

    public static synchronized int framesPushed() {
        return framesPushed;
    }

    /** Whether the media of the member is received (paused or not). */
    public static synchronized boolean receivingMedia(long userId) {
        return receiving.containsKey(userId);
    }

    public static synchronized boolean mediaPaused(long userId) {
        return Boolean.TRUE.equals(receiving.get(userId));
    }

    // ---- the engine's side ----

    /**
     * MeetingRoomConfState.userVNCState: the local user's own state, or stopping another's with the
     * right.
     */
    static void userVncState(long userId, byte state) {
        if (userId != MeetingRoomStandIn.localUserId()
                && (state != 0 || !MeetingRoomStandIn.hasRights(0, RolePermission.CLOSE_OTHERS_APPSHARE))) {
            return;
        }
        setVncState(userId, state);
    }

    static void userMediaShare(long userId, byte mediaType, byte state) {
        if (userId != MeetingRoomStandIn.localUserId()
                && (state != 0 || !MeetingRoomStandIn.hasRights(0, RolePermission.CLOSE_OTHERS_MEDIASHARE))) {
            return;
        }
        setMediaShare(userId, mediaType, state);
    }

    static synchronized void play(long vncInstance, SurfaceView view) {
        playing = vncInstance;
        playView = view;
    }

    static synchronized void setPlayView(SurfaceView view) {
        if (playing != 0) {
            playView = view;
        }
    }

    static synchronized void stopPlaying() {
        playing = 0;
        playView = null;
    }

    static synchronized void host(boolean on, int width, int height) {
        hosting = on;
        if (on) {
            hostWidth = width;
            hostHeight = height;
        }
    }

    static synchronized void pushFrame() {
        if (hosting) {
            framesPushed++;
        }
    }

    static synchronized void receiveMedia(long userId, boolean on, boolean paused) {
        if (on) {
            receiving.put(userId, paused);
        } else {
            receiving.remove(userId);
        }
    }

    private static void setVncState(long userId, byte state) {
        synchronized (EngineStandIn.class) {
            synchronized (DataShareStandIn.class) {
                RoomUserInfo user = MeetingRoomStandIn.find(userId);
                if (user == null) {
                    return;
                }
                user.vncState = state;
            }
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = MeetingRoomStandIn.notify;
            if (callback != null) {
                callback.onUserVncState(userId, state);
            }
        });
    }

    private static void setMediaShare(long userId, byte mediaType, byte state) {
        synchronized (EngineStandIn.class) {
            synchronized (DataShareStandIn.class) {
                RoomUserInfo user = MeetingRoomStandIn.find(userId);
                if (user == null) {
                    return;
                }
                user.mediaShareState = state;
                user.audioShareID = (byte) (state != 0 ? 1 : 0);
                user.videoShareID = (byte) (state != 0 && mediaType == 1 ? 1 : 0);
            }
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = MeetingRoomStandIn.notify;
            if (callback != null) {
                callback.onUserMediaShare(userId, mediaType, state, (byte) 0);
            }
        });
    }
}
