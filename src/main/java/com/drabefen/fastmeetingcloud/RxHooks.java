package com.drabefen.fastmeetingcloud;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Reports errors that cannot be delivered (hands on to RxJavaPlugins).
 */
final class RxHooks {

    private RxHooks() {
    }

    static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
