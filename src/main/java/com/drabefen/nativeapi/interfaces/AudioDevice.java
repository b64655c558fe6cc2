/*
 * Eagerly created singleton whose members, apart from getInstance, are native audio-device
 * bindings for capture, playback, source volume, delay detection and raw capture-data sinks.
 * Notifications come back through an AudioDeviceNotify.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class AudioDevice {

    private static AudioDevice instance = new AudioDevice();

    public static AudioDevice getInstance() {
        return instance;
    }

    // Audio Device
    public native void initAudioDevice(RoomUserInfo localUser);
    /**
     * Returns a long, the same type that setSourceVolume takes as its source id.
     */
    public native long addSource();
    public native void setSourceVolume(long sourceId, int volume);
    public native void startCapture(int captureDeviceID);
    public native void stopCapture();
    public native void setParam(int audioPlayerDevice, int audioCaptureDeviceID);
    public native void stopPlay();
    public native int  setAudioDeviceCallback(AudioDeviceNotify notify);
    public native void  releaseAudioDeviceCallback(int roomID);
    public native void notifyAudioDeviceChange();
    public native void startDelayDetect(String fileName);

    public native int addRawCapDataSink(int recvType, AudioDeviceNotify notify);
    public native void removeRawCapDataSink(int roomID);

    public native int getLocalStmID();

}
