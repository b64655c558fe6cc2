/*
 * Reports an APK download: progress as downloaded and total counts, then the outcome with the
 * file.
 */
package com.drabefen.fastmeetingcloud.callback;

import java.io.File;

/**
 * Progress and end of DownloadManager.downloadAPK, on the main thread.
 */
public interface DownloadAPKCallback {

    void onProgress(long downloaded, long total);

    void onDownloadResult(boolean success, File file);
}
