package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.LoginStateCallback;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.standin.server.BindingEndpoints;
import com.drabefen.standin.server.ContactEndpoints;
import com.drabefen.standin.server.JoinRecordEndpoints;
import com.drabefen.standin.server.LogEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.OpenApiEndpoints;
import com.drabefen.standin.server.RoomEndpoints;
import com.drabefen.standin.server.ScheduleEndpoints;
import com.drabefen.standin.server.UpdateEndpoints;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What happens before the home screen tests: the user logs in against the server stand-in (the
 * account "alice"), and the home screen opens; waiting while the app's requests, the engine's
 * looper and the main one run; and the dialogs the home screen shows.
 */
public final class HomeSteps {

    private HomeSteps() {
    }

    /**
     * Runs both loopers (the main one's clock going on) until the condition holds; fails after 10 s.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The dialogs the home screen shows (not those of the screens earlier tests left).
     */
    public static List<Dialog> dialogsOn(RoomListActivity home) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == home) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * Every area's services on the server, installed as Launcher installs them (alice is user 1 of
     * the directory's company).
     */
    public static final class EveryArea {
        public final RoomEndpoints rooms;
        public final ScheduleEndpoints schedules;
        public final ContactEndpoints directory;
        public final BindingEndpoints bindings;

        public EveryArea(MeetingServerStandIn server) {
            rooms = RoomEndpoints.install(server);
            schedules = ScheduleEndpoints.install(server);
            JoinRecordEndpoints.install(server);
            directory = ContactEndpoints.install(server);
            directory.addDepartment(1, 0, "Company");
            directory.addUser(1, "alice", "Alice", 1);
            OpenApiEndpoints.install(server).enablePresence();
            UpdateEndpoints.install(server);
            bindings = BindingEndpoints.install(server);
            LogEndpoints.install(server);
        }
    }

    /**
     * Logs alice in on the server (which StandIns.startServer made the app's server) and opens the
     * home screen, as the login screen does once logged in.
     */
    public static ActivityController<RoomListActivity> logInAndOpenHome(MeetingServerStandIn server) {
        return logInAndOpenHome(server, "alice", "secret");
    }

    /**
     * The same for another account of the server.
     */
    public static ActivityController<RoomListActivity> logInAndOpenHome(MeetingServerStandIn server,
                                                                        String user, String password) {
        SettingsSteps.setServer(server);
        // as the start screen does
        LoginManager.INSTANCE.initialize();
        boolean[] loggedIn = new boolean[1];
        FastMeetingSDK.getInstance().login(user, password, "", new LoginStateCallback() {
            @Override
            public void onStart(Procedure procedure) {
            }

            @Override
            public void onState(FsProcessStep step) {
            }

            @Override
            public void onSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onFailed() {
                throw new AssertionError("login failed");
            }

            @Override
            public void onConflict(boolean b) {
            }

            @Override
            public void onBlockFailed(FsProcessStep step, int code, String message) {
                throw new AssertionError("login failed: " + step + " " + code + " " + message);
            }
        });
        // the whole login: user info, net config and presence too
        until("the login", () -> loggedIn[0]);
        return Robolectric.buildActivity(RoomListActivity.class).setup();
    }

    /**
     * Chooses a tab of the home screen (a bottom tab, or one of the meeting tab's own tabs) and
     * returns the screen of the given type it then shows.
     */
    public static <T extends Fragment> T openTab(RoomListActivity home, int tab, Class<T> type) {
        ((RadioButton) home.findViewById(tab)).setChecked(true);
        Object[] shown = new Object[1];
        until("the tab", () -> (shown[0] = shown(home.getSupportFragmentManager(), type)) != null);
        return type.cast(shown[0]);
    }

    /**
     * The shown and resumed fragment of this type, in the manager or a fragment's children.
     */
    public static Fragment shown(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible() && fragment.isResumed()) {
                if (type.isInstance(fragment)) {
                    return fragment;
                }
                Fragment child = shown(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
