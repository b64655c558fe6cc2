/*
 * Turns a Single into a Maybe by mapping its success value to a Notification and replaying that
 * notification downstream: an onNext value becomes onSuccess, a completion becomes an empty
 * onComplete, and an error becomes onError. Upstream errors pass through unchanged, and disposal
 * is forwarded to the single's subscription.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.Experimental;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

@Experimental
public final class SingleFlatMapMaybe<T, R> extends Maybe<R> {

    final Single<T> source;

    final Function<? super T, Notification<R>> mapper;

    public SingleFlatMapMaybe(Single<T> source, Function<? super T, Notification<R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super R> downstream) {
        // Each subscriber gets its own observer, so subscribing twice runs the source twice.
        source.subscribe(new FlatMapMaybeObserver<T, R>(downstream, mapper));
    }

    static final class FlatMapMaybeObserver<T, R>
            implements SingleObserver<T>, Disposable {

        final MaybeObserver<? super R> downstream;

        final Function<? super T, Notification<R>> mapper;

        Disposable upstream;

        FlatMapMaybeObserver(MaybeObserver<? super R> actual, Function<? super T, Notification<R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription and disposes the new one, so upstream is set
            // once before downstream sees this observer.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            Notification<R> notification;
            try {
                // A mapper that throws or returns null ends the stream with onError, while fatal
                // errors are rethrown instead.
                notification = ObjectHelper.requireNonNull(mapper.apply(value), "The selector returned a null Notification");
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                downstream.onError(t);
                return;
            }

            if (notification.isOnNext()) {
                downstream.onSuccess(notification.getValue());
            } else if (notification.isOnComplete()) {
                // For example, a mapper returning Notification.createOnComplete() makes the Maybe
                // complete with no value.
                downstream.onComplete();
            } else {
                downstream.onError(notification.getError());
            }
        }
    }
}
