/*
 * Logs alice in against a server with every area's services, adds a room and waits until the user
 * is online. It then joins that room by number from the home screen's join screen. The join must
 * start MeetingActivity for the room with the engine in the room, while alice stays logged in and
 * online. A second join screen built from the same intent must close on back without starting
 * anything.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The home screen's "Join meeting" for a logged-in user: the room number is joined under the
 * user's own account, who stays logged in (and online); back returns to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinRoomActivityTest {

    private MeetingServerStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void joinByNumberAsTheLoggedInUserThenBackHome() throws Exception {
        server = StandIns.startServer();
        HomeSteps.EveryArea areas = new HomeSteps.EveryArea(server);
        // addRoom returns the room's id, which is typed as the room number below.
        long roomId = areas.rooms.addRoom(null, "Board room", "", 10);
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        // Online is reached before the join, so the later check shows that the join keeps the user
        // online.
        HomeSteps.until("online", () -> PaasOnlineManager.getInstance().isOnline());
        ViewGroup entry = home.findViewById(R.id.linear_join_meeting);
        assertEquals(home.getString(R.string.join_meeting), ((TextView) entry.getChildAt(0)).getText().toString());
        // The clock is moved a second ahead before the tap, as other taps in these tests are, to
        // get past a double-tap guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        entry.performClick();

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(JoinRoomActivity.class.getName(), open.getComponent().getClassName());
        JoinRoomActivity join = Robolectric.buildActivity(JoinRoomActivity.class, open).setup().get();
        ((EditText) join.findViewById(R.id.edt_meeting_room_number)).setText(String.valueOf(roomId));
        join.findViewById(R.id.btn_join_meeting).performClick();

        Intent[] meeting = new Intent[1];
        // The meeting intent is polled on the join screen's own shadow, the activity that starts
        // it.
        HomeSteps.until("the meeting screen", () -> (meeting[0] = shadowOf(join).getNextStartedActivity()) != null);
        assertEquals(MeetingActivity.class.getName(), meeting[0].getComponent().getClassName());
        assertEquals(roomId, meeting[0].getLongExtra("roomId", 0));
        assertTrue(EngineStandIn.isInRoom());
        assertTrue(PlatformConfig.getInstance().isLoginStatus());
        assertTrue(PaasOnlineManager.getInstance().isOnline());

        // The same intent is reused, so this screen opens as the first one did.
        JoinRoomActivity again = Robolectric.buildActivity(JoinRoomActivity.class, open).setup().get();
        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
        // Null shows that back started no screen; the home screen returns only because this one
        // finishes.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
