/*
 * Builds directory paths on external storage for cache, config, logs, pictures and uploaded logs,
 * and each method returns null when that storage is not mounted. The cache, config and picture
 * directories are created on demand; the two log paths are only composed.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Environment;

import com.drabefen.sdk.DevicePlatform;
import com.drabefen.sdk.utils.CommonConstants;

import java.io.File;

public class FileStorageUtil {
    public static final String LOG_FOLDER_NAME = "log";

    /**
     * 缓存路径
     */
    public static String cacheDirectory() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        // Cache and config paths share one layout, FSMEETING_DIR/<kind>/<platform name>, so each
        // platform gets its own subfolder.
        String name = CommonConstants.FSMEETING_DIR + File.separator + "cache" + File.separator + DevicePlatform.getPlatformName();
        File dir = new File(name);
        if(!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 配置路径
     */
    public static String configDirectory() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        String name = CommonConstants.FSMEETING_DIR + File.separator + "config" + File.separator + DevicePlatform.getPlatformName();
        File dir = new File(name);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 日志路径
     */
    public static String logDirectory() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        // Unlike the cache and config paths, this one is rooted at the storage root and is not
        // created here, so callers must create it before writing.
        return Environment.getExternalStorageDirectory().getPath() + "/" + LOG_FOLDER_NAME;
    }

    /**
     * 图片保存路径
     */
    public static String pictureDirectory() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        File dir = new File(CommonConstants.SD_DIR + File.separator + "Pictures");
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 上传日志路径
     */
    public static String uploadLogDirectory() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath() + "/uploadLog";
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
