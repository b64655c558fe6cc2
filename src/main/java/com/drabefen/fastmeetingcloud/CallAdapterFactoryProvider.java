package com.drabefen.fastmeetingcloud;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit call adapter: RxJava 2 types (Observable, Flowable) as return types.
 */
public final class CallAdapterFactoryProvider {

    private CallAdapterFactoryProvider() {
    }

    public static CallAdapter.Factory create() {
        return RxJava2CallAdapterFactory.create();
    }
}
