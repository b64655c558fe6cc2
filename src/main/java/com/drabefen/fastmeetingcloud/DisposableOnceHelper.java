package com.drabefen.fastmeetingcloud;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sets an end consumer's upstream only once (hands on to RxJava's EndConsumerHelper).
 */
final class DisposableOnceHelper {

    private DisposableOnceHelper() {
    }

    static boolean setOnce(AtomicReference<Disposable> upstream, Disposable next, Class<?> consumer) {
        return EndConsumerHelper.setOnce(upstream, next, consumer);
    }
}
