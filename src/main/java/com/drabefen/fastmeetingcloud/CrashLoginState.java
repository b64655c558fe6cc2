/*
 * Holds process-wide join state in static volatile fields, so a value written on one thread is
 * seen on another. The setters and save only store values, and nothing here resets them, so each
 * value stays until the next write.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.manager.model.RoomUserState;

/**
 * How the current join came about, and the room last entered, so that a join after a crash can
 * be told apart from one the user started.
 */
public final class CrashLoginState {

    private static volatile boolean loginStarted;
    private static volatile boolean crashLogin;
    private static volatile long roomId;
    private static volatile String roomName;
    private static volatile RoomUserState localUser;

    private CrashLoginState() {}

    /**
     * The user started a join from a screen.
     */
    public static void setLoginStarted(boolean started) {
        loginStarted = started;
    }

    public static boolean isLoginStarted() {
        return loginStarted;
    }

    /**
     * The join re-enters the room of a meeting that did not end normally.
     */
    public static void setCrashLogin(boolean value) {
        crashLogin = value;
    }

    public static boolean isCrashLogin() {
        return crashLogin;
    }

    /**
     * Keeps the room just entered and the local user in it.
     */
    public static void save(RoomUserState user, long id, String name) {
        // The three fields are written one after another, not as one unit.
        localUser = user;
        roomId = id;
        roomName = name;
    }
}
