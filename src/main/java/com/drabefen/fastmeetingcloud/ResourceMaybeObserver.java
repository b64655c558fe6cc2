/*
 * Abstract base for Maybe observers that holds its upstream Disposable together with extra
 * resources added through add, and disposes all of them in one dispose call. Subclasses supply the
 * onSuccess, onError and onComplete handlers and may override onStart.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.MaybeObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceMaybeObserver<T> implements MaybeObserver<T>, Disposable {


    private final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();
    private final ListCompositeDisposable resources = new ListCompositeDisposable();

    /**
     * Adds a resource to this ResourceMaybeObserver.
     *
     * @param resource the resource to add
     */
    public final void add(@NonNull Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }


    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // setOnce accepts only the first upstream; a later one is disposed and reported. onStart
        // runs only for the first upstream.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    protected void onStart() {
    }

    @Override
    public final void dispose() {
        // Resources are disposed only by the call that actually disposed upstream, so repeated
        // dispose calls do nothing more.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }
}
