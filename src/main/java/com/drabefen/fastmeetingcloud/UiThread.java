package com.drabefen.fastmeetingcloud;

/**
 * Must be called on the UI thread (stands for androidx.annotation.UiThread).
 */
public @interface UiThread {
}
