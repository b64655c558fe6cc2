/*
 * Provides the process-wide entry point that starts the native meeting engine. A static block
 * creates the single instance. init records the platform, and for ANDROID and D1 it loads the same
 * native libraries in the same order; for TV and A3 it loads none here. It then calls initJNI,
 * starts a "native_thread" looper thread, binds MeetingCoreMessage to that looper, and initializes
 * ConfDataContainer with the device and server values.
 */
package com.drabefen.nativeapi.interfaces;

import android.os.HandlerThread;

public class MeetingCore {
    public static final int PLATFORM_ANDROID = 1;
    public static final int PLATFORM_TV = 2;
    public static final int PLATFORM_D1 = 3;
    public static final int PLATFORM_A3 = 4;

    public static MeetingCore instance;

    private int platform;

    static {
        instance = new MeetingCore();
    }

    public static MeetingCore getInstance() {
        return instance;
    }

    public int getPlatform() {
        return platform;
    }

    public void init(String imei, String model, String serverUrl, String share, int platform) {
        this.platform = platform;

        if (platform == PLATFORM_ANDROID)
        {
            System.loadLibrary("avdevice");
            System.loadLibrary("avnet");
            System.loadLibrary("vcodecwrapper");
            System.loadLibrary("vncmp");
            System.loadLibrary("framecore");
            System.loadLibrary("filemanager");
            System.loadLibrary("filemp");
            System.loadLibrary("fmclientcommon");
            System.loadLibrary("wmultiwhiteboard");
        }
        else if(platform == PLATFORM_D1)
        {
            System.loadLibrary("avdevice");
            System.loadLibrary("avnet");
            System.loadLibrary("vcodecwrapper");
            System.loadLibrary("vncmp");
            System.loadLibrary("framecore");
            System.loadLibrary("filemanager");
            System.loadLibrary("filemp");
            System.loadLibrary("fmclientcommon");
            System.loadLibrary("wmultiwhiteboard");
        }

        // Runs after the libraries are loaded, because native methods can only be bound once their
        // library is in the process.
        initJNI();

        // Messages posted through MeetingCoreMessage are handled on this thread, so the native
        // receive callbacks run there rather than on the UI thread.
        HandlerThread handlerThread = new HandlerThread("native_thread");
        handlerThread.start();
        // Creates the handler instance first; getInstance returns null until this call, so the
        // next line depends on this order.
        MeetingCoreMessage.initMessageLooper(handlerThread.getLooper());
        MeetingCoreMessage.getInstance().init();

        ConfDataContainer.getInstance().init(imei, model, serverUrl, share);
    }

    public static native void initJNI();

    public native String[] getIdAndKey();

    public static native void releaseJNIObject(Object object);
}
