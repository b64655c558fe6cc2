/*
 * Builds the app's storage and log directory paths from the app-specific external files folder,
 * falling back to internal storage, and keeps them in public static fields. getAppDir() runs this
 * setup on first use through the global app context, and initDirectories can also be called
 * directly with any Context. Setup then creates the three log folders if they are missing.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.drabefen.sdk.DevicePlatform;
import com.drabefen.sdk.utils.DeviceUtils;

import java.io.File;

public final class AppStorageDirs {

    /**
     * This is read once when the class loads, from the shared external storage root, not from the
     * app-specific folder the other paths use.
     */
    public static String  externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * APP用户存储目录
     */
    public static String appDir;
    /**
     * 平台存放log的目录
     */
    public static String platformLogDir;
    /**
     * app 存放log的目录
     */
    public static String appLogDir;
    /**
     * 公共宿主存放log的目录
     */
    public static String commonLogDir;
    /**
     * 存放Native Crash的目录
     */
    public static String nativeCrashDir;

    /**
     * Initializes lazily on first call and returns appDir; if no base directory is found, the
     * result is null.
     */
    public static String getAppDir() {
        if (appDir == null) {
            initDirectories(AppHolder.getInstance().getContext());
        }
        return appDir;
    }

    /**
     * For a base folder /x the layout is: platformLogDir /x/app-log, commonLogDir /x/app-log/log,
     * and appLogDir /x/app-log/<platform name>. nativeCrashDir only gets a path here and no folder
     * is made for it.
     */
    public static void initDirectories(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (null == externalFilesDir) {
            externalFilesDir = context.getFilesDir();
        }

        // If neither folder is available, every path field keeps its earlier value, so on first
        // use getAppDir() returns null and tries again on the next call.
        if (null == externalFilesDir) {
            return;
        }

        appDir = externalFilesDir.getAbsolutePath();
        Log.i("CommonConstants", "EX_APP_DIR = " + appDir);

        platformLogDir = appDir + File.separator + "app-log";
        appLogDir = platformLogDir + File.separator + DevicePlatform.getPlatformName();
        commonLogDir = platformLogDir + File.separator + "log";
        nativeCrashDir = appDir + File.separator + DevicePlatform.getPlatformName() + File.separator + "crash" + File.separator + "native" + DeviceUtils.getAppVersionName() + "_" + Build.VERSION.RELEASE;

        // platformLogDir is created first, although mkdirs would also make it as a parent of the
        // other two. A false result from mkdirs is only logged.
        File platformLog = new File(platformLogDir);
        if (!platformLog.exists()) {
            boolean mk = platformLog.mkdirs();
            Log.i("CommonConstants", "make PLATFORM_LOG_DIR : " + mk);
        }

        File clientLog = new File(commonLogDir);
        if (!clientLog.exists()) {
            boolean mk = clientLog.mkdirs();
            Log.i("CommonConstants", "make CLIENT_COMMON_LOG_DIR : " + mk);
        }

        File appLog = new File(appLogDir);
        if (!appLog.exists()) {
            boolean mk = appLog.mkdirs();
            Log.i("CommonConstants", "make APP_LOG_DIR : " + mk);
        }
    }
}
