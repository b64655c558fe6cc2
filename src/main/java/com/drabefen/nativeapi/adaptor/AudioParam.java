/*
 * Holds the audio settings passed to and from the engine.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 音频参数
 */
public class AudioParam {
    public int playVolume; // 播放音量
}
