/*
 * Static helpers bound to one main-looper Handler that is created when the class loads.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {}

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; running inline there
        // keeps the work in order with the caller's own code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the runnable never runs before delayMillis
        // has passed.
        MAIN.postDelayed(runnable, delayMillis);
    }
}
