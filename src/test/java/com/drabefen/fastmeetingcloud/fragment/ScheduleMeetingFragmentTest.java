/*
 * Tests the scheduled-meetings tab against a meeting server started for each test, with
 * ScheduleEndpoints supplying its schedules. open logs a user in, opens the tab and stores the
 * activity and the RecyclerView inside meetingScheduleWidget, which row and the later checks
 * share; calling open again replaces both. Asynchronous loads are awaited with Poll.until for up
 * to ten seconds. The first test pages through the list, enters a meeting and drives the details
 * page's JavaScript bridge. The second checks that scheduling is refused for bob and allowed for
 * alice.
 */
package com.drabefen.fastmeetingcloud.fragment;

import com.drabefen.fastmeetingcloud.Poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.ActivityStack;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.HomeSteps;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.WebCreateMeeting;
import com.drabefen.fastmeetingcloud.WebMeetingDetail;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.ScheduleEndpoints;
import com.drabefen.standin.server.StandIns;
import com.drabefen.webview.JSInterface;
import com.drabefen.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The scheduled-meeting tab of the home screen after logging in: the list a page at a time, pull to refresh, load
 * more, entering a meeting, its details page; scheduling a meeting with and without the right.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingFragmentTest {

    /**
     * A new server is started for each test and stopped in stopServer, so accounts and schedules
     * never carry between tests.
     */
    private MeetingServerStandIn server;
    private ScheduleEndpoints schedules;
    private AppCompatActivity activity;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        schedules = ScheduleEndpoints.install(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ScheduleMeetingFragment open(String user) {
        RoomListActivity home = HomeSteps.logInAndOpenHome(server, user, "secret").get();
        activity = home;
        ScheduleMeetingFragment fragment = HomeSteps.openTab(home, R.id.rb_meeting_schedule,
                ScheduleMeetingFragment.class);
        list = findList(fragment.meetingScheduleWidget);
        return fragment;
    }

    /**
     * Depth-first search that returns the first RecyclerView at or under view, or null when there
     * is none. meetingScheduleWidget is searched rather than cast, since the list may sit anywhere
     * inside it.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both sizes, and the layout is 100000 pixels tall so
     * that, with rows of ordinary height, every loaded row becomes a child and position matches
     * the adapter position.
     */
    private View row(int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list.getChildAt(position);
    }

    /**
     * Counts the meetings held by the widget's adapter, not the RecyclerView's item count, which
     * can include a row without a meeting, such as the one carrying the schedule button in the
     * second test.
     */
    private static int meetings(ScheduleMeetingFragment fragment) {
        return fragment.meetingScheduleWidget.getAdapter().getMeetings().size();
    }

    @Test
    public void listsRefreshesLoadsMoreEntersAndOpensDetails() {
        // Adds 25 meetings with ids 81000 to 81024. The first page holds 20, and onLoadMore
        // fetches the other 5.
        for (int i = 0; i < 25; i++) {
            schedules.addSchedule(81000 + i, "Review " + i, "2030-01-01 10:00:00", "2030-01-01 11:00:00");
        }
        ScheduleMeetingFragment fragment = open("alice");
        Poll.until("the condition", 10_000, () -> meetings(fragment) == 20);

        fragment.onLoadMore();
        Poll.until("the condition", 10_000, () -> meetings(fragment) == 25);

        // A refresh drops back to the first page of 20 although 26 meetings now exist, and loading
        // more then brings 26, so refresh restarts paging instead of appending.
        schedules.addSchedule(81100, "Retro", "2030-01-02 10:00:00", "2030-01-02 11:00:00");
        fragment.meetingScheduleWidget.autoRefresh();
        Poll.until("the condition", 10_000, () -> meetings(fragment) == 20);
        fragment.onLoadMore();
        Poll.until("the condition", 10_000, () -> meetings(fragment) == 26);

        // Row 0 is Review 0 with id 81000, so entering it must start MeetingActivity with roomId
        // 81000.
        assertEquals("Review 0", ((TextView) row(0).findViewById(R.id.meetingTitle)).getText().toString());
        // a device has been up longer than the half second a tap waits after the last one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(0).performClick();
        Intent[] started = new Intent[1];
        Poll.until("the condition", 10_000, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.drabefen.fastmeetingcloud.activity.MeetingActivity", started[0].getComponent().getClassName());
        assertEquals(81000L, started[0].getLongExtra("roomId", 0));

        // Row 1 is meeting 81001. Its details button opens WebViewActivity on the server's detail
        // page, which loads that URL and reports WebMeetingDetail as its page.
        row(1).findViewById(R.id.meetingDetailsButton).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/api/MEETING_H5_MEETING_DETAIL_PAGE", details.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, details).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(details.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        assertEquals(WebMeetingDetail.class, web.getPage());
        // the page asks its native side for its params, as the details page does on load
        ((JSInterface) shadowOf(page).getJavascriptInterface(WebViewActivity.BRIDGE_NAME))
                .nativeMessageHandle("{\"method\":\"initPage\"}");
        // The reply is evaluated as JavaScript asynchronously and carries its params as an escaped
        // JSON string, hence the backslash-quoted keys; it must hold row 1's room id 81001 and the
        // logged-in user.
        Poll.until("the condition", 10_000, () -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\\\"roomId\\\":81001") && answer.contains("\\\"userId\\\":\\\"alice\\\""));
    }

    @Test
    public void schedulingOpensTheCreatePageOnlyWithTheRight() {
        // bob, an account added here, is refused with the no-right toast and no activity is
        // started.
        server.addAccount("bob", "secret", "Bob");
        open("bob");
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 1);
        row(0).findViewById(R.id.scheduleMeetingButton).performClick();
        String refusal = activity.getString(R.string.no_schedule_meeting_right);
        Poll.until("the condition", 10_000, () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Logging in as alice opens a new home screen and replaces activity and list; for her the
        // same button opens the create page.
        open("alice");
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 1);
        row(0).findViewById(R.id.scheduleMeetingButton).performClick();
        Intent[] started = new Intent[1];
        Poll.until("the condition", 10_000, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/api/MEETING_H5_CREATE_MEETING_PAGE", started[0].getStringExtra("url"));
        assertEquals(WebCreateMeeting.class, ActivityStack.getInstance().getPage());
    }
}
