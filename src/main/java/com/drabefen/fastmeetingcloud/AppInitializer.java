/*
 * Runs the app-wide set-up once per Application. It stores the Application, loads the settings
 * store, starts tracking activities and initialises the meeting manager. It also gives
 * pull-to-refresh lists one common style.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Application;
import android.content.Context;

import com.bravodex.meetingui.MeetingManager;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * App-wide set-up that does not need the SDK: the Application holder and the activity stack.
 */
public final class AppInitializer {

    private AppInitializer() {}

    /**
     * Safe to call again from a screen; the set-up runs once for the Application.
     */
    public static synchronized void init(Context context) {
        // The context is cast to Application, so any context of the app gives the same object.
        Application application = (Application) context.getApplicationContext();
        // A second call with the same Application returns here. Because the method is
        // synchronized, two calls at the same time still run the set-up only once.
        if (AppHolder.getInstance().getContext() == application) {
            return;
        }
        // The holder is set first, so code that runs in the following steps can already reach the
        // Application through AppHolder.
        AppHolder.getInstance().setApplication(application);
        SettingsStore.getInstance().load(application);
        // ActivityTracker only learns of activities created after this registration.
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        MeetingManager.getInstance().init(application);
    }

    /**
     * One look for every pull-to-refresh list: no last-update line under the header and the same
     * title size in header and footer.
     */
    public static void setRefreshStyle(ClassicsHeader header, ClassicsFooter footer) {
        header.setEnableLastTime(false);
        // Header and footer get the same title size value.
        header.setTextSizeTitle(14);
        footer.setTextSizeTitle(14);
    }
}
