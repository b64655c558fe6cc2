/*
 * Base observer that holds its single upstream Disposable in an atomic reference, so disposal can
 * race with subscription; onStart runs only after the first valid onSubscribe.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;
import org.jetbrains.annotations.NotNull;

public abstract class CompletableObserverBase implements CompletableObserver, Disposable {
    final AtomicReference<Disposable> disposable = new AtomicReference<>();

    protected void onStart() {

    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(disposable);
    }

    @Override
    public final boolean isDisposed() {
        // Only the DISPOSED sentinel counts, so an observer that has not been subscribed yet
        // reports false.
        return disposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NotNull Disposable d) {
        if (EndConsumerHelper.setOnce(disposable, d, this.getClass())) {
            onStart();
        }
    }
}
