/*
 * Lazily created singleton over a native key-value configuration store, whose constructor runs
 * native init. Keys are dotted strings, such as the SVC, hardware-decode and audio-engine
 * constants here. A single client-property inquiry interface can be registered, and its native
 * handle is kept in propHandle. release removes that registration under the class lock and then
 * calls unInit.
 */
package com.drabefen.nativeapi.interfaces;

import android.text.TextUtils;

import com.drabefen.nativeapi.adaptor.GetClientProperty;
import com.drabefen.nativeapi.adaptor.LocalConfig;

public class ConfigChannel {

    public static final String SVC_ENABLE_KEY = "avcore.video.svc2.onoff";
    public static final String SVC_MAX_FRAME_RATE_KEY = "avcore.video.svc2.maxfr";
    public static final String SVC_MAX_SIZE_KEY = "avcore.video.svc2.maxwh";

    public static final String HW_DECODE = "avcore.video.gpu.dec.num";

    /** 设置音频处理引擎的key */
    public static final String AVCORE_AUDIO_3A_ENGINE_KEY = "avcore.audio.process.engine";

    private static volatile ConfigChannel instance;

    private ConfigChannel() {
        init();
    }

    public static ConfigChannel getInstance() {
        if (instance == null) {
            synchronized (ConfigChannel.class) {
                if (instance == null) {
                    instance = new ConfigChannel();
                }
            }
        }
        return instance;
    }

    public static void release() {
        if (instance == null) {
            return;
        }

        synchronized (ConfigChannel.class) {
            if (instance != null) {
                // Zero means no interface is registered, so only a real handle is removed.
                if (instance.propHandle != 0) {
                    instance.removePropInquiryInterface(instance.propHandle);
                    instance.propHandle = 0;
                }
                instance.unInit();
            }
        }
    }

    public boolean isHardwareDecode() {
        // Read with localGet. A value of "2" gives true, while "0", "-1" (not digits only), an
        // empty value or null give false.
        String value = localGet(HW_DECODE);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (TextUtils.isDigitsOnly(value)) {
            if (Integer.parseInt(value) > 0) {
                return true;
            }
        }
        return false;
    }

    private int propHandle;

    public void setPropGetInterface(GetClientProperty inquiryInterface) {
        // The previous registration is removed first, so at most one interface stays registered
        // through this object.
        if (propHandle != 0) {
            removePropInquiryInterface(propHandle);
        }
        propHandle = setPropInquiryInterface(inquiryInterface);
    }

    private native int setPropInquiryInterface(GetClientProperty inquiryInterface);

    private native void removePropInquiryInterface(int handle);

    private native boolean init();

    private native void unInit();

    public native boolean clear();

    public native String get(String key);

    public native boolean set(String key, String value);

    public native String localGet(String key);

    public native boolean remove(String key);

    /**
     * Unlike set, localSet takes an array of conditions along with the value.
     */
    public native boolean localSet(String key, LocalConfig.Condition[] condition, String value);

    public native int size();



}
