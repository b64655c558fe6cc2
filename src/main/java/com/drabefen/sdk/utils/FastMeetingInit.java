/*
 * Brings the SDK up from an Application: init stores the app key, secret and platform, prepares
 * shared paths through CommonConstants, then starts the native meeting core and native crash
 * capture. initCore reads config.xml and rewrites its Version element to the installed app
 * version. It then hands the config, the app's data directory and its native library directory to
 * MeetingCore before ServerManager and the device id are set up. initNativeCrash registers
 * nativeCrashNotify, whose only action is logging the crash directory.
 */
package com.drabefen.sdk.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.drabefen.nativeapi.adaptor.Platform;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.INativeCrashNotify;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.NativeCrashHelper;
import com.drabefen.sdk.DevicePlatform;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.server.ServerManager;
import com.tencent.mmkv.MMKV;

import java.io.File;

public class FastMeetingInit {
    private static final String TAG = "FastMeetingSDK";

    /**
     * Passed to NativeCrashHelper on registration; on a native crash it logs the crash directory
     * constant, not the path of a particular crash file.
     */
    private static INativeCrashNotify nativeCrashNotify = new INativeCrashNotify() {
        @Override
        public void onNativeCrash() {
            FastMeetingInit.nativeCrashCallback(CommonConstants.FSMEETING_NATIVE_CRASH_PATH);
        }
    };

    /**
     * 初始化 CORE
     */
    private static void initCore(Application application) {
        String dataPath = application.getFilesDir().getAbsolutePath() + "/";

        String fastLibraryPath = application.getApplicationInfo().nativeLibraryDir;

        String clientConfigStr = ClientConfigUtils.readConfigToString(application, "config.xml");

        String injectedClientConfigStr  = injectAppVersion(clientConfigStr);

        MeetingCore.getInstance().init(fastLibraryPath, injectedClientConfigStr, dataPath, CommonConstants.CLIENT_COMMON_LOG_DIR, 1);

        ServerManager.getInstance().init(application);

        ConfConfig confConfig = ConfConfig.getInstance();
        confConfig.setDeviceId(DeviceUtils.getDeviceId(application));
    }


    private static void initNativeCrash() {
        try {
            File file=new File(CommonConstants.FSMEETING_NATIVE_CRASH_PATH);
            // Creates the crash directory with any missing parents. If that fails, crash capture
            // is skipped and init carries on, and any exception here is only logged, never thrown.
            if(!file.exists()){
                if(!file.mkdirs()) {
                    Log.e("NativeCrashHelper","create native crash dir fail, so return");
                    return;
                }
            }
            NativeCrashHelper.getInstance().initNative(CommonConstants.FSMEETING_NATIVE_CRASH_PATH, nativeCrashNotify);
        }catch (Exception ex) {
            Log.e("NativeCrashHelper","", ex);
        }
    }

    private static String injectAppVersion(String clientConfigStr) {
        String appVersionName = DeviceUtils.getAppVersionName();
        if (TextUtils.isEmpty(appVersionName)) {
            Log.e(TAG, "appVersionName is null!!!");
        } else {
            int idxStart = clientConfigStr.indexOf("<Version>");
            int idxEnd = clientConfigStr.indexOf("</Version>");
            // Replaces only when both tags exist in that order. The replaced span runs from the
            // opening tag up to, but not including, the closing tag, so "<Version>1.0</Version>"
            // with app version "2.3" becomes "<Version>2.3</Version>"; replace swaps every
            // occurrence of that exact span.
            if (idxStart != -1 && idxEnd > idxStart) {
                String oldVersionItem = clientConfigStr.substring(idxStart, idxEnd);
                String newVersionItem = "<Version>" + appVersionName;
                clientConfigStr = clientConfigStr.replace(oldVersionItem, newVersionItem);

                Log.d(TAG, "old version xml item:" + oldVersionItem);
                Log.d(TAG, "new version xml item:" + newVersionItem);
            }
        }

        return clientConfigStr;
    }

    /**
     * 初始化 SDK
     *   初始化 NATIVE CORE
     */
    public static void init(Application application, String appKey, String appSecret, Platform platform) {

        // WeChat TencentKV
        MMKV.initialize(application);

        PlatformConfig.init(appKey, appSecret);
        DevicePlatform.setPlatform(platform);

        // CommonConstants.init runs before initCore and initNativeCrash, both of which read
        // CommonConstants paths.
        CommonConstants.init(application);

        initCore(application);
        initNativeCrash();
    }

    /**
     * 本地回调
     * @param crashFilePath native崩溃文件地址
     */
    public static void nativeCrashCallback(String crashFilePath){
        Log.i("NativeCrashHelper", crashFilePath +"=  crashFilePath");
    }
}
