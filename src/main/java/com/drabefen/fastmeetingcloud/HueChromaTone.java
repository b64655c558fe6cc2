/*
 * Builds sRGB colours from a requested hue, chroma and tone by two nested bisections: solve
 * bisects chroma, and findByLightness bisects CAM16 lightness J for each chroma tried. The hue,
 * chroma and tone fields are always measured back from the final argb, so they can differ from the
 * values asked for.
 */
package com.drabefen.fastmeetingcloud;

/**
 * A colour by CAM16 hue and chroma and CIE L* tone. Asked for a hue, chroma and tone that sRGB
 * cannot show, it becomes the sRGB colour of that hue and tone with the chroma nearest below.
 */
final class HueChromaTone {

    private final int argb;
    private final float hue;
    private final float chroma;
    private final float tone;

    private HueChromaTone(int argb) {
        this.argb = argb;
        UcsColor cam = UcsColor.fromArgb(argb);
        this.hue = cam.getHue();
        this.chroma = cam.getChroma();
        this.tone = ColorConversions.toneFromArgb(argb);
    }

    static HueChromaTone fromArgb(int argb) {
        return new HueChromaTone(argb);
    }

    static HueChromaTone from(float hue, float chroma, float tone) {
        return new HueChromaTone(solve(AngleMath.normalizeDegrees(hue), chroma, tone));
    }

    float getHue() {
        return hue;
    }

    float getChroma() {
        return chroma;
    }

    float getTone() {
        return tone;
    }

    int toArgb() {
        return argb;
    }

    /**
     * Searches the chroma from the one asked for downwards (halving the interval) for the highest
     * at which a colour of the hue and tone exists.
     */
    private static int solve(double hue, double chroma, double tone) {
        // Below chroma 1, or with a tone that rounds to 0 or 100, no search runs and the grey of
        // that tone is returned; for example, tone 99.6 rounds to 100.
        if (chroma < 1.0 || Math.round(tone) <= 0 || Math.round(tone) >= 100) {
            return ColorConversions.argbFromLstar(tone);
        }
        UcsColor exact = findByLightness(hue, chroma, tone);
        if (exact != null) {
            return exact.toArgb();
        }
        double low = 0.0;
        double high = chroma;
        UcsColor answer = null;
        // Halving stops once the interval is under 0.4; from chroma 48 the widths run 24, 12, 6,
        // 3, 1.5, 0.75, 0.375, so seven tries, and answer keeps the last chroma that succeeded.
        while (high - low >= 0.4) {
            double mid = low + (high - low) / 2.0;
            UcsColor possible = findByLightness(hue, mid, tone);
            if (possible == null) {
                high = mid;
            } else {
                answer = possible;
                low = mid;
            }
        }
        return answer == null ? ColorConversions.argbFromLstar(tone) : answer.toArgb();
    }

    /**
     * Searches CAM16 lightness J for the colour of the hue and chroma whose sRGB form has the tone;
     * null when the sRGB form strays from the hue and chroma.
     */
    private static UcsColor findByLightness(double hue, double chroma, double tone) {
        double low = 0.0;
        double high = 100.0;
        double bestDl = Double.MAX_VALUE;
        double bestDe = Double.MAX_VALUE;
        UcsColor best = null;
        // Stops once the J interval is under 0.01, which takes 14 halvings of 100 (100/2^14 ≈
        // 0.006).
        while (Math.abs(low - high) > 0.01) {
            double mid = low + (high - low) / 2.0;
            int clipped = UcsColor.fromJch(mid, chroma, hue).toArgb();
            double clippedTone = ColorConversions.toneFromArgb(clipped);
            double dL = Math.abs(tone - clippedTone);
            // A candidate counts only if its tone is within 0.2 of the target and its measured
            // colour lies within 1.0 of the same J and chroma at the requested hue; of these, the
            // one with no larger errors is kept.
            if (dL < 0.2) {
                UcsColor cam = UcsColor.fromArgb(clipped);
                double dE = cam.distance(UcsColor.fromJch(cam.getJ(), cam.getChroma(), hue));
                if (dE <= 1.0 && dL <= bestDl && dE <= bestDe) {
                    bestDl = dL;
                    bestDe = dE;
                    best = cam;
                }
            }
            // An exact hit cannot be beaten, so the search stops early.
            if (bestDl == 0.0 && bestDe == 0.0) {
                break;
            }
            // The bisection takes tone as rising with J, so a result that is too dark moves the
            // search to a higher J.
            if (clippedTone < tone) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return best;
    }
}
