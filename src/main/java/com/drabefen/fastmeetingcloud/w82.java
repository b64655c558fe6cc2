package com.drabefen.fastmeetingcloud;

/**
 * Must be called on the UI thread (a second name for androidx.annotation.UiThread).
 */
public @interface w82 {
}
