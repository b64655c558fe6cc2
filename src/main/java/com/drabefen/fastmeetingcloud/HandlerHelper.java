/*
 * Each call to create starts a new HandlerThread and returns a Handler bound to that thread's
 * looper, so posted work runs one message at a time off the main thread.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handler on a background thread of its own, for work such as list filtering that must not run
 * on the main thread.
 */
public class HandlerHelper extends Handler {

    private HandlerHelper(HandlerThread thread) {
        super(thread.getLooper());
    }

    /**
     * Starts a new background thread and returns a handler posting to it.
     */
    public static HandlerHelper create() {
        HandlerThread thread = new HandlerThread("HandlerHelper");
        // The thread must be started before the constructor calls getLooper, because an unstarted
        // HandlerThread has no looper to bind.
        thread.start();
        return new HandlerHelper(thread);
    }
}
