package com.drabefen.fastmeetingcloud;

import io.reactivex.Single;

/**
 * Base of the Single operators in this package (stands for RxJava's Single).
 */
public abstract class BaseSingle<T> extends Single<T> {
}
