package com.drabefen.fastmeetingcloud;

import io.reactivex.Completable;

/**
 * Base of the Completable operators in this package (stands for RxJava's Completable).
 */
public abstract class BaseCompletable extends Completable {
}
