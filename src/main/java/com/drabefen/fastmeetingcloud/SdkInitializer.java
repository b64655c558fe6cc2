/*
 * Singleton that starts FastMeetingSDK with the client id, secret and app name from string
 * resources, guarded by AppStartupState so that repeated calls return early.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Application;

import com.drabefen.nativeapi.adaptor.Platform;
import com.drabefen.sdk.FastMeetingSDK;

/**
 * Starts the meeting SDK (and with it the native engine) once per process, with this app's OAuth
 * client from its resources.
 */
public final class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {}

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two threads cannot both pass the check. The flag is set only after init
     * returns, so an init that throws leaves it false and a later call tries again.
     */
    public synchronized void init() {
        if (AppStartupState.isInitialized()) {
            return;
        }
        Application app = AppHolder.getInstance().getContext();
        FastMeetingSDK.getInstance().init(app, app.getString(R.string.oauth_client_id),
                app.getString(R.string.oauth_client_secret), app.getString(R.string.app_name),
                Platform.ANDROID);
        AppStartupState.setInitialized(true);
    }
}
