package com.drabefen.fastmeetingcloud;

/**
 * The value is a string resource id (stands for androidx.annotation.StringRes).
 */
public @interface ClientCodeTag {
}
