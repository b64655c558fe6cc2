/*
 * Keeps angles on a circle of 360 degrees.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Arithmetic of angles in degrees, as hues are.
 */
final class AngleMath {

    private AngleMath() {}

    /**
     * The angle brought into [0, 360).
     */
    static float normalizeDegrees(float degrees) {
        // Java's % keeps the sign, so -30 becomes -30, and the next line turns it into 330. 725
        // becomes 5.
        float d = degrees % 360f;
        return d < 0 ? d + 360f : d;
    }

    /**
     * The distance between two angles on the circle, 0 to 180.
     */
    static float differenceDegrees(float a, float b) {
        // Assumes both angles lie within 360 of each other, as normalizeDegrees gives. For
        // example, 10 and 350 give 180 - |340 - 180| = 20.
        return 180f - Math.abs(Math.abs(a - b) - 180f);
    }
}
