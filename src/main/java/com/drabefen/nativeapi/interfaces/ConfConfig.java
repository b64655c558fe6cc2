/*
 * Eagerly created singleton exposing native read and write calls for login, system, audio, video,
 * network, OEM and client settings. Only the client config is cached in Java. The first
 * getClientConfig reads it from native, and setClientConfig writes through to native before
 * replacing the cache.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.OemInfo;
import com.drabefen.nativeapi.adaptor.SysParam;
import com.drabefen.nativeapi.adaptor.VideoParam;

public class ConfConfig {
    private static ConfConfig instance = new ConfConfig();

    public static ConfConfig getInstance() {
        return instance;
    }

    private ConfConfig() { }

    private ClientConfig clientConfig;

    public ClientConfig getClientConfig() {
        // Once set, the cached object is returned without reading native again, so a change made
        // directly through writeClientConfig is not seen here. A null read leaves the field empty,
        // and the next call reads again.
        if (clientConfig == null) {
            clientConfig = readClientConfig();
        }
        return clientConfig;
    }

    public void setClientConfig(ClientConfig config) {
        // A null config is ignored, and both the native and the cached values stay unchanged.
        if (config == null) {
            return;
        }
        writeClientConfig(config);
        clientConfig = config;
    }

    public native ClientConfig readClientConfig();

    public native void writeClientConfig(ClientConfig config);

    public native void saveConfig();

    public native void setDeviceId(String id);

    public native LoginParam readLoginParam();

    public native void writeLoginParam(LoginParam param);

    public native SysParam readSysParam();

    public native void writeSysParam(SysParam param);

    public native AudioParam readAudioParam();

    public native void writeAudioParam(AudioParam param);

    /**
     * Video params are read and written per type byte.
     */
    public native VideoParam readVideoParam(byte type);

    public native void writeVideoParam(VideoParam param, byte type);

    public native NetworkParam readNetworkParam();

    public native void writeNetworkParam(NetworkParam param);

    public native OemInfo readOEMInfoParam();

    public native void writeOEMInfoParam(OemInfo param);

    /**
     * @return true 相同，false则不同
     */
    public native boolean isEqualOEMInfo(OemInfo infor);

}
