/*
 * Callback interface for audio-device events. The three constants are result codes 0 to 2, named
 * for delay-detection outcomes.
 */
package com.drabefen.nativeapi.interfaces;

public interface AudioDeviceNotify {

    int DELAY_DETECT_FAIL = 0;
    int DELAY_DETECT_SUCC = 1;
    int DELAY_DETECT_FILE_END = 2;

    void handleDelayDetectCallBack(int result, int value);
    void handleHowlChanged(int result);
    void onRawCapDataSink(byte[] captureData, int captureSampleRate, int captureTimesMs);

}
