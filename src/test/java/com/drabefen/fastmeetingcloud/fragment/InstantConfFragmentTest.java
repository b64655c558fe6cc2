/*
 * Checks the instant-meeting tab of the home screen against meetings added on the server's
 * schedule endpoints. One test logs in an account outside the directory with every area installed,
 * and checks the list survives the activity being recreated. The other pages through 25 and then
 * 26 meetings, refreshes, loads more and opens a meeting from its row. Each test starts its own
 * server and the shared field lets the @After method stop it.
 */
package com.drabefen.fastmeetingcloud.fragment;

import com.drabefen.fastmeetingcloud.Poll;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.HomeSteps;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.ScheduleEndpoints;
import com.drabefen.standin.server.StandIns;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


/**
 * The instant-meeting tab of the home screen after logging in: the list a page at a time, pull to refresh, load more,
 * and joining a meeting by its invite code; with every area's services installed, for an account
 * that is no company user.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantConfFragmentTest {

    private MeetingServerStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withEveryAreaAnAccountOutsideTheDirectorySeesTheInstantMeetings() throws Exception {
        server = StandIns.startServer();
        HomeSteps.EveryArea areas = new HomeSteps.EveryArea(server);
        server.addAccount("bob", "secret", "Bob", "meeting_now");
        areas.schedules.addInstantMeeting("Stand-up", 2);
        ActivityController<RoomListActivity> home = HomeSteps.logInAndOpenHome(server, "bob", "secret");
        InstantConfFragment fragment = HomeSteps.openTab(home.get(),
                R.id.rb_meeting_instant, InstantConfFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // The list fills after the page request returns, so the count is polled, not read once.
        Poll.until("the instant meeting", 10_000, () -> list.getAdapter().getItemCount() == 1);

        // the screen turns: the tab made anew lists the instant meetings again
        home.recreate();
        // Recreation builds a new fragment and view, so the list is looked up again through
        // HomeSteps.shown instead of reusing the old reference.
        RecyclerView turned = HomeSteps.shown(home.get().getSupportFragmentManager(), InstantConfFragment.class)
                .getView().findViewById(R.id.recyclerView);
        Poll.until("the instant meeting after the turn", 10_000, () -> turned.getAdapter().getItemCount() == 1);
    }

    @Test
    public void listsRefreshesLoadsMoreAndJoinsByInviteCode() throws Exception {
        server = StandIns.startServer();
        ScheduleEndpoints meetings = ScheduleEndpoints.install(server);
        for (int i = 0; i < 25; i++) {
            meetings.addInstantMeeting("Stand-up " + i, 2);
        }
        RoomListActivity activity = HomeSteps.logInAndOpenHome(server).get();
        InstantConfFragment fragment = HomeSteps.openTab(activity,
                R.id.rb_meeting_instant, InstantConfFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // 25 meetings on the server show 20 rows at first, and load more brings the rest.
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 20);

        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.swipe_refresh_layout);
        // The private loadMoreListener field is called directly instead of scrolling to the list's
        // end.
        OnLoadMoreListener loadMore = ReflectionHelpers.getField(refresh, "loadMoreListener");
        loadMore.onLoadMore(refresh);
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 25);

        meetings.addInstantMeeting("Retro", 2);
        refresh.autoRefresh();
        // After "Retro" makes 26 meetings, the refresh drops the list back to its first 20 rows,
        // and the poll also waits for the refresh indicator to end.
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());
        loadMore.onLoadMore(refresh);
        // The second page now brings 6 more rows, giving 26.
        Poll.until("the condition", 10_000, () -> list.getAdapter().getItemCount() == 26);

        list.measure(0, 0);
        // Measure and layout with a tall height make the RecyclerView create its row views, which
        // getChildAt needs.
        list.layout(0, 0, 1000, 100000);
        TextView roomId = list.getChildAt(0).findViewById(R.id.tv_room_id);
        // The first row shows the room id of the server's first instant meeting.
        long firstRoom = (Long) meetings.getInstantMeetings().get(0).get("roomId");
        assertEquals(String.valueOf(firstRoom), roomId.getText().toString());
        list.getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        Poll.until("the condition", 10_000, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.drabefen.fastmeetingcloud.activity.MeetingActivity", started[0].getComponent().getClassName());
        // The default 0 would fail this check if the room id extra were missing.
        assertEquals(firstRoom, started[0].getLongExtra("roomId", 0));
    }
}
