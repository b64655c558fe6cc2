/*
 * Singleton built when the class loads, wrapping one executor that every caller shares through
 * execute.
 */
package com.drabefen.fastmeetingcloud;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for work that must stay off the main thread.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * A cached pool makes threads as tasks need them and reuses idle ones, so submitted tasks do
     * not queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {}

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
