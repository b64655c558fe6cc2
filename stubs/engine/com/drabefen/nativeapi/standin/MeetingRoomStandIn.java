package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's meeting room once the local user is in it (the in-meeting part of the
 * engine; EngineStandIn runs the login and join before it). It keeps:
 * - the members: the local user EngineStandIn made, and the other members the meeting server has
 *   in the room (a test plays the server with memberEnters/memberLeaves), until the local user
 *   leaves the room;
 * - each member's audio and video state, which the app changes through MeetingRoomConfState
 *   (userAudioState, userVideoState) and which is refused when the asking user lacks the right
 *   (a role that may apply to open its own waits, STATE_WAITING, until the chair answers);
 * - the rights of each role (userRight 1 listener, 2 attender, 3 chair), as the server grants them
 *   (grant) or the app sets them (MeetingRoomConfState.setRolePermission with the role's right as
 *   its group name); RolePermissionEngine answers from them;
 * - the room's window layout: a video layout with no full-screen area until the chair or a member
 *   with the right lays the room out; told to the local user on entering, as the engine does;
 * - the room's notifier, to which it raises the events (onUserEnter, onUserLeave,
 *   onUserAudioState, onUserVideoState, onUserSpeakerState, onWndState, onUserNotifyOpenAudio/Video)
 *   on the engine's "native_thread" looper;
 * - the local user's answer to the chair's request to open the microphone or the camera
 *   (MeetingRoomConfState.userNotifyOpenAudioReq/userNotifyOpenVideoReq, bSuc 1 accepted);
 * - the chair's roll call (its code; the room's id is its id) and the users who acknowledged it
 *   (MeetingRoomConfState.ackQuickRollCall with that id and code), raised as onStart/onStopQuickRollCall.
 * The local device has a microphone and a camera (one audio channel, video channel 0).
 */

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MeetingRoomStandIn {

    private MeetingRoomStandIn() {
    }

    /** Members other than the local user, by id. */
    static final Map<Long, RoomUserInfo> members = new LinkedHashMap<>();
    /** Rights granted to each role (userRight). */
    static final Map<Byte, Set<RolePermission>> roleRights = new HashMap<>();
    static volatile MeetingRoomConfStateNotify notify;
    static RoomWndState wndState;
    /** The local user's answers to the chair's requests ("audio", "video"), accepted or not. */
    static final Map<String, Boolean> answers = new ConcurrentHashMap<>();
    /** The roll call's code while one runs, and who acknowledged it. */
    static String rollCallCode;
    static final List<Long> signedIn = new ArrayList<>();

    static synchronized void reset() {
        members.clear();
        answers.clear();
        roleRights.clear();
        notify = null;
        wndState = null;
        rollCallCode = null;
        signedIn.clear();
    }

    /**
     * The local user left the room: the next room has its own members.
     */
    static synchronized void leaveRoom() {
        members.clear();
    }

    // ---- the meeting server's side, for tests ----

    /**
     * Another member enters the room with the given right, a microphone and a camera, audio open
     * or closed.
     */
    public static void memberEnters(long userId, String nickName, byte userRight, boolean audioOpen) {
        RoomUserInfo user = new RoomUserInfo();
        user.dwUserID = userId;
        user.strNickName = nickName;
        user.userRight = userRight;
        user.terminalType = RoomUserInfo.MOBILE_ANDROID;
        giveDevices(user);
        user.audioChannel.state = audioOpen ? RoomUserInfo.STATE_DONE : RoomUserInfo.STATE_NONE;
        synchronized (MeetingRoomStandIn.class) {
            members.put(userId, user);
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                callback.onUserEnter(copyOf(userId));
            }
        });
    }

    /**
     * A member leaves the room.
     */
    public static void memberLeaves(long userId) {
        synchronized (MeetingRoomStandIn.class) {
            if (members.remove(userId) == null) {
                return;
            }
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                callback.onUserLeave(userId);
            }
        });
    }

    /**
     * A member opens or closes its own camera (video channel 0).
     */
    public static void memberOpensVideo(long userId, boolean open) {
        applyVideoState(userId, open ? RoomUserInfo.STATE_DONE : RoomUserInfo.STATE_NONE, (byte) 0);
    }

    /**
     * The room's chair (on another device) makes a member the main speaker.
     */
    public static void chairMakesSpeaker(long userId) {
        applySpeaker(userId, RoomUserInfo.STATE_DONE);
    }

    /**
     * The room's chair (on another device) closes a member's microphone.
     */
    public static void chairMutes(long userId) {
        applyAudioState(userId, RoomUserInfo.STATE_NONE);
    }

    /**
     * The room's chair (on another device) asks the local user to open its microphone.
     */
    public static void chairAsksForAudio() {
        long userId = localUserId();
        answers.remove("audio");
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                callback.onUserNotifyOpenAudio(0L, userId, 0, (byte) 0);
            }
        });
    }

    /**
     * The room's chair (on another device) asks the local user to open its camera.
     */
    public static void chairAsksForVideo() {
        long userId = localUserId();
        answers.remove("video");
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                callback.onUserNotifyOpenVideo(0L, userId, 0, (byte) 0);
            }
        });
    }

    /**
     * The room's chair (on another device) starts a roll call with this code, open for the given
     * seconds; the room's id is the roll call's.
     */
    public static void chairStartsRollCall(String code, long seconds) {
        long roomId = roomId();
        synchronized (MeetingRoomStandIn.class) {
            rollCallCode = code;
            signedIn.clear();
        }
        RoomTalkStandIn.raise(callback -> callback.onStartQuickRollCall(roomId, code, seconds));
    }

    /**
     * The chair stops the roll call.
     */
    public static void chairStopsRollCall() {
        long roomId = roomId();
        String code;
        synchronized (MeetingRoomStandIn.class) {
            code = rollCallCode;
            rollCallCode = null;
        }
        RoomTalkStandIn.raise(callback -> callback.onStopQuickRollCall(roomId, code));
    }

    /**
     * The users who acknowledged the last roll call, in their order.
     */
    public static synchronized List<Long> signedIn() {
        return new ArrayList<>(signedIn);
    }

    /**
     * The room's chair (on another device) answers a member's request (STATE_WAITING) to open its
     * "audio" or "video": opens it, or puts it back closed.
     */
    public static void chairAnswers(long userId, String request, boolean open) {
        RoomUserInfo user = copyOf(userId);
        byte state = open ? RoomUserInfo.STATE_DONE : RoomUserInfo.STATE_NONE;
        if (user != null && "audio".equals(request) && user.audioChannel.state == RoomUserInfo.STATE_WAITING) {
            applyAudioState(userId, state);
        } else if (user != null && "video".equals(request) && user.vclmgr.hasStateWaiting()) {
            applyVideoState(userId, state, (byte) 0);
        }
    }

    /**
     * The room's chair (on another device) lays out the room's windows.
     */
    public static void chairLaysOut(RoomWndState wnd) {
        applyWndState(wnd);
    }

    /**
     * The server grants a role (userRight) these rights.
     */
    public static synchronized void grant(byte userRight, RolePermission... permissions) {
        Set<RolePermission> set = roleRights.get(userRight);
        if (set == null) {
            set = EnumSet.noneOf(RolePermission.class);
            roleRights.put(userRight, set);
        }
        for (RolePermission permission : permissions) {
            set.add(permission);
            EngineStandIn.post(() -> {
                MeetingRoomConfStateNotify callback = notify;
                if (callback != null) {
                    callback.onRolePermissionNotify(String.valueOf(userRight), permission.value(), 1, 1);
                }
            });
        }
    }

    /**
     * The local user's answer to the chair's last request to open the "audio" or the "video":
     * true accepted, false refused, null not answered.
     */
    public static Boolean answer(String request) {
        return answers.get(request);
    }

    /**
     * A member's state as the engine has it (null when not in the room).
     */
    public static RoomUserInfo member(long userId) {
        return copyOf(userId);
    }

    // ---- the engine's side ----

    private static long roomId() {
        synchronized (EngineStandIn.class) {
            RoomInfo room = EngineStandIn.currentRoom;
            return room == null ? 0 : room.dwRoomID;
        }
    }

    /**
     * A user acknowledges the running roll call, named by its id and code; any other is ignored.
     */
    static void ackRollCall(long userId, long rollCallId, String code) {
        long roomId = roomId();
        synchronized (MeetingRoomStandIn.class) {
            if (code != null && code.equals(rollCallCode) && rollCallId == roomId && !signedIn.contains(userId)) {
                signedIn.add(userId);
            }
        }
    }

    static void giveDevices(RoomUserInfo user) {
        user.audioChannel.hasAudio = 1;
        if (user.vclmgr.getChannelCount() == 0) {
            VideoChannel channel = new VideoChannel();
            channel.channelId = 0;
            channel.hasVideo = 1;
            user.vclmgr.channels.add(channel);
        }
    }

    /**
     * The engine's own copy of a member, the local user included.
     */
    static synchronized RoomUserInfo find(long userId) {
        RoomUserInfo local = EngineStandIn.localUser;
        if (local != null && local.dwUserID == userId) {
            return local;
        }
        return members.get(userId);
    }

    static RoomUserInfo copyOf(long userId) {
        synchronized (EngineStandIn.class) {
            synchronized (MeetingRoomStandIn.class) {
                RoomUserInfo user = find(userId);
                if (user == null) {
                    return null;
                }
                RoomUserInfo copy = EngineStandIn.copy(user);
                copy.audioChannel = EngineStandIn.copy(user.audioChannel);
                copy.vclmgr = EngineStandIn.copy(user.vclmgr);
                copy.vclmgr.channels = new ArrayList<>();
                for (VideoChannel channel : user.vclmgr.channels) {
                    copy.vclmgr.channels.add(EngineStandIn.copy(channel));
                }
                return copy;
            }
        }
    }

    static synchronized int memberCount() {
        return members.size();
    }

    static long localUserId() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.localUser == null ? 0 : EngineStandIn.localUser.dwUserID;
        }
    }

    /**
     * Whether the user (0: the local user) holds every one of the rights through its role.
     */
    static boolean hasRights(long userId, RolePermission... permissions) {
        RoomUserInfo user;
        synchronized (EngineStandIn.class) {
            user = find(userId == 0 ? localUserId() : userId);
        }
        if (user == null) {
            return false;
        }
        synchronized (MeetingRoomStandIn.class) {
            Set<RolePermission> set = roleRights.get(user.userRight);
            if (set == null) {
                return false;
            }
            for (RolePermission permission : permissions) {
                if (!set.contains(permission)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The room UI is ready: the local user gets its devices, then every member and the room's
     * window layout are reported.
     */
    static void roomReady(MeetingRoomConfStateNotify callback) {
        List<Long> ids = new ArrayList<>();
        synchronized (EngineStandIn.class) {
            if (!EngineStandIn.inRoom || EngineStandIn.localUser == null) {
                return;
            }
            giveDevices(EngineStandIn.localUser);
            ids.add(EngineStandIn.localUser.dwUserID);
        }
        RoomWndState layout;
        synchronized (MeetingRoomStandIn.class) {
            notify = callback;
            ids.addAll(members.keySet());
            if (wndState == null) {
                wndState = new RoomWndState();
                wndState.layoutType = RoomWndState.LAYOUT_VIDEO;
                wndState.layoutMode = RoomWndState.LAYOUT_VIDEO;
                wndState.fullArea = new RoomWndState.FullArea();
                wndState.fullArea.idSet = new byte[0];
            }
            layout = EngineStandIn.copy(wndState);
        }
        if (WaitingRoomStandIn.waiting) {
            // the local user waits outside: the members are reported once the chair admits them
            return;
        }
        EngineStandIn.post(() -> {
            for (long id : ids) {
                RoomUserInfo user = copyOf(id);
                if (user != null) {
                    callback.onUserEnter(user);
                }
            }
            callback.onWndState(new RoomWndState[]{layout}, false, true);
        });
    }

    /**
     * The local user asks to open (STATE_DONE) or close (STATE_NONE) a member's audio: its own
     * needs the AUDIO right to open, another member's needs BROADCAST_OTHERS_AUDIO. Without it, a
     * role with APPLY_BROADCAST_OWN_AUDIO waits for the chair (STATE_WAITING, chairAnswers).
     */
    static void setAudioState(long userId, byte state) {
        boolean own = userId == localUserId();
        boolean allowed = own ? state == RoomUserInfo.STATE_NONE || hasRights(0, RolePermission.AUDIO)
                : hasRights(0, RolePermission.BROADCAST_OTHERS_AUDIO);
        if (allowed) {
            applyAudioState(userId, state);
        } else if (own && hasRights(0, RolePermission.APPLY_BROADCAST_OWN_AUDIO)) {
            applyAudioState(userId, RoomUserInfo.STATE_WAITING);
        }
    }

    private static void applyAudioState(long userId, byte state) {
        long roomId;
        synchronized (EngineStandIn.class) {
            RoomUserInfo user = find(userId);
            if (user == null || user.audioChannel.hasAudio == 0) {
                return;
            }
            user.audioChannel.state = state;
            RoomInfo room = EngineStandIn.currentRoom;
            roomId = room == null ? 0 : room.dwRoomID;
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                callback.onUserAudioState(roomId, userId, state, (byte) 0);
            }
        });
    }

    /**
     * The same for a member's video channel: its own needs the VIDEO right to open (or waits with
     * APPLY_BROADCAST_OWN_VIDEO), another member's needs BROADCAST_OTHERS_VIDEO.
     */
    static void setVideoState(long userId, byte state, byte channelId) {
        boolean own = userId == localUserId();
        boolean allowed = own ? state == RoomUserInfo.STATE_NONE || hasRights(0, RolePermission.VIDEO)
                : hasRights(0, RolePermission.BROADCAST_OTHERS_VIDEO);
        if (allowed) {
            applyVideoState(userId, state, channelId);
        } else if (own && hasRights(0, RolePermission.APPLY_BROADCAST_OWN_VIDEO)) {
            applyVideoState(userId, RoomUserInfo.STATE_WAITING, channelId);
        }
    }

    private static void applyVideoState(long userId, byte state, byte channelId) {
        long roomId;
        synchronized (EngineStandIn.class) {
            RoomUserInfo user = find(userId);
            if (user == null || !user.vclmgr.setChannelState(channelId, state)) {
                return;
            }
            RoomInfo room = EngineStandIn.currentRoom;
            roomId = room == null ? 0 : room.dwRoomID;
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                callback.onUserVideoState(roomId, userId, state, (byte) 0);
            }
        });
    }

    /**
     * The local user makes a member the main speaker (a chair only); the former main speaker
     * stops being it.
     */
    static void setSpeaker(long userId, byte state) {
        RoomUserInfo local;
        synchronized (EngineStandIn.class) {
            local = EngineStandIn.localUser;
        }
        if (local != null && local.userRight == RoomUserInfo.USERRIGHT_CHAIR) {
            applySpeaker(userId, state);
        }
    }

    private static void applySpeaker(long userId, byte state) {
        List<Long> changed = new ArrayList<>();
        synchronized (EngineStandIn.class) {
            RoomUserInfo user = find(userId);
            if (user == null) {
                return;
            }
            if (state == RoomUserInfo.STATE_DONE) {
                for (RoomUserInfo other : allMembers()) {
                    if (other.speakerState == RoomUserInfo.STATE_DONE && other.dwUserID != userId) {
                        other.speakerState = RoomUserInfo.STATE_NONE;
                        changed.add(other.dwUserID);
                    }
                }
            }
            user.speakerState = state;
            changed.add(userId);
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                for (long id : changed) {
                    RoomUserInfo user = copyOf(id);
                    if (user != null) {
                        callback.onUserSpeakerState(id, user.speakerState);
                    }
                }
            }
        });
    }

    static synchronized List<RoomUserInfo> allMembers() {
        List<RoomUserInfo> all = new ArrayList<>(members.values());
        if (EngineStandIn.localUser != null) {
            all.add(EngineStandIn.localUser);
        }
        return all;
    }

    /**
     * The local user lays out the room's windows; a chair's layout is the room's.
     */
    static void setWndState(RoomWndState wnd) {
        if (hasRights(0, RolePermission.BROADCAST_OTHERS_VIDEO)) {
            applyWndState(wnd);
        }
    }

    private static void applyWndState(RoomWndState wnd) {
        synchronized (MeetingRoomStandIn.class) {
            wndState = EngineStandIn.copy(wnd);
        }
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = notify;
            if (callback != null) {
                callback.onWndState(new RoomWndState[]{wnd}, false, true);
            }
        });
    }

    /**
     * The app sets a role's rights: the group names the role by its right ("1", "2", "3"), the
     * permissions by name, the values "1" granted and anything else withheld.
     */
    static void setRolePermission(String[] groups, String[] permissions, String[] values) {
        for (String group : groups) {
            byte right;
            try {
                right = Byte.parseByte(group);
            } catch (NumberFormatException e) {
                continue;
            }
            for (int i = 0; i < permissions.length; i++) {
                for (RolePermission permission : RolePermission.values()) {
                    if (permission.value().equals(permissions[i])) {
                        synchronized (MeetingRoomStandIn.class) {
                            if ("1".equals(values[i])) {
                                grant(right, permission);
                            } else if (roleRights.containsKey(right)) {
                                roleRights.get(right).remove(permission);
                            }
                        }
                    }
                }
            }
        }
    }
}
