/*
 * Runs the local camera for a meeting. It opens a camera device, sizes its preview from a shared
 * VideoParam, sends captured frames and encoded samples to VideoDevice, and pushes encoder
 * settings to ConfDataContainer. The videoParam field is the single mutable parameter set that is
 * read and written by setters, by the SVC sizing logic and by remote parameter updates. A device
 * must be opened before startPreview does anything, and openCamera creates videoParam if it does
 * not yet exist. Every listener callback is queued through MeetingModule.postRunnable instead of
 * running on the calling thread.
 */
package com.ixrodor.meeting.modules;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import com.ixrodor.meeting.GlobalConfig;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.ModelBase;
import com.ixrodor.meeting.camera.CameraStateListener;
import com.ixrodor.meeting.camera.CaptureType;
import com.ixrodor.meeting.camera.VideoParamConfig;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.entities.CameraOption;
import com.ixrodor.meeting.interfaces.internal.ICameraModelInner;
import com.ixrodor.meeting.listeners.CameraModelListener;
import com.drabefen.fastmeetingcloud.AbstractCamera;
import com.drabefen.fastmeetingcloud.CameraDeviceImpl;
import com.drabefen.fastmeetingcloud.CameraType;
import com.drabefen.fastmeetingcloud.VideoParamCache;
import com.drabefen.nativeapi.adaptor.RoomConfig;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.ConfigChannel;
import com.drabefen.nativeapi.interfaces.VideoDevice;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device callbacks, local setters and remote VideoParam updates all end in applyVideoParam, which
 * sends the current field values to the conference layer.
 */
public final class CameraModel extends ModelBase implements ICameraModelInner {
    /**
     * Caps used by applySvcParams: 1920x1080 when highQualityVideo is true, 1280x720 otherwise.
     */
    private static final int FULL_HD_WIDTH = 1920;
    private static final int FULL_HD_HEIGHT = 1080;
    private static final int HD_WIDTH = 1280;
    private static final int HD_HEIGHT = 720;
    private static final String TAG = "CameraModel";

    /**
     * openCamera stores context, cameraId and cameraType so that reOpenCamera can rebuild the
     * device with the same arguments.
     */
    private Context context;
    private String cameraId;
    /**
     * Null until the first open and again after releaseCamera; each open replaces it. The preview
     * methods return early while it is null.
     */
    private AbstractCamera cameraDevice;
    /**
     * Handed to every new CameraDeviceImpl; setCameraResolution also reads its max supported size,
     * falling back to 4096x2160 when either it or that size is null.
     */
    private CameraOption cameraOption;
    /**
     * Created lazily from VideoParamConfig.getBossVideoParam() in openCameraInternal or
     * applyParam; setters such as setBitrate dereference it without a check, so one of those must
     * run first.
     */
    private VideoParam videoParam;
    /**
     * Created on the first startPreviewInternal and kept across preview restarts until
     * releaseCamera.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * -1 until setOrientation is called; passed to configPreview and getRotateDegree.
     */
    private int orientation;

    /**
     * Copy-on-write lets dispatchNotify iterate on the posted thread while add or remove run at
     * the same time.
     */
    private CopyOnWriteArrayList<CameraModelListener> listeners = new CopyOnWriteArrayList<>();

    private boolean localCameraEnabled = true;
    /**
     * Set by onReceiveVideoParam and consumed by notifyStartPreview, so onCameraParamChanged fires
     * after the next preview start; a camera error clears it.
     */
    private boolean videoParamChanged = false;
    /**
     * Whether it is the first frame of the collected video frame
     */
    private boolean firstVideoFrame = true;

    /**
     * Public and also overwritten by setHighQualityVideo; applyParam forces it to true for one
     * applySvcParams call.
     */
    public boolean highQualityVideo = false;

    /**
     * Set to 3 in the constructor; it chooses the videoCsp in mapVideoCsp and applyVideoParam and
     * where the SurfaceTexture comes from.
     */
    @CaptureType
    private int captureType;

    /**
     * 最近一次收到的distribute参数
     */
    private VideoParam remoteVideoParam;
    /**
     * 读取到的最大VideoParam
     */
    private VideoParam maxVideoParam;
    /**
     * Never reassigned in this class, so configPreview always receives true.
     */
    private boolean autoPreviewSize = true;
    private int cameraType;

    /**
     * Shared by every CameraDeviceImpl this model creates; callbacks that reach listeners go
     * through postNotify.
     */
    private CameraStateListener cameraStateListener = new CameraStateListener() {
        @Override
        public void onCameraOpen() {
            postNotify(CameraModelListener::onCameraOpened);
        }

        @Override
        public void onCameraError(int errorCode) {
            // Drop any pending parameter-change flag so a later preview start does not report a
            // change made before the error.
            videoParamChanged = false;
            postNotify(listener -> listener.onCameraError(errorCode));
        }

        @Override
        public void onStartPreview() {
            postNotify(CameraModel.this::notifyStartPreview);
        }

        @Override
        public void onVideoFrame(double pts, byte[] bytes, int length, int width, int height, int type,
                                 int degree, int mirror, int pgs_Y, int pgs_UV) {
            // Frame type 4 is rewritten to 0 before VideoDevice sees it; other types pass through
            // unchanged.
            if (type == 4) {
                type = 0;
            }
            VideoDevice.getInstance().writeVideoFrame(pts, bytes, length, width, height, type,
                    degree, mirror, pgs_Y, pgs_UV);
            // On the first frame the global quality setting is applied. With SVC on,
            // setHighQualityVideo calls applySvcParams, which now sees firstVideoFrame false and
            // takes maxVideoParam's size. The field is then pushed to the encoder.
            if (firstVideoFrame) {
                firstVideoFrame = false;
                // 第一帧时应用高清设置
                setHighQualityVideo(GlobalConfig.getInstance().isHighQualityVideo(), true);
                applyVideoParam(videoParam);
            }
        }

        @Override
        public void onVideoSample(double pts, byte[] h264Data, int length) {
            VideoDevice.getInstance().writeVideoSample(pts, h264Data, length);
        }
    };

    /**
     * VideoParamCache needs the proxy's context before onReceiveVideoParam can save to it.
     */
    public CameraModel() {
        localCameraEnabled = true;
        captureType = 3;
        orientation = -1;
        VideoParamCache.getInstance().init(getProxy().getContext());
    }

    /**
     * Copies each field into a local and writes all of them on one info line.
     */
    private void logVideoParam(VideoParam videoParam) {
        int width = videoParam.width;
        int heigth = videoParam.heigth;
        int videoCsp = videoParam.videoCsp;
        int bitrate = videoParam.bitrate;
        int frameRate = videoParam.frameRate;
        boolean horFlip = videoParam.horFlip;
        boolean verFlip = videoParam.verFlip;
        int beautyLevel = videoParam.beautyLevel;
        int rotationAngle = videoParam.rotationAngle;
        int encoderID = videoParam.encoderID;
        int encoderMode = videoParam.encoderMode;
        int keyFrameInterval = videoParam.keyFrameInterval;
        int vbrQuality = videoParam.vbrQuality;
        int capDevIndex = videoParam.capDevIndex;

        Log.i(TAG, "width=" + width + ",height=" + heigth + ",videoCsp=" + videoCsp + ",bitrate=" + bitrate + ",frameRate=" + frameRate + ",horFlip=" + horFlip + ",verFlip=" + verFlip + ",beautyLevel=" + beautyLevel + ",rotationAngle=" + rotationAngle + ",encoderID=" + encoderID + ",encoderMode=" + encoderMode + ",keyFrameInterval=" + keyFrameInterval + ",vbrQuality=" + vbrQuality + ",capDevIndex=" + capDevIndex);
    }

    /**
     * The capture type overrides the camera format: 3 gives 13 and 4 gives 9. Other types map NV21
     * to 9, YV12 to 2, RGB_565 to 6, and anything else to 9, so YV12 under another type gives 2.
     */
    private int mapVideoCsp(int cameraCsp) {
        if (captureType == 3) {
            return 13;
        } else if (captureType == 4) {
            return 9;
        }

        switch (cameraCsp) {
            case ImageFormat.NV21:
                return 9;
            case ImageFormat.YV12:
                return 2;
            case ImageFormat.RGB_565:
                return 6;
            default:
                return 9;
        }
    }

    /**
     * 重新给videoParam赋值
     */
    private void applySvcParams() {
        // Keeps the largest-area read in maxVideoParam. Example: a 1280x720 read (921600) replaces
        // a stored 640x480 (307200). When it is replaced, maxVideoParam is the same object as
        // boss, so the size edits below change it too.
        VideoParam boss = ConfConfig.getInstance().readVideoParam((byte) 0);

        if (maxVideoParam == null || boss.width * boss.heigth > maxVideoParam.width * maxVideoParam.heigth) {
            maxVideoParam = boss; // 记录最大的VideoParam
        }

        ConfigChannel cfg = ConfigChannel.getInstance();
        String maxWHStr = cfg.get("avcore.video.svc2.maxwh");
        String svcMaxfrStr = cfg.get("avcore.video.svc2.maxfr");
        String svcOnoffStr = cfg.get("avcore.video.svc2.onoff");

        Log.i(TAG, "setSvcParams svcEnable:" + svcOnoffStr + ", maxSize:" + maxWHStr
                + ", highQualityVideo:" + highQualityVideo
                + ", readVideoParam.wh:" + boss.width + "*" + boss.heigth);

        // Before the first frame, SVC on starts from 1920x1080. SVC off clamps each side
        // independently, so 1280x720 becomes 640x480, and it clears firstVideoFrame, which skips
        // the first-frame block in onVideoFrame. After that, the base is maxVideoParam's size.
        if (firstVideoFrame) {
            // 开启SVC
            if (Boolean.TRUE.toString().equals(svcOnoffStr)) {
                // 开启SVC后,总是使用1080P的分辨率
                boss.width = 1920;
                boss.heigth = 1080;
            } else {
                // 关闭SVC: 限制为640X480
                firstVideoFrame = false;
                boss.width = boss.width > 640 ? 640 : boss.width;
                boss.heigth = boss.heigth > 480 ? 480 : boss.heigth;
            }
        } else {
            boss.width = maxVideoParam.width;
            boss.heigth = maxVideoParam.heigth;
        }

        // Size.parseSize and Float.parseFloat throw on malformed config strings. The catch only
        // logs, so videoParam may keep a new width while frame rate and bitrate stay unchanged.
        try {
            // 开启SVC时,maxSize\maxfr都只做最大值去"限制"
            if (Boolean.TRUE.toString().equals(svcOnoffStr)) {
                if (maxWHStr != null && !maxWHStr.isEmpty()) {
                    Size size = Size.parseSize(maxWHStr);
                    Log.i(TAG, "maxSize width:" + size.getWidth() + ", heigth:" + size.getHeight());
                    // Each side is the smallest of the quality cap, the base and the config
                    // maximum. Example: quality off, base 1920x1080, maxwh "1920x1080" gives
                    // min(1280, 1920) = 1280 by min(720, 1080) = 720.
                    videoParam.width = Math.min(highQualityVideo ? FULL_HD_WIDTH : HD_WIDTH, Math.min(boss.width, size.getWidth()));
                    videoParam.heigth = Math.min(highQualityVideo ? FULL_HD_HEIGHT : HD_HEIGHT, Math.min(boss.heigth, size.getHeight()));
                    Log.i(TAG, "readVideoParam width:" + boss.width + ", heigth:" + boss.heigth);
                    Log.i(TAG, "writeVideoParam width:" + videoParam.width + ", heigth:" + videoParam.heigth);
                }
                if (svcMaxfrStr != null && !svcMaxfrStr.isEmpty()) {
                    // Frame rate is capped by the read rate and the configured maximum, with the
                    // fraction truncated ("15.5" gives 15). The bitrate for the new size and rate
                    // is then reconciled with the current one by correctBitrate.
                    videoParam.frameRate = Math.min(boss.frameRate, (int) Float.parseFloat(svcMaxfrStr));
                    int newBitrate = VideoParamConfig.calcBitRate(videoParam.width, videoParam.heigth, videoParam.frameRate);
                    videoParam.bitrate = VideoParamConfig.correctBitrate(videoParam.bitrate, newBitrate);
                }
            }
            // 不开启SVC时,则不可以有svc对应的maxWh、maxFr的计算,而只受高清常量的支配
            else {
                // Without SVC only the quality cap applies: a 640x480 base stays 640x480, and a
                // 1920x1080 base with quality off becomes 1280x720.
                videoParam.width = Math.min(highQualityVideo ? FULL_HD_WIDTH : HD_WIDTH, boss.width);
                videoParam.heigth = Math.min(highQualityVideo ? FULL_HD_HEIGHT : HD_HEIGHT, boss.heigth);
                Log.i(TAG, "readVideoParam width:" + boss.width + ", heigth:" + boss.heigth);
                Log.i(TAG, "writeVideoParam width:" + videoParam.width + ", heigth:" + videoParam.heigth);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The argument only supplies the requested size; the camera's chosen preview size then
     * overwrites this.videoParam's width and height.
     */
    private void startPreviewInternal(VideoParam videoParam) {
        Log.i(TAG, "ready to start preview");
        if (cameraDevice == null) return;
        cameraDevice.stopPreview();
        Size preViewSize = new Size(videoParam.width, videoParam.heigth);
        cameraDevice.configPreview(orientation, preViewSize, autoPreviewSize);
        Size captureSize = cameraDevice.getPreviewSize();
        // Without a preview size it reports error 20 and returns before applying params or
        // starting the preview.
        if (null == captureSize) {
            Log.e(TAG, "config preview param failed, preview size is null!");
            postNotify(CameraModel::notifyPreviewSizeError);
            return;
        }
        this.videoParam.width = captureSize.getWidth();
        this.videoParam.heigth = captureSize.getHeight();
        // While the camera is disabled the rotation is zeroed instead of taken from the device.
        if (localCameraEnabled) {
            // 使用相机计算出的旋转角度
            this.videoParam.rotationAngle = cameraDevice.getRotationAngle();
        } else {
            this.videoParam.rotationAngle = 0;
        }
        this.videoParam.videoCsp = mapVideoCsp(cameraDevice.getPreviewFormat());

        // Params are pushed before the preview starts, so the encoder gets the actual capture size
        // first.
        applyVideoParam(this.videoParam);
        // Capture type 3 takes its texture from VideoDevice.initPbo; other types build a plain
        // SurfaceTexture.
        if (surfaceTexture == null) {
            if (captureType == 3) {
                surfaceTexture = VideoDevice.getInstance().initPbo();
                Log.i(TAG, "initPbo...");
            } else {
                surfaceTexture = new SurfaceTexture(50);
            }
        }
        // When no texture is available, listeners get error 20 and the preview is not started.
        if (surfaceTexture == null) {
            Log.e(TAG, "surfaceTexture is null!");
            postNotify(CameraModel::notifySurfaceTextureError);
        } else {
            cameraDevice.startPreview(surfaceTexture, captureType);
        }
    }


    private void applyVideoParam(VideoParam videoParam) {
        // Example: 15 fps gives a key frame interval of 30 frames. Types other than 3 and 4 keep
        // the videoCsp set by mapVideoCsp.
        videoParam.keyFrameInterval = videoParam.frameRate * 2;//默认2s一个I帧
        videoParam.autoAdjust = false;
        if (videoParam.encoderID != 3) {
            videoParam.encoderID = 3;
        }
        if (captureType == 3) {
            videoParam.videoCsp = 13;
        } else if (captureType == 4) {
            videoParam.videoCsp = 9;
        }

        ConfDataContainer.getInstance().applyVideoParam(videoParam);
        logVideoParam(videoParam);
    }

    /**
     * Lets postNotify accept lambdas and method references that each act on one listener.
     */
    private interface Notify {
        void notify(CameraModelListener listener);
    }

    @Override
    public void enableCamera(boolean enable) {
        // Acts only when a device exists and the state actually changes, so repeated calls with
        // the same value do nothing.
        if (cameraDevice != null && localCameraEnabled != enable) {
            localCameraEnabled = enable;
            // 逻辑上，不再接收外界的视频源
            VideoDevice.getInstance().enableVideoDevices(!localCameraEnabled);
            // 停止或开始数据上传
            cameraDevice.setCaptureStopped(!enable);

            // 启用后重置视频参数
            if (enable) {
                // Re-enabling recomputes rotation for the current orientation and re-pushes
                // params; disabling resets rotation only for capture type 4.
                int rotateDegree = cameraDevice.getRotateDegree(orientation);
                videoParam.rotationAngle = rotateDegree;
                applyParam();
            } else {
                if (captureType == 4) {
                    videoParam.rotationAngle = 0;
                    applyParam();
                }
            }
            postNotify(listener -> listener.onVideoEnableStateChanged(enable));
            Log.i(TAG, "enableCamera:" + enable);
        }
    }

    @Override
    public boolean isEnableLocalCamera() {
        return localCameraEnabled;
    }

    @Override
    public synchronized void openCamera(Context context, String cameraId, @CameraType int cameraType) {
        this.context = context;
        this.cameraId = cameraId;
        this.cameraType = cameraType;

        openCameraInternal(context, cameraId, cameraType);
    }

    @Override
    public synchronized void releaseCamera() {
        Log.i(TAG, "ready to release Camera...");
        // For capture type 3, the PBO is torn down before the texture is released, and the texture
        // is released before the camera.
        if (captureType == 3 && surfaceTexture != null) {
            VideoDevice.getInstance().unInitPbo();
            Log.i(TAG, "unInitPbo...");
        }
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
            Log.i(TAG, "surfaceTexture release...");
        }

        if (cameraDevice != null) {
            cameraDevice.stopPreview();
            cameraDevice.release();
            cameraDevice = null;
            Log.i(TAG, "stop and release camera...");
        }
    }

    @Override
    public void applyParam() {
        // The first call builds videoParam and runs the SVC sizing with highQualityVideo forced
        // true, so the 1080p caps apply, then restores the global setting. Later calls only
        // re-push the existing params.
        if (videoParam == null) {
            videoParam = VideoParamConfig.getBossVideoParam();
            highQualityVideo = true;
            applySvcParams();
            highQualityVideo = GlobalConfig.getInstance().isHighQualityVideo();
        }
        applyVideoParam(videoParam);
    }

    @Override
    public synchronized void addCameraModelListener(CameraModelListener listener) {
        // Null and duplicate listeners are ignored.
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void release() {
        // Only the camera and texture are released; registered listeners stay.
        releaseCamera();
    }

    @Override
    public synchronized void removeCameraModelListener(CameraModelListener listener) {
        if (null != listener && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setBeautyLevel(int level) {
        // These setters only change the field; the encoder sees the value at the next
        // applyVideoParam, applyParam or preview start.
        videoParam.beautyLevel = level;
    }

    @Override
    public void setBitrate(int bitrate) {
        videoParam.bitrate = bitrate;
    }

    @Override
    public void setFrameRate(int frameRate) {
        videoParam.frameRate = frameRate;
    }

    @Override
    public void setOption(CameraOption option) {
        // Kept for devices created later and forwarded to the current one.
        cameraOption = option;
        if (cameraDevice != null) {
            cameraDevice.setOption(option);
        }
    }

    @Override
    public void setOrientation(int degree) {
        // Not applied right away; it is read at the next preview start or camera re-enable.
        orientation = degree;
        Log.i(TAG, "setOrientation:" + orientation);
    }

    @Override
    public void setCameraFlip(boolean enable) {
        videoParam.horFlip = enable;
    }

    @Override
    public int getBitrate() {
        // Returns -1 before any params exist.
        return videoParam == null ? -1 : videoParam.bitrate;
    }

    @Override
    public int getFrameRate() {
        return videoParam == null ? -1 : videoParam.frameRate;
    }

    @Override
    public void setCameraResolution(int width, int height) {
        Log.i(TAG, "setCameraResolution width:" + width + ", height:" + height);
        // The request is checked against the room's configured size and the camera's maximum. The
        // result is only stored and takes effect at the next preview start.
        RoomConfig roomConfig = ConfConfig.getInstance().readClientConfig().config;
        Size preSize = new Size(width, height);
        Size roomSize = new Size((int) roomConfig.dwVideoWidth, (int) roomConfig.dwVideoHeight);
        Size large = cameraOption == null || cameraOption.getMaxSupportSize() == null ? new Size(4096, 2160) : cameraOption.getMaxSupportSize();
        Size checkedSize = VideoParamConfig.checkVideoSize(preSize, roomSize, large);
        videoParam.width = checkedSize.getWidth();
        videoParam.heigth = checkedSize.getHeight();
        Log.i(TAG, "setCameraResolution done. width:" + videoParam.width + ", height:" + videoParam.heigth);

    }

    @Override
    public void setCameraVerFlip(boolean enable) {
        videoParam.verFlip = enable;
    }

    @Override
    public synchronized void startPreview() {
        // Does nothing until a camera has been opened.
        if (cameraDevice == null) {
            return;
        }
        startPreviewInternal(videoParam);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setHighQualityVideo(boolean highQualityVideo, boolean immediate) {
        // With SVC on, an immediate call recomputes sizes through applySvcParams without pushing
        // them. Off SVC, it replays the last remote param only when that param is at least
        // 1920x1080 and the current size is on the wrong side of the cap.
        String svcOnoffStr = ConfigChannel.getInstance().get("avcore.video.svc2.onoff");
        this.highQualityVideo = highQualityVideo;
        // svc模式
        if (Boolean.TRUE.toString().equals(svcOnoffStr)) {
            // 立即生效
            if (immediate) {
                applySvcParams();
            }
        }
        // 非svc模式
        else {
            // 如果需要立即生效,那么保证用最近收到的distrubute来setHighQuality
            if (immediate) {
                VideoParam remoteVal = remoteVideoParam;
                if (remoteVal != null && remoteVal.width >= 1920 && remoteVal.heigth >= 1080) {
                    // Example: remote 1920x1080, quality turned on, current 1280x720; both sides
                    // are below 1920x1080, so the remote param is replayed. Its clamp follows
                    // GlobalConfig, not this argument.
                    if (highQualityVideo && (videoParam.width < 1920 && videoParam.heigth < 1080)) { // 当前是720P,需要改高清
                        onReceiveVideoParam(remoteVal); // 触发onReceiveVideoParam的逻辑
                    } else if (!highQualityVideo && (videoParam.width > 1280 && videoParam.heigth > 720)) { // 当前是1080P,需要改为非高清
                        onReceiveVideoParam(remoteVal); // 触发onReceiveVideoParam的逻辑
                    }
                }
            }
        }

    }

    @Override
    public void reOpenCamera() {
        // Nothing happens if no camera was opened before (cameraId null or empty).
        if (TextUtils.isEmpty(cameraId)) {
            return;
        }
        openCameraInternal(context, cameraId, cameraType);
    }

    private void openCameraInternal(Context context, String cameraId, @CameraType int cameraType) {
        // Params must exist before the device starts calling back; the old device is stopped and
        // released before its replacement opens.
        if (videoParam == null) {
            videoParam = VideoParamConfig.getBossVideoParam();
        }

        if (cameraDevice != null) {
            cameraDevice.stopPreview();
            cameraDevice.release();
        }
        cameraDevice = new CameraDeviceImpl(context, cameraOption, cameraType, cameraStateListener);
        cameraDevice.open(cameraId);
        Log.i(TAG, "openCamera:" + cameraId);
    }

    @Override
    public synchronized void stopPreview() {
        if (null == cameraDevice) {
            return;
        }
        cameraDevice.stopPreview();
        Log.i(TAG, "stop preview success");
    }

    @Override
    public Size getPreviewSize() {
        // After a preview start this is the camera's chosen size, not the requested one.
        if (videoParam == null) {
            return null;
        } else {
            return new Size(videoParam.width, videoParam.heigth);
        }
    }

    @Override
    public void notifyVideoDeviceChanged() {
    }

    @Override
    public void onReceiveVideoParam(VideoParam videoParam) {
        Log.i(TAG, "Receive VideoParam:");
        remoteVideoParam = videoParam;
        logVideoParam(videoParam);
        int width = videoParam.width;
        int height = videoParam.heigth;
        String val = GlobalConfig.getInstance().isHighQualityVideo() ? "true" : "false";
        //非高清时限制为720p
        if (!val.equals("true") && (width * height) > (1280 * 720)) {
            width = 1280;
            height = 720;
        }

        // Only a size change needs a preview restart; any other change just re-pushes params.
        boolean shouldRestart = false; // 分辨率有没调节,后面才有重启预览去设置
        if (this.videoParam.width != width || this.videoParam.heigth != height) {
            this.videoParam.width = width;
            this.videoParam.heigth = height;
            shouldRestart = true;
        }
        // Only these fields are copied from the remote param; horizontal flip is taken only for a
        // front-facing camera.
        this.videoParam.encoderID = 3;
        this.videoParam.frameRate = videoParam.frameRate;
        this.videoParam.verFlip = videoParam.verFlip;
        if (null != cameraDevice) {
            if (cameraDevice.isFrontFacing()) {
                this.videoParam.horFlip = videoParam.horFlip;
            }
        }

        this.videoParam.denoise = videoParam.denoise;
        this.videoParam.showSysTime = videoParam.showSysTime;
        this.videoParam.showUserName = videoParam.showUserName;
        // Bitrate comes from the possibly clamped size and the remote frame rate, reconciled with
        // the current bitrate.
        int newBitrate = VideoParamConfig.calcBitRate(width, height, videoParam.frameRate);
        this.videoParam.bitrate = VideoParamConfig.correctBitrate(this.videoParam.bitrate, newBitrate);
        // The change notice is queued now; the flag set next is read by notifyStartPreview when a
        // restarted preview reports onStartPreview.
        postNotify(listener -> notifyVideoParamChanged(listener));
        videoParamChanged = true;

        // The restart path calls applyVideoParam itself after picking the camera's real size.
        if (shouldRestart) {
            Log.i(TAG, "remote had set preview size, ready to restart preview!");
            startPreviewInternal(this.videoParam);
        } else {
            Log.i(TAG, "remote do not set preview size, do not need to restart preview, applyVideoParam only!");
            applyVideoParam(this.videoParam);
        }
        // Params are saved per local user and room ID; nothing is saved without a local user.
        BaseUser localUser = getLocalUser();
        if (localUser == null) {
            return;
        }
        VideoParamCache.getInstance().saveVideoParam(localUser.getUserId(), getProxy().getMeetingInfo().dwRoomID, this.videoParam);
    }

    private void notifyVideoParamChanged(CameraModelListener listener) {
        Log.i(TAG, "on video param changed(by remote)");
        // Only horFlip and beautyLevel are passed to the listener.
        listener.onVideoParamChanged(videoParam.horFlip, videoParam.beautyLevel);
    }

    private void notifyStartPreview(CameraModelListener listener) {
        listener.onStartPreview();

        // dispatchNotify calls this for each listener, and the first one clears the flag, so only
        // it gets onCameraParamChanged.
        if (videoParamChanged) {
            videoParamChanged = false;
            listener.onCameraParamChanged();
        }
    }

    private static void notifySurfaceTextureError(CameraModelListener listener) {
        // Uses the same error code as notifyPreviewSizeError.
        listener.onCameraError(20);
    }

    private void dispatchNotify(Notify notify) {
        // Iterates the copy-on-write snapshot taken when the loop starts.
        for (CameraModelListener listener : listeners) {
            notify.notify(listener);
        }
    }

    private static void notifyPreviewSizeError(CameraModelListener listener) {
        listener.onCameraError(20);
    }

    private void postNotify(final Notify notify) {
        // Listeners are called later, on whatever thread runs MeetingModule's posted runnables,
        // not inside the caller's lock.
        MeetingModule.getInstance().postRunnable(() -> dispatchNotify(notify));
    }
}
