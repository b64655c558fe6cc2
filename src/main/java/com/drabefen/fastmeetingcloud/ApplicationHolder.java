/*
 * Holds the Application handed to the SDK's init, behind a volatile field. Readers on any thread
 * see it once it is set, and get null before that.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Application;

/**
 * Keeps the Application handed to FastMeetingSDK.init, for code that has no context of its own.
 */
public class ApplicationHolder {

    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    private volatile Application application;

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
