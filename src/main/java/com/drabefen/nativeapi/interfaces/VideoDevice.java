package com.drabefen.nativeapi.interfaces;

import android.graphics.SurfaceTexture;

import com.drabefen.nativeapi.adaptor.VideoParam;

/**
 * Process-wide singleton for capture devices; frames from external sources enter through
 * writeVideoFrame or writeVideoSample.
 */
public class VideoDevice {


    private static VideoDevice instance = new VideoDevice();

    public static VideoDevice getInstance() {
        return instance;
    }

    /**
     * 提供视频的通道数量
     *
     * @return
     */
    public native int getCapDevicesCount();

    public native void enableVideoDevices(boolean enable);

    public native void clearVideoDevice();

    public native void startCapture(VideoParam videoParam);

    public native void stopCapture();

    /**
     * 开启录制
     */
    public native void startRecordCapEnc();

    /**
     * 结束录制
     */
    public native void stopRecordCapEnc();


    public native void setVideoEventNotify(VideoDeviceEventNotify notify);


    /**
     * 外置摄像头的使用
     */
    public native SurfaceTexture initPbo();

    public native void unInitPbo();

    /**
     * 传输I420格式采集的视频帧
     *
     * @param timestamp
     * @param data
     * @param width
     * @param height
     * @param strideY
     * @param strideU
     * @param strideV
     * @param format
     * @param rotationDegree
     * @param dataFormat
     */
    public native void writeVideoFrame(double timestamp, byte[] data, int width, int height, int strideY, int strideU, int strideV, int format, int rotationDegree, int dataFormat);

    /**
     * 传输采用硬件编码的视频帧
     *
     * @param timestamp
     * @param data
     * @param offset
     */
    public native void writeVideoSample(double timestamp, byte[] data, int offset);
}
