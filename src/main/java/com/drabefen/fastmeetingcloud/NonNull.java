package com.drabefen.fastmeetingcloud;

/**
 * Marks a value that is never null (stands for androidx.annotation.NonNull).
 */
public @interface NonNull {
}
