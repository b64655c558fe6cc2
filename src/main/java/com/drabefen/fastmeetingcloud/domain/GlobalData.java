/*
 * Three static volatile fields that any thread reads and writes through static accessors. Volatile
 * makes each write visible to later reads, but a read followed by a write is not atomic.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * Process-wide state shared by the screens.
 */
public final class GlobalData {

    /**
     * Whether the last start or meeting ended normally; a screen that leaves for a meeting clears
     * it, and the start screen sets it again.
     */
    private static volatile boolean normalStartEnd;

    /**
     * What the server last reported on the expiry of the user's product.
     */
    private static volatile ProductInfo productInfo;

    /**
     * The room of the current meeting as the boss service reports it; null outside a meeting.
     */
    private static volatile MeetingRoomInfo roomInfo;

    /**
     * The constructor is private, so the class is never instantiated and serves only as a holder
     * of statics.
     */
    private GlobalData() {}

    /**
     * The room can only be written here: this class has no getter for roomInfo.
     */
    public static void setRoomInfo(MeetingRoomInfo info) {
        roomInfo = info;
    }

    public static ProductInfo getProductInfo() {
        return productInfo;
    }

    public static void setProductInfo(ProductInfo info) {
        productInfo = info;
    }

    public static boolean isNormalStartEnd() {
        return normalStartEnd;
    }

    public static void setNormalStartEnd(boolean value) {
        normalStartEnd = value;
    }
}
