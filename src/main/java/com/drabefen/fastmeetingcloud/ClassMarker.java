package com.drabefen.fastmeetingcloud;

/**
 * Marks a class for the compiler only (stands for androidx.annotation.RestrictTo).
 */
public @interface ClassMarker {
}
