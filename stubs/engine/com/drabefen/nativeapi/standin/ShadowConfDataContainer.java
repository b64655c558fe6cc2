package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native ConfDataContainer: the start parameters, the login caches, the online
 * login parameters and the current room, kept as the app wrote them. See EngineStandIn.
 */

import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.nativeapi.adaptor.RoomConfig;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ConfDataContainer.class, isInAndroidSdk = false)
public class ShadowConfDataContainer {

    /**
     * MeetingCore.init passes the library dir, the client config XML, the data dir and the log dir
     * here, whatever the parameter names say.
     */
    @Implementation
    protected boolean init(String deviceId, String userName, String password, String domain) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.configXml = userName;
            EngineStandIn.dataPath = password;
        }
        return true;
    }

    @Implementation
    protected LoginParam getLoginInfoFromCache() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.copy(EngineStandIn.loginCache());
        }
    }

    @Implementation
    protected void setLoginInfoToCache(LoginParam loginParam) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.loginCache = EngineStandIn.copy(loginParam);
        }
    }

    @Implementation
    protected NetworkParam getLoginNetworkParamFromCache() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.copy(EngineStandIn.networkCache());
        }
    }

    @Implementation
    protected void setLoginNetworkParamToCache(NetworkParam proxyParam) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.networkCache = EngineStandIn.copy(proxyParam);
        }
    }

    @Implementation
    protected void saveLoginParamFromCache() {
        EngineStandIn.saveLoginParam();
    }

    @Implementation
    protected PaasOnlineParam getOnlineLoginParam() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.copy(EngineStandIn.onlineParam);
        }
    }

    @Implementation
    protected void setOnlineLoginParam(PaasOnlineParam paasOnlineParam) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.onlineParam = EngineStandIn.copy(paasOnlineParam);
        }
    }

    @Implementation
    protected boolean setCurrentRoomInfo(RoomInfo roomInfo) {
        return EngineStandIn.setCurrentRoom(roomInfo);
    }

    /**
     * The room by its id; the password goes into the login cache as the room password.
     */
    @Implementation
    protected boolean setCurrentRoomInfoByRoomID(long guid, String password) {
        RoomInfo room = new RoomInfo();
        room.dwRoomID = guid;
        synchronized (EngineStandIn.class) {
            if (!EngineStandIn.setCurrentRoom(room)) {
                return false;
            }
            EngineStandIn.loginCache().strRoomPassword = password;
        }
        return true;
    }

    @Implementation
    protected RoomInfo getCurrentRoomInfo() {
        synchronized (EngineStandIn.class) {
            return EngineStandIn.copy(EngineStandIn.currentRoom);
        }
    }

    @Implementation
    protected RoomConfig getRoomConfig() {
        return EngineStandIn.readClientConfig().config;
    }

    @Implementation
    protected void exitMeetingRoom() {
        EngineStandIn.exitMeetingRoom();
    }

    @Implementation
    protected boolean applyVideoParam(VideoParam param) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.videoParams.put((byte) 0, EngineStandIn.copy(param));
        }
        return true;
    }

    @Implementation
    protected void applyAudioParam(AudioParam param) {
        synchronized (EngineStandIn.class) {
            EngineStandIn.audioParam = EngineStandIn.copy(param);
        }
    }
}
