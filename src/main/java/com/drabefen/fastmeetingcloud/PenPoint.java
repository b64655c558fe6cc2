/*
 * Stamps each pen point with the writing-area size known when the point is created. setArea stores
 * the size in shared static fields, create copies them into the new point, and mapX/mapY scale by
 * that copied size. Points created before setArea carry size 0 and map to 0, and later size
 * changes do not alter points already made.
 */
package com.drabefen.fastmeetingcloud;

/**
 * A point the robot pen reported, in the pen's own units, with the size of the pen's writing area
 * (which the pen reports once connected, RobotPenCallback.onWidthAndHeight); mapX/mapY scale the
 * point onto an area of another size.
 */
public final class PenPoint {

    /**
     * volatile, so a size set on one thread is seen by create on another.
     */
    private static volatile int areaWidth;
    private static volatile int areaHeight;

    private final int x;
    private final int y;
    private final int pressure;
    private final int penType;
    private final byte buttonState;
    private final int width;
    private final int height;

    private PenPoint(int x, int y, int pressure, int penType, byte buttonState, int width, int height) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.penType = penType;
        this.buttonState = buttonState;
        this.width = width;
        this.height = height;
    }

    /**
     * Only points created after this call carry the new size.
     */
    public static void setArea(int width, int height) {
        areaWidth = width;
        areaHeight = height;
    }

    public static PenPoint create(int x, int y, int pressure, int penType, byte buttonState) {
        return new PenPoint(x, y, pressure, penType, buttonState, areaWidth, areaHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPressure() {
        return pressure;
    }

    public byte getButtonState() {
        return buttonState;
    }

    public float mapX(float targetWidth) {
        // Example: x 500 on a pen width of 1000, mapped to a target of 720, gives 500 * 720 / 1000
        // = 360. The float division keeps fractions, and width 0 returns 0 instead of dividing by
        // zero.
        return width == 0 ? 0 : x * targetWidth / width;
    }

    public float mapY(float targetHeight) {
        return height == 0 ? 0 : y * targetHeight / height;
    }
}
