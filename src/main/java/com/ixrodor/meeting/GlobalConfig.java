/*
 * Holds process-wide meeting settings in one lazily created instance reached through getInstance;
 * its getters and setters store values as given, with no checks. Two static fields, the server
 * edition string and the public-cloud flag, are never assigned here, so callers must set them
 * before checkoutDistalClose reads them to decide whether the server version is at least 4.34.3.
 * isAllowReceiveVideo combines the stored receive-video network type with the device's current
 * network type through NetworkUtils, using the meeting module's context.
 */
package com.ixrodor.meeting;

import android.content.Context;
import android.util.Log;

/***
 * 全局配置
 */
public class GlobalConfig {

    /**
     * Dotted numeric version such as "4.34.3", parsed part by part in checkoutDistalClose; a null
     * or empty value makes that check return false unless IS_PUBLIC is set.
     */
    public static String SERVER_EDITION;//服务器版本号
    /**
     * When true, checkoutDistalClose returns true at once and never looks at SERVER_EDITION.
     */
    public static boolean IS_PUBLIC;//是否是公有云

    private String mediaShareTitle;
    private String vncShareTitle;

    private boolean howlCheck;
    private boolean audioEnhancement;
    private int beautyLevel;

    /**
     * Network-type setting passed with the current network type to NetworkUtils.isReceiveVideo; it
     * stays 0 until setReceiveVideoNetType is called.
     */
    private int receiveVideoNetType;
    private int orientation;
    private boolean horFlip;
    private boolean noDisturbing;
    private boolean broadcastVideoAtOnce;
    private boolean broadcastAudioAtOnce;
    private boolean localVideoPreview;
    private boolean highQualityVideo;
    private boolean videoFloatingWindowDisplay;
    // 默认设置禁止用户修改用户信息
    private boolean defaultDisableModifySelfInfo;

    /**
     * InstanceHolder is only initialized by the JVM on the first call here, so the single instance
     * is built lazily and once, without explicit locking.
     */
    public static GlobalConfig getInstance() {
        return InstanceHolder.instance;
    }

    public String getMediaShareTitle() {
        return mediaShareTitle;
    }

    public void setMediaShareTitle(String mediaShareTitle) {
        this.mediaShareTitle = mediaShareTitle;
    }

    public String getVncShareTitle() {
        return vncShareTitle;
    }

    public void setVncShareTitle(String vncShareTitle) {
        this.vncShareTitle = vncShareTitle;
    }


    public boolean isHowlCheck() {
        return howlCheck;
    }

    public void setHowlCheck(boolean howlCheck) {
        this.howlCheck = howlCheck;
    }

    public int getReceiveVideoNetType() {
        return receiveVideoNetType;
    }

    public void setReceiveVideoNetType(int receiveVideoNetType) {
        this.receiveVideoNetType = receiveVideoNetType;
    }

    /**
     * Indicates to allow receive video.
     *
     * @return return false if current net type not allow receive video
     */
    public boolean isAllowReceiveVideo() {
        Context context = MeetingModule.getInstance().getContext();
        // With no module context yet, the network type cannot be read, so video is allowed rather
        // than blocked.
        if (context == null) {
            return true;
        }

        // The decision rests wholly on NetworkUtils: the current type comes from the context and
        // the allowed type from this config.
        int currentNetType = NetworkUtils.getNetType(context);
        return NetworkUtils.isReceiveVideo(currentNetType, receiveVideoNetType);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isHorFlip() {
        return horFlip;
    }

    public void setHorFlip(boolean horFlip) {
        this.horFlip = horFlip;
    }

    public boolean isNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    public boolean isBroadcastVideoAtOnce() {
        return broadcastVideoAtOnce;
    }

    public void setBroadcastVideoAtOnce(boolean value) {
        broadcastVideoAtOnce = value;
    }

    public boolean isBroadcastAudioAtOnce() {
        return broadcastAudioAtOnce;
    }

    public void setBroadcastAudioAtOnce(boolean value) {
        broadcastAudioAtOnce = value;
    }

    public boolean isAudioEnhancement() {
        return audioEnhancement;
    }

    public void setAudioEnhancement(boolean audioEnhancement) {
        this.audioEnhancement = audioEnhancement;
    }

    public boolean isLocalVideoPreview() {
        return localVideoPreview;
    }

    public void setLocalVideoPreview(boolean localVideoPreview) {
        this.localVideoPreview = localVideoPreview;
    }

    public boolean isHighQualityVideo() {
        return highQualityVideo;
    }

    public void setHighQualityVideo(boolean highQualityVideo) {
        this.highQualityVideo = highQualityVideo;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public boolean isVideoFloatingWindowDisplay() {
        return videoFloatingWindowDisplay;
    }

    public void setVideoFloatingWindowDisplay(boolean videoFloatingWindowDisplay) {
        this.videoFloatingWindowDisplay = videoFloatingWindowDisplay;
    }

    public boolean isDefaultDisableModifySelfInfo() {
        return defaultDisableModifySelfInfo;
    }

    public void setDefaultDisableModifySelfInfo(boolean value) {
        defaultDisableModifySelfInfo = value;
    }

    /**
     * Holder class for lazy initialization; its static field is created the first time getInstance
     * touches it.
     */
    private static class InstanceHolder {

        private static final GlobalConfig instance = new GlobalConfig();

    }

    /**
     * 检查当前服务器的版本是否不低于 4.34.3，公有云直接返回 true
     *
     * @return false 低于4.34.3
     */
    public static boolean checkoutDistalClose() {
        Log.d("GlobalConfig", "IS_PUBLIC  " + IS_PUBLIC);
        if (IS_PUBLIC) {
            return true;
        }

        if (SERVER_EDITION == null || SERVER_EDITION.isEmpty()) {
            return false;
        }

        Log.d("GlobalConfig", "checkoutDistalClose" + SERVER_EDITION);

        // The dot is escaped because split takes a regex. For example, "4.35.0" gives [4, 35, 0]:
        // major equals 4, so minor decides, and 35 > 34 returns true. A non-numeric part makes
        // Integer.valueOf throw NumberFormatException.
        String[] arr = SERVER_EDITION.split("\\.");

        if (arr.length >= 1) {

            if (Integer.valueOf(arr[0]) > 4) {
                return true;
            } else if (Integer.valueOf(arr[0]) < 4) {
                return false;
            }
        }
        // Reached only when the major part is exactly 4. For example, "4.33.9" returns false here,
        // whatever the patch.
        if (arr.length >= 2) {

            if (Integer.valueOf(arr[1]) > 34) {
                return true;
            } else if (Integer.valueOf(arr[1]) < 34) {
                return false;
            }
        }

        // Reached only for 4.34.x. For example, "4.34.2" returns false and "4.34.3" returns true.
        if (arr.length >= 3) {
            if (Integer.valueOf(arr[2]) >= 3) {
                return true;
            } else if (Integer.valueOf(arr[2]) < 3) {
                return false;
            }
        }


        // Reached when the version matches at every part it has but stops short of a patch, for
        // example "4.34" or "4", so such versions count as too old.
        return false;


    }

}
