package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's room services behind the meeting's More menu:
 * - bought services: the local user's dwBuyServer is what the meeting server reports the account
 *   bought; none unless a test says so with buy() before the user enters the room;
 * - local recording: the record state the app writes for a member (userRecordState) is kept on the
 *   engine's copy of the member and raised as onUserRecordState;
 * - cloud recording: the record status the app writes for the room (writeServerRecordStatus) is
 *   the room's, raised as onSetRoomRecord;
 * - the host (manager) right: reqChairRight with STATE_BOOL_TRUE and the room's manager password
 *   (set by a test with managerPassword) gives the local user managerState 2, a wrong password is
 *   refused with onReqChairRightRet(8468); STATE_BOOL_FALSE gives the right back; a change is
 *   raised as onUserManagerState;
 * - closing the room: a manager's closeRoom ends the meeting for everyone, the other members leave;
 * - the room's watermark: the state and interval the app sets (waterMarkStat) are the room's,
 *   raised as onSetWaterMark;
 * - phone calls: the members the app calls into the room by phone (callInvitation) are called
 *   until the app hangs them up (hangUp);
 * - simultaneous interpretation (TranslateEngine): the languages the room offers (offerLanguages,
 *   which also marks the current room multi-language) and the language each user chose to receive,
 *   kept on the user (strLanguageCode) and raised as onUserUpdateInfo.
 * Events are raised on the engine's "native_thread" looper to the room notifier the app set.
 */

import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RoomServicesStandIn {

    /** The engine's error for a wrong manager password. */
    static final int ERROR_MANAGER_PASSWORD = 8468;

    private RoomServicesStandIn() {
    }

    static long boughtServices;
    private static String managerPassword;
    private static byte roomRecord;
    private static boolean waterMark;
    private static boolean roomClosed;
    private static TranslateLanguage[] languages;
    private static final Map<Long, String> receiveLanguages = new HashMap<>();
    /** The phone numbers being called, with the name each was called under. */
    private static final Map<String, String> phoneCalls = new LinkedHashMap<>();

    static synchronized void reset() {
        boughtServices = 0;
        managerPassword = null;
        roomRecord = 0;
        waterMark = false;
        roomClosed = false;
        languages = null;
        receiveLanguages.clear();
        phoneCalls.clear();
    }

    // ---- the meeting server's side, for tests ----

    /**
     * The services (RoomUserInfo.BUYSERVER_* bits) the local user's account bought.
     */
    public static synchronized void buy(long services) {
        boughtServices = services;
    }

    /**
     * The password that gives the manager right in the room.
     */
    public static synchronized void managerPassword(String password) {
        managerPassword = password;
    }

    /**
     * The languages the room interprets into; the current room becomes multi-language.
     */
    public static void offerLanguages(TranslateLanguage... offered) {
        synchronized (EngineStandIn.class) {
            if (EngineStandIn.currentRoom != null) {
                EngineStandIn.currentRoom.enableMultiLanguage = 1;
            }
        }
        synchronized (RoomServicesStandIn.class) {
            languages = offered;
        }
    }

    /**
     * The language code a user receives (null when none was chosen).
     */
    public static synchronized String receiveLanguage(long userId) {
        return receiveLanguages.get(userId);
    }

    /**
     * The room's cloud record status as last written (2: recording).
     */
    public static synchronized byte roomRecord() {
        return roomRecord;
    }

    /**
     * Whether a manager closed the room for everyone.
     */
    public static synchronized boolean roomClosed() {
        return roomClosed;
    }

    /**
     * Whether the room's watermark is on.
     */
    public static synchronized boolean waterMark() {
        return waterMark;
    }

    /**
     * The phone numbers the engine is calling into the room, in the order they were called.
     */
    public static synchronized List<String> phoneCalls() {
        return new ArrayList<>(phoneCalls.keySet());
    }

    // ---- the engine's side ----

    static synchronized void callInvitation(CallUserInfo[] users) {
        for (CallUserInfo user : users) {
            phoneCalls.put(user.userPhoneNumber, user.userNickname);
        }
    }

    static synchronized void hangUp(CallUserInfo[] users) {
        for (CallUserInfo user : users) {
            phoneCalls.remove(user.userPhoneNumber);
        }
    }

    static void userRecordState(long userId, byte state) {
        synchronized (EngineStandIn.class) {
            RoomUserInfo user = MeetingRoomStandIn.find(userId);
            if (user == null) {
                return;
            }
            user.recordState = state;
        }
        RoomTalkStandIn.raise(callback -> callback.onUserRecordState(userId, state));
    }

    static void writeServerRecordStatus(int status) {
        synchronized (RoomServicesStandIn.class) {
            roomRecord = (byte) status;
        }
        RoomTalkStandIn.raise(callback -> callback.onSetRoomRecord((byte) status));
    }

    static void closeRoom() {
        List<Long> others;
        synchronized (EngineStandIn.class) {
            RoomUserInfo local = MeetingRoomStandIn.find(MeetingRoomStandIn.localUserId());
            if (local == null || local.managerState != 2) {
                return;
            }
            synchronized (MeetingRoomStandIn.class) {
                others = new ArrayList<>(MeetingRoomStandIn.members.keySet());
            }
        }
        synchronized (RoomServicesStandIn.class) {
            roomClosed = true;
        }
        for (long userId : others) {
            MeetingRoomStandIn.memberLeaves(userId);
        }
    }

    static void waterMarkStat(boolean enable, int interval) {
        synchronized (RoomServicesStandIn.class) {
            waterMark = enable;
        }
        RoomTalkStandIn.raise(callback -> callback.onSetWaterMark(enable, interval));
    }

    static void reqChairRight(byte right, String code) {
        long userId = MeetingRoomStandIn.localUserId();
        boolean apply = right == RoomUserInfo.STATE_BOOL_TRUE;
        if (apply) {
            String password;
            synchronized (RoomServicesStandIn.class) {
                password = managerPassword;
            }
            if (password == null || !password.equals(code)) {
                RoomTalkStandIn.raise(callback -> callback.onReqChairRightRet(right, ERROR_MANAGER_PASSWORD));
                return;
            }
        }
        byte state = (byte) (apply ? 2 : 0);
        synchronized (EngineStandIn.class) {
            RoomUserInfo user = MeetingRoomStandIn.find(userId);
            if (user == null) {
                return;
            }
            user.managerState = state;
        }
        RoomTalkStandIn.raise(callback -> {
            callback.onReqChairRightRet(right, 0);
            callback.onUserManagerState(userId, state);
        });
    }

    static synchronized TranslateLanguage[] languages() {
        return languages;
    }

    static void setReceiveLanguage(long userId, String code) {
        synchronized (RoomServicesStandIn.class) {
            receiveLanguages.put(userId, code);
        }
        RoomUserInfo updated;
        synchronized (EngineStandIn.class) {
            RoomUserInfo user = MeetingRoomStandIn.find(userId);
            if (user == null) {
                return;
            }
            user.strLanguageCode = code;
            updated = MeetingRoomStandIn.copyOf(userId);
        }
        RoomTalkStandIn.raise(callback -> callback.onUserUpdateInfo(updated));
    }
}
