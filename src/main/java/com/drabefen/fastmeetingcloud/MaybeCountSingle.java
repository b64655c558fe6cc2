/*
 * Turns a Maybe into a Single of how many items it emitted. The result is 1 when the Maybe
 * succeeds with a value and 0 when it completes empty; an error is passed on unchanged. Each
 * subscription wraps the downstream observer in one CountingMaybeObserver, which is also the
 * Disposable handed downstream.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.HasUpstreamMaybeSource;

public final class MaybeCountSingle<T> extends Single<Long>
        implements HasUpstreamMaybeSource<T> {

    final MaybeSource<T> source;


    public MaybeCountSingle(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public MaybeSource<T> source() {
        return source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Long> observer) {
        source.subscribe(new CountingMaybeObserver(observer));
    }

    static final class CountingMaybeObserver implements MaybeObserver<Object>, Disposable {


        final SingleObserver<? super Long> downstream;
        Disposable upstream;

        CountingMaybeObserver(SingleObserver<? super Long> actual) {
            this.downstream = actual;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and disposes the new Disposable, so downstream
            // receives onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            // Marking upstream as disposed after a terminal event makes isDisposed() report true
            // from then on.
            upstream = DisposableHelper.DISPOSED;
            // The value itself is dropped; only the fact that one arrived decides the count.
            downstream.onSuccess(1L);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(0L);
        }
    }
}
