package com.drabefen.fastmeetingcloud;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.QueueFuseable;

/**
 * A {@link QueueFuseable} that is also a {@link Disposable}.
 *
 * @param <T> the element type
 */
public interface QueueDisposable<T> extends QueueFuseable<T>, Disposable {
}
