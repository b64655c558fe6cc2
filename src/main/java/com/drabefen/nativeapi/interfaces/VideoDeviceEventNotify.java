package com.drabefen.nativeapi.interfaces;

/**
 * Receives video device events (VideoDevice.setVideoEventNotify). No Java code implements it yet, so it declares no callback.
 */
public interface VideoDeviceEventNotify {
}
