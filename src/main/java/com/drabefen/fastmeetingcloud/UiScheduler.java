/*
 * Pairs a Handler and an RxJava scheduler on the same looper, so plain posts and observeOn
 * deliveries both run on that looper's thread.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A looper that results are delivered on: as an RxJava scheduler for observeOn, or for plain
 * posts.
 */
public class UiScheduler {

    private final Handler handler;
    private final Scheduler scheduler;

    public UiScheduler(Looper looper) {
        handler = new Handler(looper);
        scheduler = AndroidSchedulers.from(looper);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public Scheduler scheduler() {
        return scheduler;
    }
}
