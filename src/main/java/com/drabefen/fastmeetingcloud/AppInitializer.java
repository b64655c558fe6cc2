package com.drabefen.fastmeetingcloud;

import android.app.Application;
import android.content.Context;

/**
 * App-wide set-up that does not need the SDK: the Application holder and the activity stack.
 */
public final class AppInitializer {

    private static boolean initialized;

    private AppInitializer() {}

    /**
     * Safe to call again from a screen; the set-up runs once per process.
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        Application application = (Application) context.getApplicationContext();
        AppHolder.getInstance().setApplication(application);
        application.registerActivityLifecycleCallbacks(ActivityStack2.getInstance());
    }
}
