package com.drabefen.fastmeetingcloud;

import io.reactivex.Notification;

/**
 * A value, completion or error signal (hands on to RxJava's Notification).
 */
public final class RxNotification<T> {

    private final Notification<T> notification;

    public RxNotification(Notification<T> notification) {
        this.notification = notification;
    }

    public boolean hasValue() {
        return notification.isOnNext();
    }

    public T getValue() {
        return notification.getValue();
    }

    public boolean isOnComplete() {
        return notification.isOnComplete();
    }

    public Throwable getError() {
        return notification.getError();
    }
}
