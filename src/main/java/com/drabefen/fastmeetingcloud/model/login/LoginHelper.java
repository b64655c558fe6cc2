/*
 * Stores the join screen's last room number, nickname and meeting password as strings in the
 * private SharedPreferences file "join_info", and reads them back as a three-item array.
 */
package com.drabefen.fastmeetingcloud.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.fastmeetingcloud.AppHolder;

/**
 * Remembers what the join screen last had: room number, nickname and meeting password.
 */
public final class LoginHelper {

    private static final String FILE_NAME = "join_info";
    private static final String ROOM = "room_num";
    private static final String NICKNAME = "nickname";
    private static final String PASSWORD = "password";

    private LoginHelper() {}

    private static SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveRoomNumAndNickname(String roomNum, String nickname, String password) {
        // apply() writes to disk in the background, though a read right after already sees the new
        // values, and a null argument removes its key, so it is read back as an empty string.
        prefs().edit().putString(ROOM, roomNum).putString(NICKNAME, nickname)
                .putString(PASSWORD, password).apply();
    }

    /**
     * Room number, nickname and password, in that order; empty strings when nothing was saved.
     */
    public static String[] getRoomNumAndNickname() {
        SharedPreferences prefs = prefs();
        return new String[]{prefs.getString(ROOM, ""), prefs.getString(NICKNAME, ""),
                prefs.getString(PASSWORD, "")};
    }
}
