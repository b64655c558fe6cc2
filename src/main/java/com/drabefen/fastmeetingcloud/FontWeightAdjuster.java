package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.math.MathUtils;

/**
 * A class for adjusting the font weight based on the font weight adjustment value in the {@link
 * Configuration}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FontWeightAdjuster {
  /**
   * Exposes only static methods and cannot be instantiated.
   */
  private FontWeightAdjuster() {}

  /**
   * Adjusts the {@link Typeface} to the retrieved {@link Configuration}.
   *
   * @param context The context to retrieve the {@link Configuration}.
   * @param typeface The {@link Typeface} to be adjusted.
   * @return The adjusted {@link Typeface}, or {@code null} if font weight adjustment is not enabled.
   */
  @Nullable
  public static Typeface adjustTypeface(@NonNull Context context, @NonNull Typeface typeface) {
    return adjustTypefaceForConfiguration(context.getResources().getConfiguration(), typeface);
  }

  /**
   * Adjusts the {@link Typeface} to the provided {@link Configuration}.
   *
   * @param config The configuration to obtain the font weight adjustment value.
   * @param typeface The {@link Typeface} to be adjusted.
   * @return The adjusted {@link Typeface}, or {@code null} if font weight adjustment is not enabled.
   */
  @Nullable
  public static Typeface adjustTypefaceForConfiguration(
      @NonNull Configuration config, @NonNull Typeface typeface) {
    // The configuration field used below exists only from API 31, so older versions always get
    // null.
    if (Build.VERSION.SDK_INT < 31) {
      return null;
    }
    int fontWeightAdjustment = config.fontWeightAdjustment;
    // Integer.MAX_VALUE and 0 both mean there is no adjustment to apply, so the caller keeps the
    // original typeface.
    if (fontWeightAdjustment == Integer.MAX_VALUE || fontWeightAdjustment == 0) {
      return null;
    }
    // The weight is clamped to 1..1000; for example, 400 + 300 gives 700, and 900 + 300 gives
    // 1000.
    return Typeface.create(
        typeface,
        MathUtils.clamp(typeface.getWeight() + fontWeightAdjustment, /* min= */ 1, /* max= */ 1000),
        typeface.isItalic());
  }
}
