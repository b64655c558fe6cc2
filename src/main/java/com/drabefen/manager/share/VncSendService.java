/*
 * Shares the device screen into a meeting through a bound service. A caller binds, calls start
 * with an activity so the capture size is measured and the user is asked for screen-capture
 * consent, then passes the consent result to startShare. startShare starts the native screen host,
 * goes to the foreground and mirrors the screen into an ImageReader. Each frame is handed to the
 * host on a dedicated thread. Rotation or restart resizes that pipeline in place, and stopShare
 * tears it down in reverse. The shared hosting flag in ShareStateHolder makes repeated starts and
 * stops do nothing.
 */
package com.drabefen.manager.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.interfaces.VncViewMP;
import com.ixrodor.meeting.MeetingModule;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VncSendService extends Service implements ImageReader.OnImageAvailableListener {
    private static final String TAG = "VncSendService";

    /**
     * MODE_SCALED lowers the size limits in updateScreenSize from 1920x1080 to 1280x720, and the
     * mode is also passed to the native host.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SCALED = 1;

    private static final int NOTIFICATION_ID = 106;

    /**
     * Read when the size is computed at start and at each restart, so a change through
     * setResolutionMode applies only from the next start or restart.
     */
    private int resolutionMode = MODE_DEFAULT;

    /**
     * resultCode and resultData hold the consent result from startShare until startCapture turns
     * them into a projection.
     */
    private int resultCode;

    private int screenWidth;

    private int screenHeight;

    private int densityDpi;

    /**
     * Kept from start because restartVnc measures the screen through it again.
     */
    private Activity activity;

    private Intent resultData;

    private MediaProjectionManager projectionManager;

    /**
     * The capture chain: the projection feeds the virtual display, which draws into this reader,
     * whose callbacks run on handlerThread.
     */
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private HandlerThread handlerThread;

    private VncSendBinder binder = new VncSendBinder();

    byte[] frameBuffer;

    /**
     * Handed out by onBind. start must come first, then startShare once the consent result is
     * known.
     */
    public class VncSendBinder extends Binder {
        /**
         * 添加一个应用共享条目。
         *
         * @param appsharePackageName 共享项名称
         * @see ShareItemList
         */
        private void addShareItem(String appsharePackageName) {
            // Registers the local user's host share and selects it, so the share list shows this
            // user's screen.
            ShareItemList.addItem(new AppShareItem(AppShareItem.TYPE_HOST_APPSHARE, MeetingSessionManager
                    .getInstance().getLocalUser().getUserId(), appsharePackageName));
            ShareItemList.selectItem(AppShareItem.TYPE_HOST_APPSHARE);
        }

        private void removeShareItem() {
            ShareItemList.removeItemById(AppShareItem.TYPE_HOST_APPSHARE);
        }

        /**
         * Returns false when no projection service exists or no activity can show the consent
         * screen.
         */
        public boolean start(Activity activity) {
            VncSendService.this.activity = activity;
            VncSendService.this.updateScreenSize(VncSendService.this.activity);
            return VncSendService.this.requestScreenCapture();
        }

        /**
         * Ignored unless a share is running, because restartVnc needs the display and thread made
         * by startCapture.
         */
        public void restart() {
            if (!ShareStateHolder.getInstance().isHosting()) {
                return;
            }
            Logger.debug(TAG, "restartVnc()");
            VncSendService.this.restartVnc();
        }

        public void setResolutionMode(int mode) {
            VncSendService.this.resolutionMode = mode;
        }

        /**
         * The host is started at the measured size before capture begins. getMediaProjection runs
         * only after the service is in the foreground, which recent Android versions require for
         * screen capture.
         */
        public synchronized void startShare(int resultCode, Intent data, String packageName, Notification notification) {
            if (ShareStateHolder.getInstance().isHosting()) return;

            VncSendService.this.resultCode = resultCode;
            VncSendService.this.resultData = data;
            VncSendService.this.startHost();
            VncSendService.this.startForeground(NOTIFICATION_ID, notification);
            VncSendService.this.startCapture();

            ShareStateHolder.getInstance().setHosting(true);
            addShareItem(packageName);
        }

        /**
         * Undoes startShare in reverse: share item, capture, host, then the flag.
         */
        public synchronized void stopShare() {
            if (!ShareStateHolder.getInstance().isHosting()) {
                return;
            }
            removeShareItem();
            VncSendService.this.releaseCapture();
            VncSendService.this.stopHost();
            ShareStateHolder.getInstance().setHosting(false);
        }
    }

    /**
     * 根据屏幕的大小，适当调整分辨率的大小
     */
    private void updateScreenSize(Context context) {
        // Real metrics include system bars, so the full physical screen is measured.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return;

        wm.getDefaultDisplay().getRealMetrics(metrics);
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        // Width and height are capped separately for landscape and portrait, keeping the aspect
        // ratio. Integer division truncates.
        int limitv = 1920, limith = 1080;


        if (screenWidth > screenHeight) {
            if (resolutionMode == MODE_SCALED) {
                limitv = 1280;
                limith = 720;
            }
            if (screenHeight > limith) {
                // Landscape 2400x1080 in MODE_DEFAULT: the height is not over 1080, but the width
                // is over 1920, so the result is 1920x864. In MODE_SCALED the height is over 720,
                // so the result is 1600x720.
                screenWidth = screenWidth * limith / screenHeight;
                screenHeight = limith;
            } else if (screenWidth > limitv) {
                screenHeight = screenHeight * limitv / screenWidth;
                screenWidth = limitv;
            }
        } else {
            if (resolutionMode == MODE_SCALED) {
                limitv = 1280;
                limith = 720;
            }
            // Portrait 1080x2400 in MODE_DEFAULT: the width is not over 1080, but the height is
            // over 1920, so the result is 864x1920.
            if (screenWidth > limith) {
                screenHeight = screenHeight * limith / screenWidth;
                screenWidth = limith;
            } else if (screenHeight > limitv) {
                screenWidth = screenWidth * limitv / screenHeight;
                screenHeight = limitv;
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation swaps width and height, so an active share is resized to the new orientation.
        if (ShareStateHolder.getInstance().isHosting()) {
            restartVnc();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the notification posted by startShare.
        stopForeground(true);
        super.onDestroy();
    }

    private void restartVnc() {
        // The size is recomputed before the display is resized onto a new reader, so both use the
        // new dimensions. The native side is told the size only after that. The projection and
        // its display stay: the user's consent gives one projection, and it makes one display.
        updateScreenSize(activity);
        if (virtualDisplay != null) {
            // The old reader may still deliver a frame, so it is swapped out rather than closed at
            // once.
            ImageReader oldReader = imageReader;
            Handler handler = new Handler(handlerThread.getLooper());
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
            imageReader.setOnImageAvailableListener(this, handler);
            virtualDisplay.resize(screenWidth, screenHeight, densityDpi);
            virtualDisplay.setSurface(imageReader.getSurface());
            // Detached so that no further callbacks come from the old reader before it closes.
            oldReader.setOnImageAvailableListener(null, null);
            // closed on the frame thread, after a frame push that may still use its image
            handler.post(oldReader::close);
        }
        // Runs even when no display exists, so the host always learns the latest size.
        VncViewMP.getInstance().setVncConfig(screenWidth, screenHeight);
    }


    @Override
    public void onImageAvailable(ImageReader reader) {
        handleImage(reader);
    }

    private void pushFrame(ImageReader reader) {
        // Skips to the newest frame and drops older ones. It returns null when nothing new has
        // arrived.
        Image image = reader.acquireLatestImage();
        if (image == null)
            return;

        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();

        int w = image.getWidth();
        int h = image.getHeight();
        int rowStride = planes[0].getRowStride();
        int pixelStride = planes[0].getPixelStride();
        // Rows may be padded: a row stride of 4352 bytes with 4-byte RGBA pixels gives a row width
        // of 1088 for a 1080-pixel-wide image.
        int rowWidth = rowStride / pixelStride;

        VncViewMP.getInstance().setBuff(buffer, w, h, rowWidth);

        // Closing returns the image to the reader. With at most two images, an unclosed one would
        // soon stop new frames.
        image.close();
    }

    private void handleImage(ImageReader reader) {
        pushFrame(reader);
    }

    /**
     * Asks the user to let the screen be captured (MediaProjection); the answer comes to the
     * activity's onActivityResult with request 123.
     */
    private boolean requestScreenCapture() {
        // Kept in a field so startCapture can reuse it.
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager == null) {
            return false;
        }
        try {
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 123);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no screen capture: " + e.getMessage());
            return false;
        }
    }

    /**
     * The engine's screen host starts at the capture size, and the room hears the local user
     * shares the screen.
     */
    private void startHost() {
        // Takes the size measured in start, so updateScreenSize must have run before this.
        VncViewMP.getInstance().startVncHostWithMode(screenWidth, screenHeight, resolutionMode);
        MeetingModule.getInstance().getRoomConfState().userVNCState(UserManager.getInstance().getLocalUserID(), (byte) 2);
    }

    private void stopHost() {
        VncViewMP.getInstance().stopVncHost();
        MeetingModule.getInstance().getRoomConfState().userVNCState(UserManager.getInstance().getLocalUserID(), (byte) 0);
    }

    /**
     * The screen is mirrored into an image reader whose frames go to the host on a thread of their
     * own.
     */
    private void startCapture() {
        if (projectionManager == null) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        // Uses the consent data stored by startShare. Without a projection, nothing further is set
        // up.
        mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        if (mediaProjection == null) {
            Logger.error(TAG, "screen capture not allowed");
            return;
        }
        // Frame callbacks, display events and reader closes all run on this one thread, so they
        // never overlap.
        handlerThread = new HandlerThread("vnc_send");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        // Two images allow one frame to be processed while the next one is written.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(this, handler);
        // AUTO_MIRROR makes the virtual display show the default display's contents.
        virtualDisplay = mediaProjection.createVirtualDisplay("vnc_send", screenWidth, screenHeight, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
    }

    private void releaseCapture() {
        // The display is released before the reader closes, so nothing draws into a closed
        // surface.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
            // closed on the frame thread, after a frame push that may still use its image
            new Handler(handlerThread.getLooper()).post(imageReader::close);
            imageReader = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (handlerThread != null) {
            // quitSafely still runs messages already queued, including the posted reader close,
            // before the thread ends.
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }
}
