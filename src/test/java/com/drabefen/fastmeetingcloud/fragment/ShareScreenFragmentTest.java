/*
 * Checks that the share panel plays another member's screen on its own surface. enterMeeting joins
 * with no rights, opens the meeting screen, has member 9002, bob, enter as an attender, and idles
 * MeetingRoomJoin so bob is known before ShareScreenFragment is fetched. The test then turns bob's
 * screen share on and off through DataShareStandIn, idling after each change.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.standin.DataShareStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Watching another member's screen in the meeting screen's share panel: bob starts sharing, the
 * engine's player plays bob's screen on the panel's surface; bob stops, the player stops and the
 * surface goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareScreenFragmentTest {

    private ShareScreenFragment fragment;

    @Before
    public void enterMeeting() {
        InMeeting.join();
        MeetingActivity meeting = InMeeting.open();
        MeetingRoomStandIn.memberEnters(9002, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, true);
        MeetingRoomJoin.idle();
        fragment = InMeeting.panel(meeting, ShareScreenFragment.class);
    }

    /**
     * Stops any share and releases the meeting model singleton so the next test does not start in
     * this meeting.
     */
    @After
    public void leaveMeeting() {
        ScreenShareManager.getInstance().stopShare();
        MeetingModel.getInstance().release();
    }

    @Test
    public void anotherMembersScreenIsWatched() {
        RelativeLayout layout = fragment.getView().findViewById(R.id.r_layout);
        // The surface is the last child of r_layout and stays hidden while nobody shares.
        SurfaceView surface = (SurfaceView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(View.GONE, surface.getVisibility());

        DataShareStandIn.memberSharesScreen(9002, true);
        MeetingRoomJoin.idle();
        // playing() gives the id of the member being played and 0 when none. playView being this
        // very surface shows the engine draws into the panel's own view.
        assertEquals(9002, DataShareStandIn.playing());
        assertSame(surface, DataShareStandIn.playView());
        assertEquals(View.VISIBLE, surface.getVisibility());

        DataShareStandIn.memberSharesScreen(9002, false);
        MeetingRoomJoin.idle();
        assertEquals(0, DataShareStandIn.playing());
        assertEquals(View.GONE, surface.getVisibility());
    }
}
