/*
 * Holds one shared UiScheduler for the main looper, created when the class loads; the field serves
 * plain posts, and main() serves observeOn.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Looper;

import io.reactivex.Scheduler;

/**
 * The main-thread {@link UiScheduler}; main() gives it as an RxJava scheduler.
 */
public final class UiSchedulers {

    public static final UiScheduler main = new UiScheduler(Looper.getMainLooper());

    private UiSchedulers() {
    }

    public static Scheduler main() {
        return main.scheduler();
    }
}
