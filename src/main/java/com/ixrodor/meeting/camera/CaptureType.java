package com.ixrodor.meeting.camera;

/**
 * The value is a capture type of the camera: 3 = frames through the video device's texture (PBO),
 * 4 = frames as NV21 bytes.
 */
public @interface CaptureType {
}
