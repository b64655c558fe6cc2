/*
 * Keeps the callbacks in the order they were added and calls them in that order. release also
 * empties the list, so a released helper does nothing until new callbacks are added.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the meeting screen's resume and release on to the parts bound to it (e.g. the toolbars'
 * ToolbarBinder), so each refreshes on resume and lets go of its listeners on release.
 */
public class MeetingLifecycleHelper {

    public interface LifecycleCallback {
        void onResume();

        void onRelease();
    }

    private final Activity activity;
    private final List<LifecycleCallback> callbacks = new ArrayList<>();

    public MeetingLifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addCallback(LifecycleCallback callback) {
        // Duplicates are not filtered, so a callback added twice is called twice.
        callbacks.add(callback);
    }

    public void resume() {
        // Iterating over a copy lets a callback add another one without a
        // ConcurrentModificationException; the added one is first called on the next pass.
        for (LifecycleCallback callback : new ArrayList<>(callbacks)) {
            callback.onResume();
        }
    }

    public void release() {
        for (LifecycleCallback callback : new ArrayList<>(callbacks)) {
            callback.onRelease();
        }
        // Cleared only after every callback has had onRelease.
        callbacks.clear();
    }
}
