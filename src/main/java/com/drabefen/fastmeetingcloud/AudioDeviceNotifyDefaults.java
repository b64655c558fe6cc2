/*
 * Gives AudioDeviceNotify implementations a shared body for the raw-capture callback they do not
 * use.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.nativeapi.interfaces.AudioDeviceNotify;

/**
 * What an {@link AudioDeviceNotify} does with the calls it has no use for.
 */
public final class AudioDeviceNotifyDefaults {

    private AudioDeviceNotifyDefaults() {
    }

    /**
     * Raw captured audio reaches only a notify that was added as a sink for it
     * (AudioDevice.addRawCapDataSink); any other notify lets it go.
     */
    public static void onRawCapDataSink(AudioDeviceNotify notify, byte[] captureData,
                                        int captureSampleRate, int captureTimesMs) {
    }
}
