package com.drabefen.nativeapi.adaptor;

/**
 * 视频OSD参数, filled by the engine for onOSDParamNoitfy. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class VideoOSDParam {
}
