package com.drabefen.fastmeetingcloud;

import io.reactivex.observers.DefaultObserver;

/**
 * Observer base that can cancel its upstream (stands for RxJava's DefaultObserver).
 */
public abstract class BaseObserver<T> extends DefaultObserver<T> {
}
