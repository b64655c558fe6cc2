package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native ConfConfig: the client config parsed from the XML given to
 * MeetingCore.init (or the one the app wrote), and the saved login, network, audio and video
 * parameters. See EngineStandIn.
 */

import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ConfConfig.class, isInAndroidSdk = false)
public class ShadowConfConfig {

    @Implementation
    protected ClientConfig readClientConfig() {
        return EngineStandIn.readClientConfig();
    }

    @Implementation
    protected void writeClientConfig(ClientConfig config) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.clientConfigWritten = EngineStandIn.copy(config);
        }
    }

    @Implementation
    protected void setDeviceId(String id) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.deviceId = id;
        }
    }

    @Implementation
    protected LoginParam readLoginParam() {
        synchronized (EngineStandIn.class) {
            LoginParam saved = EngineStandIn.loginSaved;
            return saved == null ? EngineStandIn.freshLoginParam() : EngineStandIn.copy(saved);
        }
    }

    @Implementation
    protected void writeLoginParam(LoginParam param) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.loginSaved = EngineStandIn.copy(param);
        }
    }

    @Implementation
    protected NetworkParam readNetworkParam() {
        synchronized (EngineStandIn.class) {
            NetworkParam saved = EngineStandIn.networkSaved;
            return saved == null ? new NetworkParam() : EngineStandIn.copy(saved);
        }
    }

    @Implementation
    protected void writeNetworkParam(NetworkParam param) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.networkSaved = EngineStandIn.copy(param);
        }
    }

    /**
     * The parameters last written for this type; unset ones are 0.
     */
    @Implementation
    protected VideoParam readVideoParam(byte type) {
        synchronized (EngineStandIn.class) {
            VideoParam written = (VideoParam) EngineStandIn.videoParams.get(type);
            return written == null ? new VideoParam() : EngineStandIn.copy(written);
        }
    }

    @Implementation
    protected void writeVideoParam(VideoParam param, byte type) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.videoParams.put(type, EngineStandIn.copy(param));
        }
    }

    @Implementation
    protected AudioParam readAudioParam() {
        synchronized (EngineStandIn.class) {
            AudioParam written = (AudioParam) EngineStandIn.audioParam;
            return written == null ? new AudioParam() : EngineStandIn.copy(written);
        }
    }

    @Implementation
    protected void writeAudioParam(AudioParam param) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.audioParam = EngineStandIn.copy(param);
        }
    }
}
