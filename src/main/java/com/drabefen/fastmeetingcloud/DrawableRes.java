package com.drabefen.fastmeetingcloud;

/**
 * The value is a drawable resource id (stands for androidx.annotation.DrawableRes).
 */
public @interface DrawableRes {
}
