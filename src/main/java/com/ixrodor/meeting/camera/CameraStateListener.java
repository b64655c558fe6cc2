package com.ixrodor.meeting.camera;

/**
 * Hears a camera device: opened, failed, preview started, and each frame it captures.
 */
public interface CameraStateListener {

    void onCameraOpen();

    void onCameraError(int errorCode);

    void onStartPreview();

    /**
     * A captured frame: raw bytes of the given size and type, with the rotation and mirroring to
     * apply and the strides of the Y and UV planes.
     */
    void onVideoFrame(double pts, byte[] bytes, int length, int width, int height, int type,
                      int degree, int mirror, int pgs_Y, int pgs_UV);

    /**
     * An encoded H.264 sample, from a camera that encodes by itself.
     */
    void onVideoSample(double pts, byte[] h264Data, int length);
}
