package com.drabefen.fastmeetingcloud;

/**
 * Marks a value that may be null (a second name for androidx.annotation.Nullable).
 */
public @interface Nullable2 {
}
