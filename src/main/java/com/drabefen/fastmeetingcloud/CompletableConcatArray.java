/*
 * Completable that subscribes to every source in the array at once, within one loop, and completes
 * only after all of them have ended. Errors do not stop the other sources: each one is collected
 * in a shared AtomicThrowable and delivered, combined if there are several, once the last source
 * ends. All inner observers share one counter, one error holder and the CompositeDisposable given
 * to downstream, so disposing it cancels every source.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableConcatArray extends Completable {


    final CompletableSource[] sources;

    public CompletableConcatArray(CompletableSource[] sources) {
        this.sources = sources;
    }


    @Override
    public void subscribeActual(CompletableObserver observer) {
        CompositeDisposable set = new CompositeDisposable();
        // 多计一次，保证订阅循环结束前不会提前终止
        AtomicInteger wip = new AtomicInteger(sources.length + 1);
        AtomicThrowable error = new AtomicThrowable();

        observer.onSubscribe(set);

        // With three sources the counter starts at 4. Each source that ends takes one, the loop's
        // final decrement takes one, and whichever takes the last one signals downstream. An empty
        // array starts at 1 and completes right after the loop.
        for (CompletableSource c : sources) {

            // Once disposed, the method returns without its final decrement, so no terminal signal
            // is sent.
            if (set.isDisposed()) {
                return;
            }

            // A null entry counts as an ended source with an error, and the remaining sources are
            // still subscribed.
            if (c == null) {
                error.addThrowable(new NullPointerException("A completable source is null"));
                wip.decrementAndGet();
                continue;
            }

            c.subscribe(new ConcatInnerObserver(observer, set, error, wip));

        }

        if (wip.decrementAndGet() == 0) {
            Throwable ex = error.terminate();
            if (ex == null) {
                observer.onComplete();
            } else {
                observer.onError(ex);
            }
        }
    }

    static final class ConcatInnerObserver implements CompletableObserver {


        final CompletableObserver downstream;
        final CompositeDisposable parentDisposable;
        final AtomicThrowable errors;
        final AtomicInteger remaining;

        /**
         * @param remaining 尚未结束的CompletableSource数量（另加订阅循环本身的一次计数）
         */
        ConcatInnerObserver(CompletableObserver downstream, CompositeDisposable parentDisposable, AtomicThrowable errors,
                            AtomicInteger remaining) {
            this.downstream = downstream;
            this.parentDisposable = parentDisposable;
            this.errors = errors;
            this.remaining = remaining;
        }

        void tryTerminate() {
            // 所有源都结束后才通知下游；期间收集到的错误在此时一并分发
            if (remaining.decrementAndGet() == 0) {
                Throwable ex = errors.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }

        @Override
        public void onComplete() {
            tryTerminate();
        }

        @Override
        public void onError(Throwable e) {
            // addThrowable fails once the holder has been terminated, so a late error goes to the
            // global RxJava error handler instead.
            if (errors.addThrowable(e)) {
                tryTerminate();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // 所有源的Disposable都加入同一个集合，下游取消时一并取消
            parentDisposable.add(d);
        }
    }
}
