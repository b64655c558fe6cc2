package com.drabefen.nativeapi.adaptor;

/**
 * 视频轮询状态, filled by the engine. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class VideoPollingState {
}
