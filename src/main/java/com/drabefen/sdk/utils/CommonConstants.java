/*
 * Holds static directory paths for config, logs and native crash output. init fills them from the
 * app's external files directory, falling back to internal storage, and creates the log
 * directories. The path fields stay null until init runs, and getDeviceLogDir runs init on first
 * use.
 */
package com.drabefen.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.drabefen.sdk.DevicePlatform;

import java.io.File;

public final class CommonConstants {

    /**
     * Computed once when the class loads, independently of init.
     */
    public static String SD_DIR = Environment.getExternalStorageDirectory().getPath();

    /**
     * 应用外部文件目录，不可用时为内部文件目录
     */
    public static String FSMEETING_DIR;

    public static String PLATFORM_LOG_DIR;
    public static String APP_LOG_DIR;
    public static String CLIENT_COMMON_LOG_DIR;
    public static String FSMEETING_NATIVE_CRASH_PATH;

    public static String getConfigDir() {
        // Built on FSMEETING_DIR, so init must have run; the path is returned whether or not
        // mkdirs succeeds.
        String configPath = FSMEETING_DIR + File.separator + "config" + File.separator + DevicePlatform.getPlatformName();
        File configDir = new File(configPath);
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        return configDir.getPath();
    }

    public static String getDeviceLogDir(Context cxt) {
        if (FSMEETING_DIR == null) {
            init(cxt);
        }
        return APP_LOG_DIR;
    }

    public static void init(Context cxt) {
        File externalFilesDir = cxt.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = cxt.getFilesDir();
        }
        // With neither directory available, the fields keep their previous values, which are null
        // on a first call.
        if (externalFilesDir == null) {
            return;
        }
        FSMEETING_DIR = externalFilesDir.getAbsolutePath();
        Log.i("CommonConstants", "EX_APP_DIR = " + FSMEETING_DIR);
        PLATFORM_LOG_DIR = FSMEETING_DIR + File.separator + "app-log";
        APP_LOG_DIR = PLATFORM_LOG_DIR + File.separator + DevicePlatform.getPlatformName();
        CLIENT_COMMON_LOG_DIR = PLATFORM_LOG_DIR + File.separator + "log";
        // Under a directory D with platform name P, the layout is D/app-log, D/app-log/P and
        // D/app-log/log. The crash path is D/P/crash/native followed by the version name, an
        // underscore and the Android release, and init does not create it.
        FSMEETING_NATIVE_CRASH_PATH = FSMEETING_DIR + File.separator + DevicePlatform.getPlatformName()
                + File.separator + "crash" + File.separator + "native" + DeviceUtils.getAppVersionName()
                + "_" + Build.VERSION.RELEASE;
        File platformLogDir = new File(CommonConstants.PLATFORM_LOG_DIR);
        if (!platformLogDir.exists())
            Log.i("CommonConstants", "make PLATFORM_LOG_DIR : " + platformLogDir.mkdirs());
        File appLogDir = new File(CommonConstants.APP_LOG_DIR);
        if (!appLogDir.exists()) {
            Log.i("CommonConstants", "make APP_LOG_DIR : " + appLogDir.mkdirs());
        }
        File commonLogDir = new File(CommonConstants.CLIENT_COMMON_LOG_DIR);
        if (!commonLogDir.exists()) {
            Log.i("CommonConstants", "make APP_LOG_DIR : " + commonLogDir.mkdirs());
        }
    }
}
