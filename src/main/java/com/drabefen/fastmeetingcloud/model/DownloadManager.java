/*
 * Downloads an APK into a given file from one of several semicolon-separated URLs, running each
 * attempt as an AsyncTask. downloadAPK builds the first task. Its doInBackground streams the
 * response body into the file and reports progress; on failure, onPostExecute starts a fresh task
 * on the next URL. The static asyncDownload always refers to the latest task, so cancelDown stops
 * whichever attempt is running. Unless the download is cancelled, the callback receives progress
 * updates and one final result per run.
 */
package com.drabefen.fastmeetingcloud.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.callback.DownloadAPKCallback;
import com.drabefen.fastmeetingcloud.okhttp.SSLSocketClient;
import com.drabefen.sdk.kit.http.NaiveTrustManager;
import com.drabefen.log.Logger;
import com.drabefen.sdk.server.ServerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    
    private static final String TAG = "DownloadManager";
    /**
     * Replaced on every new attempt, including retries, so it always refers to the task that
     * cancelDown should stop.
     */
    private static AsyncDownload asyncDownload;

    private DownloadManager() {}

    /**
     * Cancels the HTTP call first so a blocked read ends, then cancels the task. Once cancelled,
     * AsyncTask calls onCancelled instead of onPostExecute, so no result callback fires and no
     * further URL is tried.
     */
    public static void cancelDown() {
        if (asyncDownload == null) {
            return;
        }
        asyncDownload.cancelCall();
        asyncDownload.cancel(true);
    }

    public static void downloadAPK(String urls, File file, DownloadAPKCallback callback) {
        // An empty URL string, a null file or a null callback starts nothing and produces no
        // callback.
        if (TextUtils.isEmpty(urls) || callback == null || file == null) {
            return;
        }

        // several mirror URLs separated by ';', tried one after another
        String[] urlArray = urls.split(";");
        // For "a;b;c" the array has three entries, and this first task starts at index 0.
        asyncDownload = new AsyncDownload(urlArray, file, callback);
        asyncDownload.execute();
    }

    private static class AsyncDownload extends AsyncTask<Void, Long, Boolean> {

        private final String[] urls;
        private final File file;
        private final DownloadAPKCallback callback;
        private Call call;

        /**
         * Position in urls of the URL this task fetches; onPostExecute sets it on each retry task.
         */
        private int index = 0;

        public AsyncDownload(String[] urls, File file, DownloadAPKCallback callback) {
            this.urls = urls;
            this.file = file;
            this.callback = callback;
        }

        public void cancelCall() {
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            OkHttpClient client;
            int readSize;
            long totalSize = 0L;
            byte[] bytes = new byte[2048];
            long fileSize;

            InputStream is = null;
            Response response = null;
            FileOutputStream fos = null;

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The short connect timeout lets an unreachable mirror fail quickly, so the next one
            // is tried sooner.
            builder.connectTimeout(2, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);

            //HTTPS certificate
            if (!ServerManager.getInstance().isCurFMServer()) {
                NaiveTrustManager trustManager = new NaiveTrustManager();
                builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), trustManager);
                builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            }
            client = builder.build();

            try {
                Request.Builder builder2 = new Request.Builder();
                builder2.url(urls[index]);

                call = client.newCall(builder2.build());
                response = call.execute();
                // Only status 200 counts as success. Any other status returns false, which makes
                // onPostExecute move to the next URL; the finally block still runs on this return.
                if (response.code() == 200) {
                    is = response.body().byteStream();
                } else {
                    return false;
                }

                // contentLength is -1 when the server sends no length, and that value is then
                // passed as the total in every progress update.
                fileSize = response.body().contentLength();

                publishProgress(0L, fileSize);
                // Opening the stream truncates the file, so a retry overwrites whatever an earlier
                // failed attempt wrote.
                fos = new FileOutputStream(file);
                while ((readSize = is.read(bytes)) != -1) {
                    // cancelCall sets this from another thread. It is checked once per chunk of up
                    // to 2048 bytes, so a cancel stops writing at the next read.
                    if (call.isCanceled()) {
                        Logger.info(TAG, "call canceled.");
                        return false;
                    }
                    totalSize += readSize;
                    fos.write(bytes, 0, readSize);
                    // Reports bytes written so far and the total, for example (2048, 10240) after
                    // the first full chunk of a 10240-byte file.
                    publishProgress(totalSize, fileSize);
                }
                fos.flush();
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            } finally {
                if (response != null) {
                    response.body().close();
                }
                // Releases the call when the transfer ended normally, by an early return or by an
                // exception.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger.error(TAG, e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        Logger.error(TAG, e);
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread. With three URLs and index 0 failing, a new task with index
            // 1 is started; the callback receives false only after index 2 also fails.
            if (result) {
                callback.onDownloadResult(result, file);
                index = 0;
            } else {
                // try the next URL, if any
                if (urls.length > index + 1) {
                    index++;
                    asyncDownload = new AsyncDownload(urls, file, callback);
                    asyncDownload.index = index;
                    asyncDownload.execute();
                } else {
                    callback.onDownloadResult(result, file);
                    index = 0;
                }
            }
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            // Values arrive from publishProgress as (downloaded, total).
            callback.onProgress(progress[0], progress[1]);
        }
    }
}
