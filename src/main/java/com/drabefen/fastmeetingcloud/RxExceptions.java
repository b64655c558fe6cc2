package com.drabefen.fastmeetingcloud;

import io.reactivex.exceptions.Exceptions;

/**
 * Rethrows fatal errors (hands on to RxJava's Exceptions).
 */
final class RxExceptions {

    private RxExceptions() {
    }

    static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
