/*
 * Logs alice in against a server that has presence enabled and a directory of two users. It waits
 * for the login and for the online session, starts CoreService and checks that it posted a
 * foreground notification. Bob then calls three times. With the call switch turned off in the
 * settings, the call is rejected and no dialog appears. Once the switch is back on, the dialog's
 * left button rejects a call and its right button accepts one. The switch row is tapped once to
 * turn calls off and once to turn them back on, so the test relies on calls being switched on at
 * the start.
 */
package com.drabefen.fastmeetingcloud.service;

import com.drabefen.fastmeetingcloud.Poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.SettingActivity;
import com.drabefen.fastmeetingcloud.activity.SettingsSteps;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.nativeapi.standin.OnlineStandIn;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.ICallback;
import com.drabefen.standin.server.ContactEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.OpenApiEndpoints;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Staying online in the background: after logging in, the core service keeps the app in the
 * foreground and takes the calls other users make, asking on the screen shown whether to answer
 * (or declining them while calls are switched off in the settings).
 * (A class of its own: the presence session registers once per process.)
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    /**
     * Bob's id in the directory; every incoming call comes from him.
     */
    private static final long BOB = 2;

    private MeetingServerStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fails once 10 s have passed, naming the condition.
     */
    private static void until(BooleanSupplier condition) {
        Poll.until("the condition", 10_000, condition);
    }

    /**
     * Idles the main looper first, so a dialog posted while handling a call exists before it is
     * looked up. Anything other than a showing DoubleButtonDialog gives null, which lets until
     * keep waiting.
     */
    private static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof DoubleButtonDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void incomingCallsAreRejectedOrAnswered() throws Exception {
        server = StandIns.startServer();
        OpenApiEndpoints.install(server).enablePresence();
        ContactEndpoints directory = ContactEndpoints.install(server);
        directory.addDepartment(1, 0, "Company");
        directory.addUser(1, "alice", "Alice", 1);
        directory.addUser(BOB, "bob", "Bob", 1);
        // A one-element array because the anonymous callback cannot assign a local variable. The
        // |= keeps the flag true once a LOGIN step has succeeded.
        boolean[] loggedIn = new boolean[1];
        LoginManager.INSTANCE.initialize();
        LoginManager.INSTANCE.addCallback(new ICallback() {
            @Override
            public void onSuccess(FsProcessStep step, Object any, long taskId, long action) {
                // as the login screen does: the login goes on after the update check
                if (step == FsProcessStep.CHECK_UPDATE) {
                    LoginManager.INSTANCE.continueTask();
                }
                loggedIn[0] |= step == FsProcessStep.LOGIN;
            }

            @Override
            public void onBlockFailed(FsProcessStep step, int code, String msg, long taskId, long action) {
            }
        });
        LoginManager.INSTANCE.login("alice", "secret", "password");
        until(() -> loggedIn[0] && OnlineStandIn.isOnline());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before setup creates the views, because AppCompat widgets
        // require it. This activity is the screen the call dialogs appear on.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        controller.setup();
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        assertNotNull("kept in the foreground", shadowOf(service).getLastForegroundNotification());

        // calls switched off in the settings: a call is declined without asking
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingsSteps.tapRow(settings.getWindow().getDecorView(), R.string.call_switch);
        long declined = OnlineStandIn.callIn(BOB, 700499, 700499);
        // answerOf stays null until the call has been answered either way.
        until(() -> OnlineStandIn.answerOf(declined) != null);
        assertEquals(OnlineStandIn.REJECTED, OnlineStandIn.answerOf(declined));
        assertNull(shownDialog());
        // A second tap turns calls back on for the two calls that follow.
        SettingsSteps.tapRow(settings.getWindow().getDecorView(), R.string.call_switch);

        long first = OnlineStandIn.callIn(BOB, 700500, 700500);
        until(() -> shownDialog() != null);
        shownDialog().findViewById(R.id.left_button).performClick();
        // The rejection is recorded by the time the click returns, with no waiting.
        assertEquals(OnlineStandIn.REJECTED, OnlineStandIn.answerOf(first));

        long second = OnlineStandIn.callIn(BOB, 700501, 700501);
        until(() -> shownDialog() != null);
        shownDialog().findViewById(R.id.right_button).performClick();
        assertEquals(OnlineStandIn.ACCEPTED, OnlineStandIn.answerOf(second));
    }
}
