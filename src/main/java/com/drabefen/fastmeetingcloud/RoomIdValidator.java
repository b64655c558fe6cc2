/*
 * Accepts one to eighteen ASCII digits and nothing else; null and the empty string fail.
 */
package com.drabefen.fastmeetingcloud;

import java.util.regex.Pattern;

/**
 * A room number is digits only and fits in a long, so callers may parse it.
 */
public final class RoomIdValidator {

    /**
     * Eighteen digits at most: 999999999999999999 is below Long.MAX_VALUE, so Long.parseLong on a
     * valid id never overflows.
     */
    private static final Pattern ROOM_ID = Pattern.compile("^[0-9]{1,18}$");

    private RoomIdValidator() {}

    public static boolean isValid(String roomId) {
        return roomId != null && ROOM_ID.matcher(roomId).matches();
    }
}
