/*
 * Drives one android.hardware.Camera in a fixed order: open fills info with the camera's facing
 * and sensor orientation and opens it, configPreview picks a supported size and works out the
 * frame rotation, startPreview attaches the texture and a callback that forwards each NV21 frame
 * to the listener, and stopPreview and release undo these steps. Success and failure of open and
 * startPreview go to the listener as events, not exceptions. previewSize links configPreview to
 * startPreview: it is set only when configuration fully succeeded, and while it is null
 * startPreview reports ERROR_PREVIEW.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;

import com.ixrodor.meeting.camera.CameraStateListener;
import com.ixrodor.meeting.entities.CameraOption;

import java.io.IOException;
import java.util.List;

/**
 * The device's camera through android.hardware.Camera: NV21 preview frames, handed to the listener
 * as they come.
 */
@SuppressWarnings("deprecation")
public class CameraDeviceImpl extends AbstractCamera {

    private static final String TAG = "CameraDeviceImpl";

    /** Error code: the camera could not be opened. */
    public static final int ERROR_OPEN = 1;
    /** Error code: the preview could not be started. */
    public static final int ERROR_PREVIEW = 2;

    private final Context context;
    private final int cameraType;
    private final CameraStateListener listener;
    private CameraOption option;

    private Camera camera;
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private Size previewSize;
    private int rotationAngle;
    /**
     * Volatile so that a change made on any thread is seen by the preview callback; while true,
     * frames are dropped but the preview keeps running.
     */
    private volatile boolean captureStopped;

    public CameraDeviceImpl(Context context, CameraOption option, @CameraType int cameraType, CameraStateListener listener) {
        this.context = context;
        this.option = option;
        this.cameraType = cameraType;
        this.listener = listener;
    }

    @Override
    public void open(String cameraId) {
        try {
            // A non-numeric id throws NumberFormatException, a RuntimeException, so it takes the
            // same ERROR_OPEN path as a camera that fails to open.
            int id = Integer.parseInt(cameraId);
            // info is read later by getRotateDegree and isFrontFacing, so open must run before
            // configPreview and startPreview.
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId + " failed: " + e.getMessage());
            camera = null;
        }
        if (camera == null) {
            listener.onCameraError(ERROR_OPEN);
        } else {
            listener.onCameraOpen();
        }
    }

    @Override
    public void setOption(CameraOption option) {
        this.option = option;
    }

    @Override
    public void configPreview(int orientation, Size size, boolean auto) {
        // Cleared first so that any early return or exception below leaves it null, and
        // startPreview then reports ERROR_PREVIEW instead of starting with an old size.
        previewSize = null;
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size chosen = choose(parameters.getSupportedPreviewSizes(), size, auto);
            if (chosen == null) {
                return;
            }
            parameters.setPreviewSize(chosen.width, chosen.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            previewSize = new Size(chosen.width, chosen.height);
            // The preview callback reads this field on every frame, so a later configPreview also
            // changes the rotation of frames already flowing.
            rotationAngle = getRotateDegree(orientation);
        } catch (RuntimeException e) {
            Log.e(TAG, "config preview failed: " + e.getMessage());
        }
    }

    /**
     * The supported size equal to the one asked for, or when auto the one nearest to it in area;
     * sizes beyond the option's maximum are left out.
     */
    private Camera.Size choose(List<Camera.Size> sizes, Size wanted, boolean auto) {
        Size max = option == null ? null : option.getMaxSupportSize();
        Camera.Size best = null;
        long wantedArea = (long) wanted.getWidth() * wanted.getHeight();
        for (Camera.Size s : sizes == null ? java.util.Collections.<Camera.Size>emptyList() : sizes) {
            // The maximum is compared by area, not per side; areas are computed as long so large
            // sizes cannot overflow int.
            if (max != null && (long) s.width * s.height > (long) max.getWidth() * max.getHeight()) {
                continue;
            }
            if (s.width == wanted.getWidth() && s.height == wanted.getHeight()) {
                return s;
            }
            // Example: wanted 1280x720 (area 921600) with 1920x1080, 1280x960 and 960x540
            // supported has no exact match, area gaps 1152000, 307200 and 403200, so 1280x960
            // wins; on equal gaps the earlier size stays because the test is strict. Without auto,
            // only an exact match is returned, otherwise null.
            if (auto && (best == null || Math.abs((long) s.width * s.height - wantedArea)
                    < Math.abs((long) best.width * best.height - wantedArea))) {
                best = s;
            }
        }
        return best;
    }

    @Override
    public Size getPreviewSize() {
        return previewSize;
    }

    @Override
    public int getPreviewFormat() {
        return ImageFormat.NV21;
    }

    @Override
    public int getRotationAngle() {
        return rotationAngle;
    }

    @Override
    public int getRotateDegree(int orientation) {
        // Negative orientations count as 0. The front camera adds the device angle and the back
        // one subtracts it, with +360 keeping the remainder non-negative: back, sensor 90, device
        // 270 gives (90 - 270 + 360) % 360 = 180; front, sensor 270, device 90 gives 0.
        int degree = orientation < 0 ? 0 : orientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degree) % 360;
        }
        return (info.orientation - degree + 360) % 360;
    }

    @Override
    public boolean isFrontFacing() {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void startPreview(SurfaceTexture surfaceTexture, int captureType) {
        if (camera == null || previewSize == null) {
            listener.onCameraError(ERROR_PREVIEW);
            return;
        }
        // Size and mirror flag are captured once here, so frames keep this call's size even if
        // configPreview runs again.
        final int width = previewSize.getWidth();
        final int height = previewSize.getHeight();
        final int mirror = isFrontFacing() ? 1 : 0;
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.setPreviewCallback((data, cam) -> {
                if (!captureStopped && data != null) {
                    listener.onVideoFrame(SystemClock.elapsedRealtime(), data, data.length, width, height,
                            captureType, rotationAngle, mirror, width, width);
                }
            });
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed: " + e.getMessage());
            listener.onCameraError(ERROR_PREVIEW);
            return;
        }
        // Reached only when startPreview returned without throwing; every failure above reports
        // ERROR_PREVIEW and returns first.
        listener.onStartPreview();
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            // The callback is removed before stopping, so no frame reaches the listener after this
            // call.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    @Override
    public void setCaptureStopped(boolean stopped) {
        captureStopped = stopped;
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.release();
            // Nulled so later calls see no camera: configPreview and stopPreview do nothing, and
            // startPreview reports ERROR_PREVIEW until open runs again.
            camera = null;
        }
    }
}
