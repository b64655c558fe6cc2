/*
 * Wraps an observable source as an Iterable whose iterators report the most recent signal seen so
 * far rather than every item. Each iterator() call subscribes a fresh observer, seeded with the
 * initial item, that overwrites one volatile slot on every onNext, onError or onComplete. The
 * iterator reads that slot without waiting. hasNext caches what it read so the following next()
 * returns the same signal. Repeated next() calls with no new item return the same value again.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.ObservableSource;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.observers.DefaultObserver;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingObservableIterable<T> implements Iterable<T> {

    final ObservableSource<T> source;
    final T initialItem;

    public BlockingObservableIterable(ObservableSource<T> source, T initialItem) {
        this.source = source;
        this.initialItem = initialItem;
    }

    @Override
    public Iterator<T> iterator() {
        // The observer is created and seeded before subscribing, so the iterator has a value even
        // if the source emits nothing synchronously.
        IterableObserver<T> it = new IterableObserver<T>(initialItem);
        source.subscribe(it);
        return it.createIterator();
    }

    static final class IterableObserver<T> extends DefaultObserver<T> {
        /**
         * Holds a NotificationLite-encoded item, error or completion; volatile because the source
         * may signal on another thread than the one iterating.
         */
        volatile Object value;

        IterableObserver(T initialValue) {
            this.value = NotificationLite.next(initialValue);
        }

        public NotificationIterator createIterator() {
            return new NotificationIterator();
        }

        @Override
        public void onNext(T t) {
            value = NotificationLite.next(t);
        }

        @Override
        public void onError(Throwable e) {
            value = NotificationLite.error(e);
        }

        @Override
        public void onComplete() {
            value = NotificationLite.complete();
        }

        final class NotificationIterator implements Iterator<T> {

            /**
             * Snapshot taken by hasNext so a signal arriving between hasNext and next cannot
             * change which item next returns.
             */
            private Object latest;

            @Override
            public boolean hasNext() {
                // if we got a completion signal, signal false
                // in all other case signal true
                return !NotificationLite.isComplete((latest = value));
            }

            @Override
            public T next() {
                try {
                    // Null means hasNext was not called since the last next, so the live slot is
                    // read directly.
                    if (latest == null) {
                        latest = value;
                    }

                    if (NotificationLite.isComplete(latest)) {
                        throw new NoSuchElementException();
                    }

                    if (NotificationLite.isError(latest)) {
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(latest));
                    }

                    T res = NotificationLite.getValue(latest);

                    return res;
                } finally {
                    // Cleared in finally, even when next throws, so the following call reads the
                    // slot afresh.
                    latest = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }

        }
    }
}
