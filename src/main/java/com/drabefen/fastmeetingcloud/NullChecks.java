package com.drabefen.fastmeetingcloud;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Null checks with a message (hands on to RxJava's ObjectHelper).
 */
final class NullChecks {

    private NullChecks() {
    }

    static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
