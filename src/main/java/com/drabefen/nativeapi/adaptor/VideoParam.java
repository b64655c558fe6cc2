/*
 * A plain record of the capture and encoding settings of one video stream, from size and rate
 * through encoder choice to overlay options.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 视频参数
 */
public class VideoParam {
    public int width; // 宽
    public int heigth; // 高
    public int videoCsp; // 颜色空间
    public int bitrate; // 码率
    public int frameRate; // 帧率
    public boolean horFlip; // 水平翻转
    public boolean verFlip; // 垂直翻转
    public int beautyLevel; // 美颜级别
    /**
     * Stored as given; nothing here checks the angle's range.
     */
    public int rotationAngle; // 旋转角度
    public int encoderID; // 编码器ID
    public int encoderMode; // 编码模式
    public int keyFrameInterval; // 关键帧间隔
    public int vbrQuality; // VBR质量
    /**
     * Index of the capture device in the device list.
     */
    public int capDevIndex; // 采集设备序号
    public boolean autoAdjust; // 自动调整
    public boolean denoise; // 降噪
    public boolean showSysTime; // 显示系统时间
    public boolean showUserName; // 显示用户名
}
