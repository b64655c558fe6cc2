/*
 * Logs each HTTP answer outside 2xx, e.g. "POST <url> -> 500", and returns it untouched.
 */
package com.drabefen.sdk.kit.http;

import com.drabefen.sdk.kit.logger.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs every answer that is not a 2xx with its method, address and HTTP code; the response itself
 * is passed on unchanged, so callers still see the HttpException.
 */
public class ResponseInterceptor implements Interceptor {

    private static final String TAG = "ResponseInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Errors thrown while proceeding, such as timeouts, pass through here without being
        // logged.
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            Log.error(TAG, chain.request().method() + " " + chain.request().url() + " -> " + response.code());
        }
        return response;
    }
}
