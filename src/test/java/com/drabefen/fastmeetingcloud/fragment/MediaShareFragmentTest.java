/*
 * Before each test the fixture joins the meeting, has bob enter as user 9002 with attender rights,
 * and takes the media panel from the meeting screen. The test then has bob share a video and stop
 * it. Each time it checks whether the engine receives the share and whether the panel's surface
 * shows.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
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
 * Shared media in the meeting screen's media panel: bob shares a video file, the engine receives it
 * and the panel's surface shows; bob stops, the engine no longer receives it and the surface goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaShareFragmentTest {

    private MediaShareFragment fragment;

    @Before
    public void enterMeeting() {
        InMeeting.join();
        MeetingActivity meeting = InMeeting.open();
        MeetingRoomStandIn.memberEnters(9002, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, true);
        MeetingRoomJoin.idle();
        // The media panel is already among the screen's fragments, so no toolbar tap is needed to
        // reach it.
        fragment = InMeeting.panel(meeting, MediaShareFragment.class);
    }

    @After
    public void leaveMeeting() {
        ScreenShareManager.getInstance().stopShare();
        MeetingModel.getInstance().release();
    }

    @Test
    public void sharedMediaPlays() {
        // The surface starts hidden, before anyone shares.
        assertEquals(View.GONE, fragment.getSurfaceView().getVisibility());

        DataShareStandIn.memberSharesMedia(9002, true, false);
        // The idle is needed so the engine's share callbacks reach the panel before the surface is
        // checked.
        MeetingRoomJoin.idle();
        assertTrue(DataShareStandIn.receivingMedia(9002));
        assertEquals(View.VISIBLE, fragment.getSurfaceView().getVisibility());
        // The share is a video, so the surface must not report audio.
        assertFalse(fragment.getSurfaceView().isAudio());

        DataShareStandIn.memberSharesMedia(9002, false, false);
        MeetingRoomJoin.idle();
        assertFalse(DataShareStandIn.receivingMedia(9002));
        assertEquals(View.GONE, fragment.getSurfaceView().getVisibility());
    }
}
