/*
 * Eagerly created singleton whose members, besides getInstance, are all native bindings for
 * conference session state. They cover startup and release, page layouts, audio and video
 * parameters, the current room, user audio and media share, proxy settings, cached login data,
 * sound localization, room files and audio energy. Several setters report a boolean or int result
 * that callers can check.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.nativeapi.adaptor.RoomConfig;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

public class ConfDataContainer {

    private static ConfDataContainer instance = new ConfDataContainer();

    private ConfDataContainer() {

    }

    public static ConfDataContainer getInstance() {
        return instance;
    }

    public native boolean init(String deviceId, String userName, String password, String domain);

    public native boolean initUSBDongleShareComponent();

    public native void release();

    public native boolean setLayoutCode(String pageID, short layoutCode);

    public native boolean setLayoutCodeForPlacingContent(String pageID);

    public native void applyAudioParam(AudioParam param);

    public native boolean applyVideoParam(VideoParam param);

    public native VideoParam getVideoState(long userId);

    public native void setAudioMute(boolean isMute);

    /**
     * Unlike setAudioMute, this method returns a boolean.
     */
    public native boolean setAudioPlayState(boolean isMute);

    public native boolean setCurrentRoomInfo(RoomInfo roomInfo);

    /**
     * Selects the room by its numeric id plus a password instead of a full RoomInfo.
     */
    public native boolean setCurrentRoomInfoByRoomID(long guid, String password);

    public native void startRecvUserAudio(long id);

    public native void stopRecvUserAudio(long id);

    public native void stopMediaShare(long id);

    public native void exitMeetingRoom();

    public native RoomInfo getCurrentRoomInfo();

    public native RoomConfig getRoomConfig();

    public native int setLayoutWindowCount(String pageId, int windowCount);

    public native boolean startAudioCapture();

    public native boolean setProxy(NetworkParam proxyParam);

    public native int testProxy(NetworkParam proxyParam);

    /**
     * Network and login parameters each have a get and set pair on a cache;
     * saveLoginParamFromCache takes no argument.
     */
    public native NetworkParam getLoginNetworkParamFromCache();

    public native void setLoginNetworkParamToCache(NetworkParam proxyParam);

    public native LoginParam getLoginInfoFromCache();

    public native void setLoginInfoToCache(LoginParam loginParam);

    public native void saveLoginParamFromCache();

    public native PaasOnlineParam getOnlineLoginParam();

    public native void setOnlineLoginParam(PaasOnlineParam paasOnlineParam);

    /**
     * Takes an AngleCallback and returns a float; stopSoundLocalization is its counterpart.
     */
    public native float startSoundLocalization(AngleCallback callback);

    public native void stopSoundLocalization();

    public native void setSoundLocalizationState(int isEnable);

    /**
     * The file list and its size come from two separate native calls.
     */
    public native WbFileListItem[] getRoomFileList();

    public native int getRoomFileListSize();

    public native void setClientSupportFeatures(String params);

    public native int getLocalAudioEnergy();

    public native int getSourceAudioEnergy(long sourceId);

    /**
     * native发生crash
     */
    public native void nativeCrash();

}
