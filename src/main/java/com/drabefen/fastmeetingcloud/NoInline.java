package com.drabefen.fastmeetingcloud;

/**
 * Keeps a method out of line (stands for androidx.annotation.DoNotInline).
 */
public @interface NoInline {
}
