/*
 * One shared instance whose init sets AppStartupState's running flag to true and does nothing
 * else.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Application;

/**
 * The last step of the Application's start: from here on the process counts as running.
 */
public final class ProcessInitializer {

    public static final ProcessInitializer INSTANCE = new ProcessInitializer();

    private ProcessInitializer() {}

    public void init(Application application) {
        AppStartupState.setAppRunning(true);
    }
}
