package com.drabefen.fastmeetingcloud;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Checks that an end consumer is subscribed only once (hands on to RxJava's EndConsumerHelper).
 */
final class ConsumerChecks {

    private ConsumerChecks() {
    }

    static boolean validateSubscription(Subscription upstream, Subscription next, Class<?> consumer) {
        return EndConsumerHelper.validate(upstream, next, consumer);
    }

    static boolean setDisposableOnce(AtomicReference<Disposable> upstream, Disposable next, Class<?> consumer) {
        return EndConsumerHelper.setOnce(upstream, next, consumer);
    }
}
