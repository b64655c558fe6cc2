package com.drabefen.nativeapi.adaptor;

/**
 * 视频混合参数, filled by the engine for onAVMixParamRep. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class VideoMixParam {
}
