package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's room start-up (StartupRoomConfState, the path StartupRoomManager
 * drives): it takes the notifier StartupRoomManager registers and answers a start from what the app
 * set: the current room (ConfDataContainer.setCurrentRoomInfo) must be one the meeting server knows
 * (EngineStandIn.openRoom); a room opened with a password asks inputRoomPassword until the login
 * cache's strRoomPassword matches it (startupMeetingRoomWhenInputRoomPassWord tries again); then
 * the local user is made from the login cache (a registered user by name, a guest by nickname); a
 * room with a waiting room asks the app to enter it first (WaitingRoomStandIn, through the
 * LoginManagerAction the app registered); then the engine is in the room and onActionResult(0)
 * follows. An unknown room or no room ends with
 * onActionResult(EXIT_NO_ROOM). Every answer comes on the engine looper; cancelStartup drops a start
 * still running, exitStartupMeetingRoom leaves the room.
 */

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = StartupRoomConfState.class, isInAndroidSdk = false)
public class ShadowStartupRoomConfState {

    /** The user login type of a registered user in LoginParam (a guest is 2). */
    private static final int LOGIN_TYPE_REGISTERED = 0x01;

    private StartupRoomConfStateNotify notify;
    /** Counts the starts; a start answers only while it is the latest one. */
    private int startup;

    @Implementation
    protected int setUICallBack(StartupRoomConfStateNotify notify) {
        this.notify = notify;
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void startupMeetingRoom() {
        start();
    }

    @Implementation
    protected void startupMeetingRoomWhenUserSelectedRoom() {
        start();
    }

    @Implementation
    protected void startupMeetingRoomWhenInputRoomPassWord(boolean needValidate) {
        start();
    }

    @Implementation
    protected void cancelStartup() {
        synchronized (this) {
            startup++;
        }
    }

    @Implementation
    protected void exitStartupMeetingRoom() {
        cancelStartup();
        EngineStandIn.post(EngineStandIn::exitRoom);
    }

    private void start() {
        int id;
        synchronized (this) {
            id = ++startup;
        }
        EngineStandIn.post(() -> {
            StartupRoomConfStateNotify target;
            synchronized (this) {
                if (id != startup || notify == null) {
                    return;
                }
                target = notify;
            }
            RoomInfo room;
            String required;
            LoginParam login;
            boolean known;
            synchronized (EngineStandIn.class) {
                room = EngineStandIn.currentRoom;
                known = room != null && EngineStandIn.roomNames.containsKey(room.dwRoomID);
                required = room == null ? null : EngineStandIn.roomPasswords.get(room.dwRoomID);
                login = EngineStandIn.loginCache();
            }
            if (!known) {
                target.onActionResult((int) EngineStandIn.EXIT_NO_ROOM);
                return;
            }
            if (required != null && !required.isEmpty() && !required.equals(login.strRoomPassword)) {
                target.inputRoomPassword(false);
                return;
            }
            synchronized (EngineStandIn.class) {
                EngineStandIn.localUser = EngineStandIn.makeLocalUser(login.userLoginType == LOGIN_TYPE_REGISTERED);
            }
            Runnable enter = () -> enter(id, target, room);
            if (!WaitingRoomStandIn.asksToWait(enter)) {
                enter.run();
            }
        });
    }

    /**
     * The start ends in the room (or in its waiting room), unless a later start or a cancel
     * came first.
     */
    private void enter(int id, StartupRoomConfStateNotify target, RoomInfo room) {
        synchronized (this) {
            if (id != startup) {
                return;
            }
        }
        synchronized (EngineStandIn.class) {
            room.strRoomName = EngineStandIn.roomNames.get(room.dwRoomID);
            room.dwRoomUserID = EngineStandIn.localUser.dwUserID;
            room.dwCurUserCount = 1;
            room.startTime = System.currentTimeMillis();
            EngineStandIn.allowChat(room);
            EngineStandIn.inRoom = true;
        }
        target.onActionResult(0);
    }
}
