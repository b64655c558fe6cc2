/*
 * Base subscriber that stores the upstream subscription once and then, by default, requests
 * everything; subclasses can override onStart to request less and can stop the flow through
 * cancelUpstream.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import org.reactivestreams.Subscription;

public abstract class CancellableSubscriber<T> implements FlowableSubscriber<T> {
    Subscription subscription;

    /**
     * Needs a prior onSubscribe, since the stored subscription is dereferenced directly; the field
     * is swapped to CANCELLED before cancelling.
     */
    protected final void cancelUpstream() {
        Subscription s = subscription;
        subscription = SubscriptionHelper.CANCELLED;
        s.cancel();
    }

    protected void onStart() {
        requestUpstream(Long.MAX_VALUE);
    }

    protected final void requestUpstream(long n) {
        Subscription s = subscription;
        if (s != null) {
            s.request(n);
        }
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (EndConsumerHelper.validate(subscription, s,
                this.getClass())) {
            subscription = s;
            onStart();
        }
    }
}
