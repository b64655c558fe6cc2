package com.drabefen.fastmeetingcloud;

/**
 * The value is a colour resource id (stands for androidx.annotation.ColorRes).
 */
public @interface ColorRes {
}
