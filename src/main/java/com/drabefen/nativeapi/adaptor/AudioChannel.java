/*
 * A plain record of one user's audio state, filled field by field.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 音频频道 of a room user, written by the engine.
 */
public class AudioChannel {
    public byte hasAudio; // 是否有音频设备，非0为有
    public byte state; // 0->无 1->等待 2->已打开
}
