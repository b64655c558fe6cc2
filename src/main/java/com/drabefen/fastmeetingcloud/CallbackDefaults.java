/*
 * Gives HttpCallback a default way to handle an HTTP error response.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What an HttpCallback does with an HTTP error answer unless it says otherwise.
 */
public final class CallbackDefaults {

    private CallbackDefaults() {}

    /**
     * Hands the HTTP status code on to {@link HttpCallback#fail(Call, int)}.
     */
    public static boolean defaultFail(HttpCallback callback, Call call, Response response) {
        // The status code is read before the response is closed. Closing it releases the body, so
        // the fail callback never sees an open response. The method always returns true.
        int code = response.code();
        response.close();
        callback.fail(call, code);
        return true;
    }
}
