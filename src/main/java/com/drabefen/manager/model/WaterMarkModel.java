package com.drabefen.manager.model;

/**
 * Passes watermark on/off and its interval in minutes (the engine's onSetWaterMark time) from the
 * caller to a single listener.
 */
public class WaterMarkModel {

    private static final String TAG = "WaterMarkModel";

    private static WaterMarkModel instance;

    /**
     * There is no second null check inside the lock, so two threads arriving together can each
     * create an instance.
     */
    public static WaterMarkModel getInstance() {
        if (instance == null) {
            synchronized (WaterMarkModel.class) {
                instance = new WaterMarkModel();
            }
        }
        return instance;
    }

    private OnListener listener;

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyOpenWaterMark(boolean isOpenWaterMark, int intervalMinute) {
        if (listener != null) {
            listener.openWaterMark(isOpenWaterMark, intervalMinute);
        }
    }

    public interface OnListener {
        void openWaterMark(boolean isOpenWaterMark, int intervalMinute);
    }

}
