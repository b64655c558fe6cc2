package com.drabefen.fastmeetingcloud;

/**
 * Marks a parameter that is never null (stands for androidx.annotation.NonNull).
 */
public @interface NonNullParam {
}
