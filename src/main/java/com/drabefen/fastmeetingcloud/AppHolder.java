/*
 * Holds the Application for static code such as AccountUtils. It is null until AppInitializer.init
 * has run.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for code that has no Context of its own. Set once by
 * {@link AppInitializer#init(Context)}.
 */
public final class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    private Application application;

    private AppHolder() {}

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Only code in this package can set it, which AppInitializer.init does.
     */
    void setApplication(Application application) {
        this.application = application;
    }

    public Application getContext() {
        return application;
    }
}
