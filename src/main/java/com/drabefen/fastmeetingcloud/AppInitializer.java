package com.drabefen.fastmeetingcloud;

import android.app.Application;
import android.content.Context;

/**
 * App-wide set-up that does not need the SDK: the Application holder and the activity stack.
 */
public final class AppInitializer {

    private AppInitializer() {}

    /**
     * Safe to call again from a screen; the set-up runs once for the Application.
     */
    public static synchronized void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (AppHolder.getInstance().getContext() == application) {
            return;
        }
        AppHolder.getInstance().setApplication(application);
        application.registerActivityLifecycleCallbacks(ActivityStack2.getInstance());
    }
}
