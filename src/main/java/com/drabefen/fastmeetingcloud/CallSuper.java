package com.drabefen.fastmeetingcloud;

/**
 * Overrides must call the super method (stands for androidx.annotation.CallSuper).
 */
public @interface CallSuper {
}
