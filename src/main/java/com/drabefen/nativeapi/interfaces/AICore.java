/*
 * Central access to a native face-identification engine through a lazily created singleton. init
 * hands the engine the shared ListenerDispatcher and keeps the int handle it returns, and release
 * passes that handle back to nativeCleanLocalInfo. Identification calls go straight to native
 * methods. Results come back through the dispatcher, which forwards face data, features and server
 * state to each registered Listener and only logs the start result. The dispatcher is one final
 * object, so listeners added before or after init are both reached.
 */
package com.drabefen.nativeapi.interfaces;

import android.util.Log;

import com.drabefen.nativeapi.adaptor.FaceFeature;
import com.drabefen.nativeapi.adaptor.FaceFeatureData;
import com.drabefen.nativeapi.adaptor.IdentifyData;
import com.drabefen.nativeapi.adaptor.ServerParam;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 算法引擎中控类
 */
public final class AICore {

    private static final String TAG = "AICore";

    public static final int SERVER_STATE_CONN_FAIL = 0;
    public static final int SERVER_STATE_CONN_BREAK = 1;
    /**
     * 登录异常
     */
    public static final int SERVER_STATE_LOGIN_FAIL = 2;
    /** 登录成功 */
    public static final int SERVER_STATE_LOGIN_SUCCESS = 3;

    // 错误码
    public static final int CODE_OK = 0;

    private static final int DEFAULT_STATE = 0;

    /**
     * Stays 0 until init stores the native handle, so calling release before init passes 0 to the
     * native cleanup.
     */
    private int handle = DEFAULT_STATE;

    private final ListenerDispatcher dispatcher = new ListenerDispatcher();

    public void addListener(Listener listener) {
        dispatcher.addListener(listener);
    }

    public void removeListener(Listener listener) {
        dispatcher.removeListener(listener);
    }

    public void init(int sdkAppId, int platformId, long appId) {
        // The empty string fills the hardwareDesc argument. The dispatcher passed here is the
        // object the native side calls back on.
        handle = nativeSetLocalInfo(sdkAppId, platformId, appId, "", dispatcher);
    }

    public void startIdentify(long userId, int roomId, ServerParam params) {
        // Throws NullPointerException with the message "params is null" before anything reaches
        // native code.
        Objects.requireNonNull(params, "params is null");
        nativeStartIdentifyFace(userId, roomId, params);
    }

    public void identifyFeature(long userId, int roomId, ServerParam params, FaceFeature[] faceFeatures) {
        // A null or zero-length feature array returns before the native call.
        if (faceFeatures == null || faceFeatures.length <= 0) {
            return;
        }

        nativeIdentifyFaceFeature(userId, roomId, params, faceFeatures);
    }

    public void stopIdentify(long userId, int roomId) {
        Log.w(TAG, "stopIdentify: userId = " + userId + ", videoId = " + roomId);

        nativeStopIdentifyFace(userId, roomId);
    }

    public void release() {
        nativeCleanLocalInfo(handle);
    }

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile AICore instance;

    public static AICore getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the class lock, stops two racing threads from each building one.
        if (instance == null) {
            synchronized (AICore.class) {
                if (instance == null) {
                    instance = new AICore();
                }
            }
        }
        return instance;
    }

    private AICore() {}

    /**
     * jni的回调接口
     */
    private interface JniListener {

        /**
         * Nothing in Java calls these methods. The engine invokes them on the dispatcher given to
         * nativeSetLocalInfo, so their names and parameter types must stay in step with the native
         * code.
         */
        void onIdentifyFaceData(IdentifyData identifyData);

        void onIdentifyFaceFeature(long userId, int videoID, FaceFeatureData[] datas);

        void onSeverState(ServerParam params, int serverState, int errCode);

        void onStartIdentifyFace(int errCode, long userId, int videoId);

    }

    /**
     * 引擎回调的监听器
     */
    public interface Listener {
        /**
         * 回调人脸信息
         *
         * @param identify 人脸信息
         */
        void onIdentifyFace(IdentifyData identify);

        /**
         * 回调人脸特征值
         *
         * @param userId    userID
         * @param videoId   videoID
         * @param features  人脸特征值信息
         */
        void onIdentifyFaceFeature(long userId, int videoId, FaceFeatureData[] features);

        /**
         * 回调服务状态
         *
         * @param params        服务的信息
         * @param serverState   服务的状态
         * @param errCode       错误码
         */
        void onStateChange(ServerParam params, int serverState, int errCode);

    }

    /**
     * Implements the JNI callbacks and fans each one out to the listener list in insertion order.
     */
    private static class ListenerDispatcher implements JniListener {

        /**
         * Duplicates are kept and get the callback twice. A copy-on-write list, so a listener may
         * be added or removed on another thread, or during a callback, while one is dispatched.
         */
        private List<Listener> listeners;

        ListenerDispatcher() {
            listeners = new CopyOnWriteArrayList<>();
        }

        void addListener(Listener listener) {
            listeners.add(listener);
        }

        void removeListener(Listener listener) {
            // Removes only the first equal entry, so a listener added twice must be removed twice
            // to stop all of its callbacks.
            listeners.remove(listener);
        }

        @Override
        public void onIdentifyFaceData(IdentifyData identifyData) {
            for (Listener listener : listeners) {
                // Null entries can be in the list because addListener does not check its argument;
                // they are skipped here.
                if (listener != null) {
                    listener.onIdentifyFace(identifyData);
                }
            }
        }

        @Override
        public void onIdentifyFaceFeature(long userId, int videoID, FaceFeatureData[] datas) {
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onIdentifyFaceFeature(userId, videoID, datas);
                }
            }
        }

        @Override
        public void onSeverState(ServerParam params, int serverState, int errCode) {
            Log.d(TAG, "onSeverState: state = " + serverState + ", errCode = " + errCode);
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onStateChange(params, serverState, errCode);
                }
            }
        }

        @Override
        public void onStartIdentifyFace(int errCode, long userId, int videoId) {
            // Only logs, so listeners get no start notification. Locale.US keeps the %d digits
            // ASCII whatever the device locale is.
            String temp = "onStartIdentifyFace: errCode = %d, userId = %d, videoId = %d";
            Log.d(TAG, String.format(Locale.US, temp, errCode, userId, videoId));
        }

    }

    /**
     * Native bindings. JNI matches each one by class and method name, so renaming one or moving
     * the class needs a matching native change.
     */
    private static native int nativeSetLocalInfo(int sdkAppId, int platformId, long appId, String hardwareDesc, JniListener listener);

    private static native void nativeCleanLocalInfo(int appId);

    private native void nativeStartIdentifyFace(long userId, int roomId, ServerParam params);

    private native void nativeIdentifyFaceFeature(long userId, int roomId, ServerParam params, FaceFeature[] faceFeatures);

    private native void nativeStopIdentifyFace(long userId, int roomId);

}
