/*
 * Checks the first-start flow. After its delay, StartUpActivity starts GuideActivity when this
 * version's guide has not been seen, and the guide's enter button leads to IssueActivity. Entering
 * also stores the version name under show_guide_version. The first test pages through the guide,
 * then sets StartUpActivity.appStarted to false to act as a new process and expects IssueActivity
 * directly. The second test clears the login manager, goes through the guide and the start screen
 * to the login screen, and logs alice in until the room list starts.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.MmkvHelper;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.CustomViewPager;
import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.utils.ShareUtil;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The what's-new pages (a placeholder picture on each): the first start of a version shows
 * them, and leaving them from the last page opens the start screen; the next start of the same
 * version goes straight there.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the start screen, then runs 2 s of main-looper clock so its delayed step fires. It
     * returns the intent that step started, or null when nothing started.
     */
    private Intent start() {
        Robolectric.buildActivity(StartUpActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shownOnceForThisVersion() {
        // Stored before start() builds StartUpActivity, so the start screen reads the flag as
        // already set.
        ShareUtil.setShare(app, "privacy_protocol", true);
        Intent next = start();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The pager may appear only after the guide's layout work has run on the looper, so the
        // test waits for it.
        SettingsSteps.until(() -> guide.findViewById(R.id.vpGuide) != null);
        CustomViewPager pages = guide.findViewById(R.id.vpGuide);
        assertEquals(3, pages.getAdapter().getCount());
        // each page shows its placeholder picture
        Set<View> pictures = new HashSet<>();
        // Each pass shows one page without animation and idles so the pager lays it out. The pager
        // also keeps neighbouring pages as children, so the same picture view is seen on several
        // passes. The Set drops those repeats, which means a size of 3 counts three distinct
        // laid-out pictures.
        for (int page = 0; page < 3; page++) {
            pages.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pages.getChildCount(); i++) {
                View picture = pages.getChildAt(i).findViewById(R.id.guide_placeholder);
                // A height above zero shows that the picture was actually measured and laid out,
                // not just inflated.
                if (picture != null && picture.getHeight() > 0) {
                    pictures.add(picture);
                }
            }
        }
        assertEquals(3, pictures.size());
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(IssueActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Reads the "Guide2Activity" store, with "0" returned when nothing was saved. Equality
        // with the version name shows the enter button recorded this version.
        assertEquals(AppUtils.getVersionName(), new MmkvHelper("Guide2Activity").getString("show_guide_version", "0"));

        // the next start of the app, in a new process
        ReflectionHelpers.setStaticField(StartUpActivity.class, "appStarted", false);
        // The same version was saved, so this second start skips the guide.
        assertEquals(IssueActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void firstStartLogsInAfterTheGuide() throws Exception {
        MeetingServerStandIn server = StandIns.startServer();
        // The finally block stops the server even when an assertion fails, since this test has no
        // @After hook.
        try {
            // a new process: no login set up by an earlier start
            FastMeetingSDK.getInstance().onLoginManagerDestroy();
            // Set before start() so StartUpActivity reads the privacy flag as already set.
            ShareUtil.setShare(app, "privacy_protocol", true);
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, start()).setup().get();
            SettingsSteps.until(() -> guide.findViewById(R.id.vpGuide) != null);
            ((CustomViewPager) guide.findViewById(R.id.vpGuide)).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Enter is tapped with the pager on its last page, index 2 of the three pages.
            guide.findViewById(R.id.btn_guide_enter).performClick();
            IssueActivity issue = Robolectric.buildActivity(IssueActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            issue.findViewById(R.id.tv_login).performClick();
            AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            AccountLoginActivityTest.logIn(login, "alice", "secret");
            // waitForStart of AccountLoginActivityTest waits for the next started screen, which
            // must be the room list once the login ends.
            assertEquals(AccountLoginActivityTest.ROOM_LIST,
                    AccountLoginActivityTest.waitForStart(app, "the room list").getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
