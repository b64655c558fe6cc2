/*
 * Returns the Application held by ApplicationHolder. This is null until that holder has been set.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;

/**
 * Gives the application context stored in {@link ApplicationHolder} by FastMeetingSDK.init.
 */
public class AppContextProvider {

    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ApplicationHolder.getInstance().getApplication();
    }
}
