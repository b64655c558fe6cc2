/*
 * A lazily created singleton using double-checked locking; the volatile field lets other threads
 * see the fully constructed instance. Its only call passes a dump path and a notify to native
 * initNative.
 */
package com.drabefen.nativeapi.interfaces;

public class NativeCrashHelper {

    public static final String TAG = "NativeCrashHelper";

    private static volatile NativeCrashHelper instance;

    public static NativeCrashHelper getInstance() {
        if (instance == null) {
            synchronized (NativeCrashHelper.class) {
                if (instance == null) {
                    instance = new NativeCrashHelper();
                }
            }
        }
        return instance;
    }

    private NativeCrashHelper() { }


    public native boolean initNative(String crashDumpPath, INativeCrashNotify nativeCrashNotify);

}
