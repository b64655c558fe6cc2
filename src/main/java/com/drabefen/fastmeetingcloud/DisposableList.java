package com.drabefen.fastmeetingcloud;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * Disposables kept in a list and disposed together (hands on to RxJava's ListCompositeDisposable).
 */
public final class DisposableList implements Disposable {

    private final ListCompositeDisposable disposables = new ListCompositeDisposable();

    public boolean add(Disposable d) {
        return disposables.add(d);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
