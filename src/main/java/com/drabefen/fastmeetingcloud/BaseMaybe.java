package com.drabefen.fastmeetingcloud;

import io.reactivex.Maybe;

/**
 * Base of the Maybe operators in this package (stands for RxJava's Maybe).
 */
public abstract class BaseMaybe<T> extends Maybe<T> {
}
