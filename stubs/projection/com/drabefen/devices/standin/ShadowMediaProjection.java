package com.drabefen.devices.standin;

/*
 * Stands in for a granted screen capture (MediaProjection) under Robolectric, whose shadows have
 * none: the capture mirrors the screen into a virtual display of the display manager (Robolectric
 * keeps virtual displays) until it is stopped; as for an app that targets API 34, a projection makes
 * one display. A test reads the last projection's state.
 */

import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaProjection.class)
public class ShadowMediaProjection {

    static ShadowMediaProjection last;

    private VirtualDisplay display;
    private boolean stopped;
    private boolean displayMade;

    /** The projection last given by the consent. */
    public static ShadowMediaProjection last() {
        return last;
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                  Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        if (stopped) {
            return null;
        }
        if (displayMade) {
            throw new SecurityException("a projection makes one virtual display");
        }
        displayMade = true;
        DisplayManager displays = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
        display = displays.createVirtualDisplay(name, width, height, dpi, surface, 0, callback, handler);
        return display;
    }

    @Implementation
    protected void stop() {
        stopped = true;
        if (display != null) {
            display.release();
            display = null;
        }
    }

    /** Whether the screen is mirrored now. */
    public boolean isCapturing() {
        return !stopped && display != null;
    }

    /** The size of the mirrored display now. */
    public Point displaySize() {
        Point size = new Point();
        display.getDisplay().getRealSize(size);
        return size;
    }
}
