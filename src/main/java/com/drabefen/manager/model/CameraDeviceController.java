/*
 * Tracks the local camera for the meeting as a lazy singleton: an opened flag behind synchronized
 * methods, a user switch that blocks opening, and beauty, orientation and flip values kept for
 * other code to read. openCamera checks the switch, the camera permission and that the device has
 * any camera, then marks the camera open and tells the listener.
 */
package com.drabefen.manager.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * The local camera as the meeting uses it: whether it is open, its beauty level, orientation and
 * flip, and whether the user turned it off. Opening needs the camera permission and a camera on
 * the device; the listener hears when it is prepared.
 */
public class CameraDeviceController {

    public interface CameraStateListener {
        void onCameraPrepared();

        void onCameraError(int errorType, int errorCode);
    }

    /**
     * Error type of an open that failed: no permission or no camera.
     */
    public static final int ERROR_OPEN = 1;

    private static CameraDeviceController instance;

    private CameraStateListener cameraStateListener;
    private boolean opened;
    private boolean cameraDisabled;
    private int beautyLevel;
    private int orientation;
    private boolean verticalFlip;

    public static synchronized CameraDeviceController getInstance() {
        if (instance == null) {
            instance = new CameraDeviceController();
        }
        return instance;
    }

    public void setCameraStateListener(CameraStateListener listener) {
        this.cameraStateListener = listener;
    }

    /**
     * @return 0 when the camera is open, -1 when it cannot be opened
     */
    public synchronized int openCamera(Context context) {
        // A user-disabled camera fails quietly: -1 with no listener call, unlike the checks below.
        if (cameraDisabled) {
            return -1;
        }
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || Camera.getNumberOfCameras() == 0) {
            if (cameraStateListener != null) {
                // A missing permission and a missing camera both report ERROR_OPEN with code -1,
                // so the listener cannot tell them apart.
                cameraStateListener.onCameraError(ERROR_OPEN, -1);
            }
            return -1;
        }
        opened = true;
        if (cameraStateListener != null) {
            // The listener runs while this controller's lock is held, so it must not wait on
            // another thread that calls into the controller.
            cameraStateListener.onCameraPrepared();
        }
        return 0;
    }

    public synchronized void closeCamera() {
        opened = false;
    }

    public synchronized boolean isOpened() {
        return opened;
    }

    public void setCameraDisabled(boolean disabled) {
        // Disabling also closes the camera; enabling only lifts the block and leaves the camera
        // closed until openCamera is called.
        this.cameraDisabled = disabled;
        if (disabled) {
            closeCamera();
        }
    }

    public void setCameraEnabled(boolean enabled) {
        setCameraDisabled(!enabled);
    }

    public void setBeautyLevel(int level) {
        this.beautyLevel = level;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setVerticalFlip(boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
    }

    public boolean isVerticalFlip() {
        return verticalFlip;
    }
}
