/*
 * Records activities in creation order through Android's lifecycle callbacks. An activity is added
 * on create and removed on destroy. The list therefore also holds stopped and paused activities,
 * and only those created after the callbacks were registered. Every access to the list takes the
 * instance lock.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of this process, oldest first, kept through the Application's lifecycle
 * callbacks.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityTracker() {}

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * True while any activity of this process other than {@code besides} is alive.
     */
    public synchronized boolean hasActivity(Activity besides) {
        // With besides null, any tracked activity counts. With one activity that equals besides,
        // the answer is false.
        for (Activity activity : activities) {
            if (activity != besides) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest live activity, or null when there is none.
     */
    public synchronized Activity topActivity() {
        // The newest activity is the last one created, which is not always the one in front.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every live activity except {@code keep}.
     */
    public void finishOthers(Activity keep) {
        List<Activity> others;
        synchronized (this) {
            // The list is copied under the lock and finish() is called outside it. The destroy
            // callbacks that follow later change the live list, not this copy.
            others = new ArrayList<>(activities);
        }
        for (Activity activity : others) {
            // Activities already finishing are skipped, so none is finished twice.
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
