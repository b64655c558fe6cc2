/*
 * Builds device and app description strings, and keeps a random device id in the
 * HstOnlinePreference preferences.
 */
package com.drabefen.sdk.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.kit.logger.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * 设备工具
 *
 */
public final class DeviceUtils {

    private static final String logTag = "DeviceUtils";

    private static final String androidPrefix = "Android ";
    private static final String preferenceName = "HstOnlinePreference";
    private static final String deviceIdKey = "MEETING_DEVICE_ID";


    /**
     * 生成并缓存设备ID
     *
     * @return 生成或者之前缓存的设备ID
     */
    private static String loadOrCreateDeviceId() {
        SharedPreferencesHelper sharedPreferences = new SharedPreferencesHelper(preferenceName);
        String deviceId = sharedPreferences.getString(deviceIdKey, null);
        // An id is created only when none is stored: a random UUID with its four dashes removed,
        // 32 hex characters, saved so that later calls return the same value.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sharedPreferences.putString(deviceIdKey, deviceId);
        }
        return deviceId;
    }

    public static String getAppVersionName() {

        String versionName = "";
        try {
            // Reads the version of the package of the context held by FastMeetingSDK; an unknown
            // package name leaves the empty string.
            Context context = FastMeetingSDK.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getCPUInfo() {
        String line = "";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            // Only the first line of /proc/cpuinfo is used. Splitting at the first colon and the
            // whitespace after it, with limit 2, keeps any later colons, so "Processor\t: AArch64
            // rev 1" gives "AArch64 rev 1". An IOException yields null.
            line = br.readLine().split(":\\s+", 2)[1];
        } catch (IOException e) {
            Log.error("CrashUtil", "catch exception");
            line = null;
        } finally {
            IoUtils.closeIo(fr);
            IoUtils.closeIo(br);
        }
        return line;
    }

    public static String getCameraNumberToString() {
        return "Number:" + Camera.getNumberOfCameras();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context cxt) {
        // The context argument is not used; the id comes from preferences.
        return loadOrCreateDeviceId();
    }

    public static String getMemoryInfo(Context cxt) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Both values are in bytes, as ActivityManager.MemoryInfo reports them.
        return "Total:" + mi.totalMem + ";" + "Avail:" + mi.availMem;
    }

    public static String getOSVersion() {
        return "SDK_INT:" + Build.VERSION.SDK_INT + ";" + "RELEASE:"
                + Build.VERSION.RELEASE + ";" + "DISPLAY:"
                + Build.DISPLAY + ";" + "MODEL" + Build.MODEL;
    }

    public static String getOsWithPrefix() {
        // For example, SDK level 33 gives "Android 33".
        return androidPrefix + Build.VERSION.SDK_INT;
    }

}
