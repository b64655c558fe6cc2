package com.drabefen.fastmeetingcloud;

/**
 * Overrides must call the super method (a second name for androidx.annotation.CallSuper).
 */
public @interface fh {
}
