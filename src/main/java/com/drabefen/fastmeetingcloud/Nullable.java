package com.drabefen.fastmeetingcloud;

/**
 * Marks a value that may be null (stands for androidx.annotation.Nullable).
 */
public @interface Nullable {
}
