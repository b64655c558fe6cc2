/*
 * Declares the camera device that the camera model drives. A caller opens a device by id, sets its
 * options and configures the preview size for the current orientation, then starts the preview on
 * a SurfaceTexture. Frames then go to the listener until capture is stopped.
 */
package com.drabefen.fastmeetingcloud;

import android.graphics.SurfaceTexture;
import android.util.Size;

import com.ixrodor.meeting.entities.CameraOption;

/**
 * A camera device as the camera model drives it: open, configure and start the preview, and tell
 * its listener of the frames.
 */
public abstract class AbstractCamera {

    public abstract void open(String cameraId);

    public abstract void setOption(CameraOption option);

    /**
     * Chooses the preview size nearest to size (or size itself when not auto) for the device held
     * at orientation degrees.
     */
    public abstract void configPreview(int orientation, Size size, boolean auto);

    /**
     * The size configured, or null when configuring failed.
     */
    public abstract Size getPreviewSize();

    /**
     * The ImageFormat of the preview frames.
     */
    public abstract int getPreviewFormat();

    /**
     * The rotation of the frames as configured.
     */
    public abstract int getRotationAngle();

    /**
     * The rotation of the frames for the device held at orientation degrees.
     */
    public abstract int getRotateDegree(int orientation);

    public abstract boolean isFrontFacing();

    /**
     * The preview draws into the given SurfaceTexture.
     */
    public abstract void startPreview(SurfaceTexture surfaceTexture, int captureType);

    public abstract void stopPreview();

    /**
     * Stops or resumes handing on frames; the preview keeps running.
     */
    public abstract void setCaptureStopped(boolean stopped);

    public abstract void release();
}
