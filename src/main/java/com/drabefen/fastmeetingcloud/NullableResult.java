package com.drabefen.fastmeetingcloud;

/**
 * Marks a result that may be null (stands for androidx.annotation.Nullable).
 */
public @interface NullableResult {
}
