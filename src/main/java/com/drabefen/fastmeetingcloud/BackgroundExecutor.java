/*
 * Sends every runnable to ThreadPoolManager's shared pool. Callers need no reference to the pool
 * itself.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Runs work off the main thread, on the app's shared pool.
 */
public final class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private BackgroundExecutor() {}

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }
}
