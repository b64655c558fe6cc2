package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native crash handler: it takes the dump directory and the notifier; without
 * native code nothing ever crashes there.
 */

import com.drabefen.nativeapi.interfaces.INativeCrashNotify;
import com.drabefen.nativeapi.interfaces.NativeCrashHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(value = NativeCrashHelper.class, isInAndroidSdk = false)
public class ShadowNativeCrashHelper {

    /**
     * @return whether the dump directory exists
     */
    @Implementation
    protected boolean initNative(String crashDumpPath, INativeCrashNotify nativeCrashNotify) {
        return crashDumpPath != null && new File(crashDumpPath).isDirectory();
    }
}
