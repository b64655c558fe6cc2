package com.ixrodor.meeting.listeners;

/**
 * Told of the local camera's events. Every method has an empty default, so a listener overrides
 * only what it needs.
 */
public interface CameraModelListener {

    default void onCameraOpened() {
    }

    default void onCameraError(int errorCode) {
    }

    default void onVideoEnableStateChanged(boolean enable) {
    }

    default void onVideoParamChanged(boolean horFlip, int beautyLevel) {
    }

    default void onStartPreview() {
    }

    default void onCameraParamChanged() {
    }
}
