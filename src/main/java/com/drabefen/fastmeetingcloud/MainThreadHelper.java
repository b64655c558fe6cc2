package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Runs tasks on the main thread while the activity it holds weakly is still alive.
 */
public final class MainThreadHelper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WeakReference<Activity> activityRef;

    public MainThreadHelper(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * The task is dropped when the activity is gone, finishing or destroyed by the time it runs.
     */
    public void post(final Task task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                task.execute();
            }
        });
    }

    public interface Task {
        void execute();
    }
}
