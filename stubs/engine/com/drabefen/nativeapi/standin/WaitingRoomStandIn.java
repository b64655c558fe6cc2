package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's waiting room: rooms whose joiners wait there until the chair admits
 * them. For a room a test marked with hasWaitingRoom(roomId), the engine's join (the app's
 * LoginManagerConfState joinMeeting, or the room start of StartupRoomConfState that the SDK's
 * joinMeeting drives), once the room and the user are checked, asks the app to
 * enterWaitingRoom(roomId) (LoginManagerAction) and waits; the app readies the switch with its
 * ISwitchWaitingConfStateNotify (MeetingRoomConfState.readySwitchWaitingRoom) and enters
 * (MeetingRoomConfState.enterWaitingRoom): the engine answers didEnterWaitingRoomSuccess and the
 * join ends as usual (entranceCompleted and startupComplete, or onActionResult(0)) with the local
 * user waiting: the room reports no member to the app. The chair
 * (on another device) admits the user with chairAdmits(): the switch notify hears
 * didWaitingRoomSwitchToMain, the room's notifier didSwitchToMain, then the members enter as when
 * the room became ready. Leaving the room ends the wait.
 */

import com.drabefen.nativeapi.interfaces.ISwitchWaitingConfStateNotify;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import java.util.HashSet;
import java.util.Set;

public final class WaitingRoomStandIn {

    private WaitingRoomStandIn() {
    }

    static final Set<Long> rooms = new HashSet<>();
    static volatile ISwitchWaitingConfStateNotify switchNotify;
    static volatile boolean waiting;
    /** The rest of the join that waits for the app to enter the waiting room. */
    static volatile Runnable resume;

    static synchronized void reset() {
        rooms.clear();
        switchNotify = null;
        waiting = false;
        resume = null;
    }

    /**
     * The meeting server puts whoever joins the room into its waiting room.
     */
    public static synchronized void hasWaitingRoom(long roomId) {
        rooms.add(roomId);
    }

    public static boolean isWaiting() {
        return waiting;
    }

    /**
     * The chair (on another device) admits the waiting user into the meeting.
     */
    public static void chairAdmits() {
        EngineStandIn.post(() -> {
            if (!waiting) {
                return;
            }
            waiting = false;
            ISwitchWaitingConfStateNotify switching = switchNotify;
            if (switching != null) {
                switching.didWaitingRoomSwitchToMain();
            }
            MeetingRoomConfStateNotify room = MeetingRoomStandIn.notify;
            if (room != null) {
                room.didSwitchToMain();
                MeetingRoomStandIn.roomReady(room);
            }
        });
    }

    /**
     * The join's step after the checks: a room with a waiting room asks the app to enter it and
     * waits for it (enter); any other room goes on.
     */
    static boolean askToWait(EngineStandIn.Flow f) {
        return !asksToWait(EngineStandIn::resumeJoin);
    }

    /**
     * A join's step after the checks: for a room with a waiting room, asks the app to enter it;
     * the join goes on with then once the app did.
     *
     * @return true when the app was asked
     */
    static boolean asksToWait(Runnable then) {
        long roomId;
        synchronized (EngineStandIn.class) {
            roomId = EngineStandIn.currentRoom.dwRoomID;
        }
        synchronized (WaitingRoomStandIn.class) {
            if (!rooms.contains(roomId)) {
                return false;
            }
        }
        resume = then;
        EngineStandIn.loginAction.enterWaitingRoom(roomId);
        return true;
    }

    static void readySwitch(ISwitchWaitingConfStateNotify notify) {
        switchNotify = notify;
    }

    /**
     * The app enters the waiting room it was asked to: the engine tells it so and ends the join.
     */
    static void enter() {
        EngineStandIn.post(() -> {
            waiting = true;
            ISwitchWaitingConfStateNotify switching = switchNotify;
            if (switching != null) {
                switching.didEnterWaitingRoomSuccess();
            }
            Runnable then = resume;
            resume = null;
            if (then != null) {
                then.run();
            }
        });
    }
}
