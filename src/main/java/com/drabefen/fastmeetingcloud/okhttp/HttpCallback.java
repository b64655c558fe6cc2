/*
 * Receives HttpRequest's answers: 2xx answers go to success(), other HTTP answers go to fail(Call,
 * Response), and requests that got no answer go to fail(Call, int).
 */
package com.drabefen.fastmeetingcloud.okhttp;

import com.drabefen.fastmeetingcloud.CallbackDefaults;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a legacy HttpRequest, on OkHttp's thread.
 */
public interface HttpCallback {

    /**
     * The server answered with HTTP 2xx.
     */
    void success(Call call, Response response);

    /**
     * The request failed: an HTTP status code, or 2002 when no answer came.
     */
    void fail(Call call, int errorCode);

    /**
     * The server answered with an HTTP error; returns whether it was handled.
     */
    default boolean fail(Call call, Response response) {
        // Whatever CallbackDefaults.defaultFail returns is the result, and HttpRequest.send()
        // ignores that returned value.
        return CallbackDefaults.defaultFail(this, call, response);
    }
}
