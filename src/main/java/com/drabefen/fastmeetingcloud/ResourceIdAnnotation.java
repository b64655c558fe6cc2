package com.drabefen.fastmeetingcloud;

/**
 * The value is a dimension resource id (stands for androidx.annotation.DimenRes).
 */
public @interface ResourceIdAnnotation {
}
