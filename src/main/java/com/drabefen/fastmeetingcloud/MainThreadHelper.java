/*
 * Posts each task to the main looper's queue, so it runs later on the UI thread even when posted
 * from there. The activity is checked when the task runs, not when it is posted.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Runs tasks on the main thread while the weakly held activity is still alive.
 */
public class MainThreadHelper {
    private final WeakReference<Activity> activityRef;
    /**
     * Bound to the main looper, so post works from any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadHelper(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public void post(Task task) {
        handler.post(() -> {
            Activity activity = activityRef.get();
            // A collected or finishing activity gets no result.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            task.execute();
        });
    }

    public interface Task {
        void execute();
    }
}
