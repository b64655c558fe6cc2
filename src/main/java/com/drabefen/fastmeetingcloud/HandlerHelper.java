package com.drabefen.fastmeetingcloud;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on its own background thread, for work that must not run on the main thread.
 */
public final class HandlerHelper {

    private final Handler handler;

    private HandlerHelper(Handler handler) {
        this.handler = handler;
    }

    public static HandlerHelper create() {
        HandlerThread thread = new HandlerThread("HandlerHelper");
        thread.start();
        return new HandlerHelper(new Handler(thread.getLooper()));
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
