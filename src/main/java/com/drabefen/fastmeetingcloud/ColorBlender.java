/*
 * Blends ARGB colours in two ways. One interpolates lightness, a and b in a UCS space, with a
 * variant that keeps the first colour's chroma and tone. The other rotates the first colour's hue
 * part of the way toward the second's.
 */
package com.drabefen.fastmeetingcloud;

final class ColorBlender {
  private static final float MAX_HUE_SHIFT = 60f / 4;
  private static final float HUE_BLEND_RATIO = .5f;

  private ColorBlender() {}

  /**
   * ct of 0 yields site's coordinates and ct of 1 yields color1's. ct is not clamped, so values
   * outside 0..1 extrapolate.
   */
  public static int interpolateColor(int site, int color1, float ct) {
    UcsColor f = UcsColor.fromArgb(site);
    UcsColor c2 = UcsColor.fromArgb(color1);
    float l0 = f.getUcsLightness();
    float a0 = f.getUcsA();
    float b0 = f.getUcsB();
    float li = l0 + ct * (c2.getUcsLightness() - l0);
    float ai = a0 + ct * (c2.getUcsA() - a0);
    float bi = b0 + ct * (c2.getUcsB() - b0);
    int intermediate = UcsColor.fromUcs(li, ai, bi).toArgb();
    return intermediate;
  }

  /**
   * Keeps only the hue of the interpolated colour and takes chroma and tone from site.
   */
  public static int blendTone(int site, int color1, float ct) {
    int intermediate = interpolateColor(site, color1, ct);
    UcsColor fit = UcsColor.fromArgb(intermediate);
    UcsColor site1 = UcsColor.fromArgb(site);
    return HueChromaTone.from(fit.getHue(), site1.getChroma(), ColorConversions.toneFromArgb(site)).toArgb();
  }

  public static int blendHues(int site, int color1) {
    HueChromaTone site2 = HueChromaTone.fromArgb(site);
    HueChromaTone color2 = HueChromaTone.fromArgb(color1);

    // Moves half the hue distance, capped at 15 degrees. A 20-degree gap shifts by 10; an
    // 80-degree gap shifts by 15.
    float deltaHue = Math.min(AngleMath.differenceDegrees(site2.getHue(), color2.getHue()) * HUE_BLEND_RATIO, MAX_HUE_SHIFT);
    float direction = getHueDirection(site2.getHue(), color2.getHue());
    return HueChromaTone.from(AngleMath.normalizeDegrees(site2.getHue() + deltaHue * direction), site2.getChroma(), site2.getTone()).toArgb();
  }

  // Sign of the shortest rotation from h1 to h2 on the hue circle
  private static float getHueDirection(float h1, float h2) {
    float p = h2 - h1;
    float m = p + 360f;
    float u = p - 360f;

    float absP = Math.abs(p);
    float absM = Math.abs(m);
    float absU = Math.abs(u);

    // Compares the raw difference with its ±360 wraps and uses the sign of the smallest. For
    // h1=350 and h2=10, m=20 wins, giving +1. Ties prefer p, then m.
    if (absP <= absM && absP <= absU) {
      return (p >= 0) ? 1f : -1f;
    }

    if (absM <= absP && absM <= absU) {
      return (m >= 0) ? 1f : -1f;
    }

    return (u >= 0) ? 1f : -1f;
  }
}
