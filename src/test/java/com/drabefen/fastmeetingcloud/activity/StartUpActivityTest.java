/*
 * Drives StartUpActivity under Robolectric and checks where each start leads by reading the
 * activities the application was asked to start. The boolean "privacy_protocol" in ShareUtil
 * decides whether PrivacyDialog appears. Accepting the dialog stores true, declining leaves it
 * false, and both go on to IssueActivity. Every launch calls setup() and then moves the main
 * looper's clock on by two seconds, because the next screen or dialog is only checked after that
 * wait. guideSeen runs before each test. The last test reaches StartUpActivity again through
 * CoreService's foreground notification, after every activity has been destroyed.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.MmkvHelper;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.PrivacyDialog;
import com.drabefen.fastmeetingcloud.service.CoreService;
import com.drabefen.sdk.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The program's start: the launcher screen, the privacy dialog on first start, then the start
 * screen with "Join meeting" and "Log in".
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    /**
     * The Robolectric application whose shadow records started activities; nextStarted reads from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These tests start past the what's-new guide: its pages were seen for this version.
     */
    @Before
    public void guideSeen() {
        // Stores the running version name as the one whose guide was seen, so each test expects
        // the privacy dialog or IssueActivity next rather than the guide pages.
        new MmkvHelper("Guide2Activity").putString("show_guide_version", AppUtils.getVersionName());
    }

    private void launch() {
        // setup() runs create, start and resume on the activity in one call.
        Robolectric.buildActivity(StartUpActivity.class).setup();
        // Under Robolectric's paused looper, delayed posts only run when the clock is advanced;
        // this runs everything due within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded start, or null when there is none, so each call
        // consumes one intent and a second call will not see it again.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForPrivacyAndAcceptingLeadsToStartScreen() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        // With no privacy flag stored, the dialog is up and nothing has been started yet, which
        // shows the dialog blocks the move to the next screen.
        assertNull(nextStarted());

        dialog.findViewById(R.id.tv_privacy_agree).performClick();
        // Runs whatever the click posted to the main thread before the stored flag and the started
        // intent are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareUtil.getBoolean(app, "privacy_protocol", false));
        Intent next = nextStarted();
        assertEquals(IssueActivity.class.getName(), next.getComponent().getClassName());

        // Builds the next screen from the captured intent itself, so the intent's extras reach
        // IssueActivity as they would on a device.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.join_meeting),
                ((TextView) issue.findViewById(R.id.tv_join_meeting)).getText().toString());
        assertEquals(app.getString(R.string.login),
                ((TextView) issue.findViewById(R.id.tv_login)).getText().toString());
    }

    @Test
    public void laterStartGoesStraightToStartScreen() {
        // Stores the flag first, as an earlier accepted start would have, so no dialog should
        // appear.
        ShareUtil.setShare(app, "privacy_protocol", true);
        launch();
        // getLatestDialog may return null, and instanceof on null is false, so this passes either
        // when no dialog shows or when some other dialog does.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertEquals(IssueActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void decliningStillOpensStartScreenAndAsksAgainNextTime() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading with a default of false means the flag is absent or false, so the next launch
        // asks again.
        assertFalse(ShareUtil.getBoolean(app, "privacy_protocol", false));
        assertEquals(IssueActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theCoreServiceNotificationShowsTheAppAgainAfterLeavingIt() {
        ShareUtil.setShare(app, "privacy_protocol", true);
        // The controller is kept so that this activity can be paused, stopped and destroyed after
        // the next screen.
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // IssueActivity and then StartUpActivity are both taken down, leaving no activity, only
        // the service.
        Robolectric.buildActivity(IssueActivity.class, nextStarted()).setup().pause().stop().destroy();
        start.pause().stop().destroy();

        // the process stays with the core service; its notification is tapped
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        // The last notification passed to startForeground during onCreate; its PendingIntent's
        // saved intent is what a tap would launch, and it must name StartUpActivity.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(StartUpActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(StartUpActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With the flag still true from this test, the relaunch skips the dialog and again starts
        // IssueActivity after the two-second wait.
        assertEquals(IssueActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
