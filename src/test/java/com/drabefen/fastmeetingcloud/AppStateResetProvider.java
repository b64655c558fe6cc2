/*
 * Clears the app's process-wide static state so each Robolectric test starts as a fresh process
 * would. It resets start flags on the startup activities and AppStartupState, empties the activity
 * tracker, and drops the terminal manager, the user rights and the SDK init flag. It empties the
 * login and online listener lists only when the app holder has a context. It adds no shadows, so
 * reset is its only real work.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.activity.GuideActivity;
import com.drabefen.fastmeetingcloud.activity.StartUpActivity;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.manager.meeting.HstTerminalManager;
import com.drabefen.sdk.model.OnlineStateCallbackImp;
import com.drabefen.sdk.model.UserRightModel;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Robolectric keeps one process for the tests of a class, while the app expects a new process at
 * each start: after every test this clears the process-wide start state (registered in
 * META-INF/services/org.robolectric.internal.ShadowProvider).
 */
public class AppStateResetProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        // setStaticField finds each field by its name, so a renamed field fails only at run time,
        // with a reflection error.
        ReflectionHelpers.setStaticField(StartUpActivity.class, "appStarted", false);
        ReflectionHelpers.setStaticField(GuideActivity.class, "sIsStarted", false);
        ReflectionHelpers.setStaticField(AppStartupState.class, "initialized", false);
        ReflectionHelpers.setStaticField(AppStartupState.class, "appRunning", false);
        // The tracker's private list is emptied in place, so the tracker keeps the same list
        // object.
        List<?> activities = ReflectionHelpers.getField(ActivityTracker.getInstance(), "activities");
        activities.clear();
        // The terminal's session to the box server ends with the process.
        HstTerminalManager.instance = null;
        // a new process has not yet asked the server for the user's rights
        UserRightModel.getInstance().clear();
        // nor made the SDK's login manager (the engine's login actions went with the engine's state)
        SdkInitState.INSTANCE.setInitialized(false);
        // The screens of the test that ended are gone with its process: none listens to logins.
        // (Without the app's holder LoginManager was never loaded: it needs the holder to load.)
        if (AppHolder.getInstance().getContext() != null) {
            // Both listener lists are read by reflection and cleared in place, leaving their
            // owners' references untouched.
            List<?> loginListeners = ReflectionHelpers.getField(LoginManager.INSTANCE, "callbacks");
            loginListeners.clear();
            // nor to the online state
            List<?> onlineListeners = ReflectionHelpers.getField(OnlineStateCallbackImp.getInstance(), "callbacks");
            onlineListeners.clear();
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        // An empty array means the provider instruments no packages.
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        // No shadow classes are supplied, so Robolectric uses this provider only for reset.
        return Collections.emptyList();
    }
}
