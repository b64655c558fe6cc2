/*
 * Sends the device model, the Android release and the app version as a form POST to
 * meeting/device/upload under the configured server address. The version is stored in the
 * "device_info" preferences only after a 2xx answer. Until then every call sends again, so a
 * failed upload is retried on the next call. After a success, nothing is sent until the version
 * name changes.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.log.Logger;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.server.ServerManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the meeting server which device and app version the user meets on, once per app version
 * (POST /meeting/device/upload on the server set in the app).
 */
public final class AnalysisRequest {

    private static final String TAG = "AnalysisRequest";
    private static final String PREFS = "device_info";
    private static final String KEY_UPLOADED_VERSION = "device_info_uploaded_version";

    private AnalysisRequest() {
    }

    public static void uploadDeviceInfoIfNeed() {
        String version = AppUtils.getVersionName();
        SharedPreferences prefs = AppHolder.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Skipped when the version is unknown or equals the one stored; an app update that changes
        // the version name makes the next call send again.
        if (version == null || version.isEmpty() || version.equals(prefs.getString(KEY_UPLOADED_VERSION, ""))) {
            return;
        }
        HttpUrl base = HttpUrl.parse(ServerManager.getInstance().getBaseUrl());
        // An address OkHttp cannot parse ends the call without sending or storing anything, so the
        // next call tries again.
        if (base == null) {
            return;
        }
        // A null Build field is sent as an empty string instead of being left out.
        FormBody body = new FormBody.Builder()
                .add("model", Build.MODEL == null ? "" : Build.MODEL)
                .add("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE)
                .add("appVersion", version)
                .build();
        Request.Builder request = new Request.Builder()
                .url(base.newBuilder().addPathSegments("meeting/device/upload").build())
                .post(body);
        String token = PlatformConfig.getInstance().getToken();
        // The token goes in a header named "token" and is sent even when it is empty; with no
        // token at all, the request goes out without that header.
        if (token != null) {
            request.header("token", token);
        }
        // A new OkHttpClient is built for each upload and uses OkHttp's default timeouts.
        new OkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, "device info not uploaded: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // Only a 2xx answer marks the version as uploaded, and this write runs on
                    // OkHttp's thread with the prefs and version captured before sending.
                    prefs.edit().putString(KEY_UPLOADED_VERSION, version).apply();
                }
                // The body is never read, and closing the response releases its connection.
                response.close();
            }
        });
    }
}
