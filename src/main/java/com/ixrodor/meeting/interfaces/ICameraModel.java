/*
 * Declares camera control for local capture: listener registration, opening, enabling, previewing,
 * reopening and releasing the camera, and reading and setting capture values such as preview size,
 * frame rate, orientation, resolution, flips, beauty level, quality and bitrate. applyParam is a
 * separate call from the setters.
 */
package com.ixrodor.meeting.interfaces;

import android.content.Context;
import android.util.Size;

import com.ixrodor.meeting.entities.CameraOption;
import com.ixrodor.meeting.listeners.CameraModelListener;
import androidx.annotation.DrawableRes;

public interface ICameraModel {

    void addCameraModelListener(CameraModelListener listener);

    void removeCameraModelListener(CameraModelListener listener);

    /**
     * Takes a context, a string tag and a drawable resource ID, per the DrawableRes annotation.
     */
    void openCamera(Context context, String tag, @DrawableRes int placeHolderId);

    void enableCamera(boolean enable);

    void startPreview();

    void stopPreview();

    void reOpenCamera();

    void releaseCamera();

    boolean isEnableLocalCamera();

    void notifyVideoDeviceChanged();

    Size getPreviewSize();

    int getFrameRate();

    void setFrameRate(int frameRate);

    int getOrientation();

    void setOrientation(int nOrientation);

    void setOption(CameraOption option);

    void setCameraResolution(int width, int height);

    void setCameraFlip(boolean cameraFlip);

    void setCameraVerFlip(boolean verFlip);

    void setBeautyLevel(int level);

    /**
     * Takes a second flag that says whether changing the quality setting should also restart the
     * camera.
     */
    void setHighQualityVideo(boolean videoQualityFirst, boolean needRestartCamera);

    int getBitrate();

    void setBitrate(int maxRate);

    void applyParam();
}
