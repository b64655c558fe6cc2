package com.drabefen.fastmeetingcloud;

/**
 * Marks a value that is never null (a second name for androidx.annotation.NonNull).
 */
public @interface cy0 {
}
