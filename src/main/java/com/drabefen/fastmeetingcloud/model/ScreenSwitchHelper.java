/*
 * Turns the raw rotation degrees from an OrientationEventListener into one of four ActivityInfo
 * orientations. It calls the registered listener only when that orientation differs from the one
 * last saved. startScreenSwitchListener creates the sensor listener once and enables it.
 * stopScreenSwitchListener disables it but keeps both listeners for a later start.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.drabefen.fastmeetingcloud.AppHolder;

/**
 * Follows how the device is held and reports the screen orientation that fits it
 * (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, _LANDSCAPE, _REVERSE_PORTRAIT, _REVERSE_LANDSCAPE)
 * when it changes.
 */
public class ScreenSwitchHelper {

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    private OrientationEventListener sensorListener;
    private OrientationListener listener;
    /**
     * Starts as portrait, so holding the device upright at first reports nothing, and only a turn
     * away from portrait produces the first callback.
     */
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public void startScreenSwitchListener(OrientationListener listener) {
        // Replaces any earlier listener, so only the newest one hears changes, and calling this
        // again re-enables the same sensor listener.
        this.listener = listener;
        if (sensorListener == null) {
            sensorListener = new OrientationEventListener(AppHolder.getInstance().getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    onDegrees(degrees);
                }
            };
        }
        // On a device that cannot detect orientation, nothing is enabled and no callback ever
        // comes, while the saved orientation stays portrait.
        if (sensorListener.canDetectOrientation()) {
            sensorListener.enable();
        }
    }

    public void stopScreenSwitchListener() {
        if (sensorListener != null) {
            sensorListener.disable();
        }
    }

    /**
     * The orientation that fits how the device was last held.
     */
    public int getSavedOrientation() {
        return savedOrientation;
    }

    private void onDegrees(int degrees) {
        // ORIENTATION_UNKNOWN, reported for instance while the device lies flat, is ignored, so
        // the saved orientation stays as it was.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // The degrees fall into four 90-degree sectors centred on 0, 90, 180 and 270; for example,
        // 320 gives portrait, 100 gives reverse landscape and 300 gives landscape.
        if (degrees >= 315 || degrees < 45) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees < 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees < 225) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        if (orientation != savedOrientation) {
            savedOrientation = orientation;
            if (listener != null) {
                listener.onOrientationChanged(orientation);
            }
        }
    }
}
