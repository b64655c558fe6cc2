package com.drabefen.fastmeetingcloud;

/**
 * The value is a layout resource id (stands for androidx.annotation.LayoutRes).
 */
public @interface LayoutResId {
}
