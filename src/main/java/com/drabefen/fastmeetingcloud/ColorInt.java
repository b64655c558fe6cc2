package com.drabefen.fastmeetingcloud;

/**
 * The value is a packed ARGB colour (stands for androidx.annotation.ColorInt).
 */
public @interface ColorInt {
}
