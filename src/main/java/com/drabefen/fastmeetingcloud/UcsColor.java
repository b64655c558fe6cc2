/*
 * Immutable value built three ways: from an ARGB int through the forward model, from lightness,
 * chroma and hue, or from UCS coordinates. Each path ends in the private constructor, which
 * derives the UCS coordinates from hue, chroma and J. The static block computes the
 * viewing-condition factors once. fromArgb and toArgb both read them, and toArgb runs fromArgb's
 * steps in reverse. distance compares two colours by their UCS coordinates.
 */
package com.drabefen.fastmeetingcloud;

/**
 * A colour in the CAM16 colour appearance model, seen on an sRGB display in average surroundings
 * (D65 white, adapting luminance of a mid-grey background): hue, chroma and lightness, and its
 * place in the uniform CAM16-UCS space (lightness J*, a*, b*), where distances match how different
 * colours look.
 */
final class UcsColor {

    /**
     * Row i gives cone response i from XYZ; CAM16RGB_TO_XYZ is its inverse and is used only by
     * toArgb.
     */
    private static final double[][] XYZ_TO_CAM16RGB = {
            {0.401288, 0.650173, -0.051461},
            {-0.250268, 1.204414, 0.045854},
            {-0.002079, 0.048952, 0.953127},
    };
    private static final double[][] CAM16RGB_TO_XYZ = {
            {1.8620678, -1.0112547, 0.14918678},
            {0.38752654, 0.62144744, -0.00897398},
            {-0.01584150, -0.03412294, 1.0499644},
    };

    // Viewing conditions.
    private static final double N;
    private static final double AW;
    private static final double NBB;
    private static final double NCB;
    private static final double C;
    private static final double NC;
    private static final double[] RGB_D;
    private static final double FL;
    private static final double FL_ROOT;
    private static final double Z;

    static {
        double[] white = {95.047, 100.0, 108.883};
        // Adapting luminance from a mid-grey (L* 50) background: 200/π times that grey's relative
        // luminance, taken from the 0–100 range.
        double adaptingLuminance = 200.0 / Math.PI * ColorConversions.yFromLstar(50.0) / 100.0;
        double f = 1.0; // average surround
        C = 0.69;
        NC = f;
        double rW = dot(XYZ_TO_CAM16RGB[0], white);
        double gW = dot(XYZ_TO_CAM16RGB[1], white);
        double bW = dot(XYZ_TO_CAM16RGB[2], white);
        // Degree of adaptation D, clamped to 0..1. When D is 1, RGB_D[i] is 100/rW and so on,
        // which scales the white's responses to exactly 100.
        double d = f * (1.0 - (1.0 / 3.6) * Math.exp((-adaptingLuminance - 42.0) / 92.0));
        d = Math.max(0.0, Math.min(1.0, d));
        RGB_D = new double[]{d * (100.0 / rW) + 1.0 - d, d * (100.0 / gW) + 1.0 - d, d * (100.0 / bW) + 1.0 - d};
        // FL is the luminance-level adaptation factor; its fourth root, FL_ROOT, turns chroma into
        // colourfulness M in the constructor.
        double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        double k4 = k * k * k * k;
        double k4F = 1.0 - k4;
        FL = k4 * adaptingLuminance + 0.1 * k4F * k4F * Math.cbrt(5.0 * adaptingLuminance);
        FL_ROOT = Math.pow(FL, 0.25);
        // N is the background's luminance relative to the white, and Z and NBB follow from it.
        N = ColorConversions.yFromLstar(50.0) / white[1];
        Z = 1.48 + Math.sqrt(N);
        NBB = 0.725 / Math.pow(N, 0.2);
        NCB = NBB;
        double[] rgbA = new double[3];
        double[] rgbW = {rW, gW, bW};
        // The achromatic response of the white is AW. J in fromArgb is a colour's response divided
        // by AW, raised to C·Z, so the white itself gets J = 100.
        for (int i = 0; i < 3; i++) {
            double af = Math.pow(FL * RGB_D[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0 * af / (af + 27.13);
        }
        AW = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * NBB;
    }

    private final double hue;
    private final double chroma;
    private final double j;
    private final double jstar;
    private final double astar;
    private final double bstar;

    private UcsColor(double hue, double chroma, double j) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        // Chroma becomes colourfulness M, which is compressed logarithmically to M* and split by
        // hue into a* and b*. J* compresses J: J 100 gives 170/1.7 = 100, and J 50 gives about
        // 62.96.
        double m = chroma * FL_ROOT;
        double mstar = Math.log1p(0.0228 * m) / 0.0228;
        double hueRadians = Math.toRadians(hue);
        this.jstar = 1.7 * j / (1.0 + 0.007 * j);
        this.astar = mstar * Math.cos(hueRadians);
        this.bstar = mstar * Math.sin(hueRadians);
    }

    static UcsColor fromArgb(int argb) {
        double[] xyz = ColorConversions.xyzFromArgb(argb);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            double d = RGB_D[i] * dot(XYZ_TO_CAM16RGB[i], xyz);
            // abs and signum keep a negative cone response negative instead of passing it to pow,
            // which would give NaN.
            double af = Math.pow(FL * Math.abs(d) / 100.0, 0.42);
            rgbA[i] = Math.signum(d) * 400.0 * af / (af + 27.13);
        }
        // Opponent axes a and b, achromatic response p2, and the chroma denominator u are all
        // linear mixes of the three responses.
        double a = (11.0 * rgbA[0] - 12.0 * rgbA[1] + rgbA[2]) / 11.0;
        double b = (rgbA[0] + rgbA[1] - 2.0 * rgbA[2]) / 9.0;
        double u = (20.0 * rgbA[0] + 20.0 * rgbA[1] + 21.0 * rgbA[2]) / 20.0;
        double p2 = (40.0 * rgbA[0] + 20.0 * rgbA[1] + rgbA[2]) / 20.0;
        double hue = Math.toDegrees(Math.atan2(b, a));
        // atan2 gives a value in (-180, 180], and this wraps it into [0, 360).
        hue = hue < 0 ? hue + 360.0 : hue >= 360.0 ? hue - 360.0 : hue;
        double ac = p2 * NBB;
        double j = 100.0 * Math.pow(ac / AW, C * Z);
        double huePrime = hue < 20.14 ? hue + 360.0 : hue;
        double eHue = 0.25 * (Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8);
        double p1 = 50000.0 / 13.0 * eHue * NC * NCB;
        double t = p1 * Math.hypot(a, b) / (u + 0.305);
        double alpha = Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, N), 0.73);
        // Chroma is alpha times sqrt(J/100).
        return new UcsColor(hue, alpha * Math.sqrt(j / 100.0), j);
    }

    /**
     * The colour of the given lightness J, chroma and hue.
     */
    static UcsColor fromJch(double j, double chroma, double hue) {
        return new UcsColor(hue, chroma, j);
    }

    /**
     * The colour at the given CAM16-UCS coordinates.
     */
    static UcsColor fromUcs(float jstar, float astar, float bstar) {
        // Undoes the logarithmic compression of M* and then divides by FL_ROOT, the reverse of the
        // constructor.
        double m = Math.expm1(Math.hypot(astar, bstar) * 0.0228) / 0.0228;
        double hue = Math.toDegrees(Math.atan2(bstar, astar));
        if (hue < 0) {
            hue += 360.0;
        }
        // Inverts J*: J* 100 gives 100/(1 - 0) = 100.
        double j = jstar / (1.0 - (jstar - 100.0) * 0.007);
        return new UcsColor(hue, m / FL_ROOT, j);
    }

    float getHue() {
        return (float) hue;
    }

    float getChroma() {
        return (float) chroma;
    }

    double getJ() {
        return j;
    }

    float getUcsLightness() {
        return (float) jstar;
    }

    float getUcsA() {
        return (float) astar;
    }

    float getUcsB() {
        return (float) bstar;
    }

    /**
     * The distance to the other colour in CAM16-UCS, scaled as colour differences are.
     */
    double distance(UcsColor other) {
        double dJ = jstar - other.jstar;
        double dA = astar - other.astar;
        double dB = bstar - other.bstar;
        // The Euclidean distance is compressed as 1.41·d^0.63, so identical colours give 0 and a
        // raw distance of 1 gives 1.41.
        return 1.41 * Math.pow(Math.sqrt(dJ * dJ + dA * dA + dB * dB), 0.63);
    }

    /**
     * The sRGB colour of this appearance, clamped into the sRGB range where it lies outside.
     */
    int toArgb() {
        // Zero chroma or zero J gives alpha 0, avoiding division by zero at J 0. Then t and gamma
        // are 0, so a and b are 0 and the result is a grey.
        double alpha = chroma == 0.0 || j == 0.0 ? 0.0 : chroma / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, N), 0.73), 1.0 / 0.9);
        double hRad = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(hRad + 2.0) + 3.8);
        // Inverts fromArgb's J formula to recover the achromatic response.
        double ac = AW * Math.pow(j / 100.0, 1.0 / C / Z);
        double p1 = eHue * (50000.0 / 13.0) * NC * NCB;
        double p2 = ac / NBB;
        double hSin = Math.sin(hRad);
        double hCos = Math.cos(hRad);
        // gamma solves for the opponent magnitude, from which a and b are recovered along the hue.
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * hCos + 108.0 * t * hSin);
        double a = gamma * hCos;
        double b = gamma * hSin;
        // The inverse of fromArgb's linear mixes recovers the three compressed responses from p2,
        // a and b.
        double[] rgbA = {
                (460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
                (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0,
                (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0,
        };
        double[] rgbF = new double[3];
        for (int i = 0; i < 3; i++) {
            // Each channel has its compression undone and its RGB_D adaptation factor divided out,
            // with the sign kept as in fromArgb.
            double base = Math.max(0.0, 27.13 * Math.abs(rgbA[i]) / (400.0 - Math.abs(rgbA[i])));
            rgbF[i] = Math.signum(rgbA[i]) * (100.0 / FL) * Math.pow(base, 1.0 / 0.42) / RGB_D[i];
        }
        // The cone responses go back to XYZ, and ColorConversions turns them into an ARGB int.
        return ColorConversions.argbFromXyz(dot(CAM16RGB_TO_XYZ[0], rgbF), dot(CAM16RGB_TO_XYZ[1], rgbF),
                dot(CAM16RGB_TO_XYZ[2], rgbF));
    }

    private static double dot(double[] row, double[] v) {
        return row[0] * v[0] + row[1] * v[1] + row[2] * v[2];
    }
}
