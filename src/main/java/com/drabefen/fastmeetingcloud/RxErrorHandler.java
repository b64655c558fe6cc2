package com.drabefen.fastmeetingcloud;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Reports errors that arrive after termination (hands on to RxJavaPlugins).
 */
final class RxErrorHandler {

    private RxErrorHandler() {
    }

    static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
