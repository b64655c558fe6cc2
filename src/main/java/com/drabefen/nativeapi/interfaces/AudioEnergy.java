/*
 * Lazily created singleton around native audio-energy bindings, with a callback interface that
 * reports an energy value per user id. release runs under the class lock, destroys any non-zero
 * native handle and drops the instance, so the next getInstance builds a fresh object. The
 * one-argument startAudioEnergy is native; the no-argument overload and setAudioEnergyNotify do
 * nothing.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * 开启音频能量值的类
 */
public class AudioEnergy {
    /**
     * 空实现，不做任何处理
     *
     * @param listener  回调接口
     */
    public void setAudioEnergyNotify(AudioEnergyNotify listener) {
    }

    /**
     * 空实现，不做任何处理
     */
    public void startAudioEnergy() {

    }

    public interface AudioEnergyNotify {
        void energyListener(long userId, int energy);
    }

    private static volatile AudioEnergy instance;
    private int handle = 0;

    private AudioEnergy() {
    }

    private void releaseHandle() {
        // Zeroing the handle after destroy makes a repeated call skip the native destroy.
        if (handle != 0) {
            destroy(handle);
            handle = 0;
        }
    }

    public static AudioEnergy getInstance() {
        if (instance == null) {
            synchronized (AudioEnergy.class) {
                if (instance == null) {
                    instance = new AudioEnergy();
                }
            }
        }
        return instance;
    }

    public static void release() {
        // The outer null check avoids the lock when the instance is already released. The inner
        // check stops two concurrent releases from both destroying it.
        if (instance != null) {
            synchronized (AudioEnergy.class) {
                if (instance != null) {
                    instance.releaseHandle();
                    instance = null;
                }
            }
        }

    }

    public native int  startAudioEnergy(AudioEnergyNotify audioEnergyNotify);

    public native void destroy(int energyHandle);

    public native void  stopAudioEnergy();

    public native void setCallbackInterval(int energyInterval);

    public native void setEnergyInterval(int energyInterval);

    public native void setEffectiveValue(int energyInterval);

    public native void setInfluenceValue(int energyInterval);

    public native boolean isStart();
}
