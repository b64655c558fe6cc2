/*
 * Converts colours through one linear pipeline. An sRGB channel is linearized to 0..100, the three
 * channels are multiplied by a 3x3 matrix into XYZ, and Y alone gives L* through the CIE cube-root
 * curve. The reverse path applies the inverse matrix or the inverse curve, then delinearizes and
 * clamps each channel. The matrices and curves must stay paired, since each direction undoes the
 * other.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Conversions between sRGB colours (ARGB ints), CIE XYZ (D65, Y of white = 100) and CIE L*
 * (the tone, 0 black to 100 white).
 */
final class ColorConversions {

    private static final double[][] SRGB_TO_XYZ = {
            {0.41233895, 0.35762064, 0.18051042},
            {0.2126, 0.7152, 0.0722},
            {0.01932141, 0.11916382, 0.95034478},
    };
    private static final double[][] XYZ_TO_SRGB = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335},
    };

    private ColorConversions() {}

    /**
     * The L* (tone) of the colour.
     */
    static float toneFromArgb(int argb) {
        return (float) lstarFromY(xyzFromArgb(argb)[1]);
    }

    static double[] xyzFromArgb(int argb) {
        // Alpha is ignored. White linearizes to 100 per channel and its Y row sums to 1, giving Y
        // = 100 and L* = 100.
        double r = linearized((argb >> 16) & 0xff);
        double g = linearized((argb >> 8) & 0xff);
        double b = linearized(argb & 0xff);
        return multiply(SRGB_TO_XYZ, r, g, b);
    }

    /**
     * The opaque sRGB colour nearest to the XYZ colour, each channel clamped into range.
     */
    static int argbFromXyz(double x, double y, double z) {
        double[] rgb = multiply(XYZ_TO_SRGB, x, y, z);
        return 0xff000000 | (delinearized(rgb[0]) << 16) | (delinearized(rgb[1]) << 8) | delinearized(rgb[2]);
    }

    /**
     * The grey of the given L*.
     */
    static int argbFromLstar(double lstar) {
        // Example: L* 50 gives Y of about 18.42, which delinearizes to 119, the grey 0xff777777.
        int c = delinearized(yFromLstar(lstar));
        return 0xff000000 | (c << 16) | (c << 8) | c;
    }

    static double lstarFromY(double y) {
        double yn = y / 100.0;
        // Below the threshold the curve is linear, so very dark colours avoid the steep part of
        // the cube root near 0.
        return yn <= 216.0 / 24389.0 ? yn * 24389.0 / 27.0 : 116.0 * Math.cbrt(yn) - 16.0;
    }

    static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        return 100.0 * (ft3 > 216.0 / 24389.0 ? ft3 : lstar * 27.0 / 24389.0);
    }

    /** Channel 0..255 to linear 0..100. */
    private static double linearized(int channel) {
        double c = channel / 255.0;
        return 100.0 * (c <= 0.040449936 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
    }

    /** Linear 0..100 to channel 0..255. */
    private static int delinearized(double linear) {
        double n = linear / 100.0;
        double c = n <= 0.0031308 ? n * 12.92 : 1.055 * Math.pow(n, 1.0 / 2.4) - 0.055;
        // Clamping keeps out-of-range values from spilling into neighbouring bytes when the
        // channels are shifted together.
        return (int) Math.max(0, Math.min(255, Math.round(c * 255.0)));
    }

    private static double[] multiply(double[][] m, double a, double b, double c) {
        return new double[]{
                m[0][0] * a + m[0][1] * b + m[0][2] * c,
                m[1][0] * a + m[1][1] * b + m[1][2] * c,
                m[2][0] * a + m[2][1] * b + m[2][2] * c,
        };
    }
}
