/*
 * Base RxJava observer that turns the one-argument onError into onError(Throwable, int), and does
 * nothing in onComplete. Subclasses therefore implement only onSubscribe, onNext and the
 * two-argument onError.
 */
package com.drabefen.sdk.kit.http;

import io.reactivex.Observer;

import retrofit2.HttpException;

/**
 * Rxjava Observer 回调基类
 *
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public static final int NONE_HTTP_ERROR = -1;

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A Retrofit HttpException supplies its HTTP status, e.g. 404; any other error, such as a
        // timeout, yields -1.
        onError(e, (e instanceof HttpException) ? ((HttpException) e).code() : NONE_HTTP_ERROR);
    }

    /**
     * 错误回调
     *
     * @param e         Throwable
     * @param errorCode HttpException errorCode,
     *                  {@link #NONE_HTTP_ERROR} when not HttpException.
     */
    public abstract void onError(Throwable e, int errorCode);
}
