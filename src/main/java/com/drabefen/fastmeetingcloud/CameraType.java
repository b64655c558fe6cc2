package com.drabefen.fastmeetingcloud;

/**
 * The value is the kind of camera a meeting opens.
 */
public @interface CameraType {
}
