package com.ixrodor.meeting.entities;

import android.util.Size;

/**
 * Options for opening the local camera.
 */
public class CameraOption {

    /**
     * The largest preview size the camera may pick; null leaves the choice to the camera model.
     */
    private Size maxSupportSize;

    public Size getMaxSupportSize() {
        return maxSupportSize;
    }

    public void setMaxSupportSize(Size maxSupportSize) {
        this.maxSupportSize = maxSupportSize;
    }
}
