/*
 * Checks the meeting screen's participant list against room events. Before each test it joins with
 * the audio and video rights, opens the meeting screen, taps the toolbar's users entry and keeps
 * the panel that opens. Members are added or removed through MeetingRoomStandIn, and the list only
 * changes once MeetingRoomJoin.idle() has let that work run. Teardown releases the MeetingModel
 * singleton so the next test starts with no meeting.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The participant list of a meeting: members entering and leaving, and muting a member as the
 * rights engine allows or refuses it. The list is the meeting screen's, opened from its toolbar
 * after the join path brought the engine into the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserFragmentTest {

    /**
     * The right given to every member added here, and the one the grants target, so a grant
     * changes what bob's row allows.
     */
    private static final byte ATTENDER = RoomUserInfo.USERRIGHT_ATTENDER;

    private UserFragment fragment;

    @Before
    public void enterMeeting() {
        InMeeting.join(RolePermission.AUDIO, RolePermission.VIDEO);
        MeetingActivity meeting = InMeeting.open();
        InMeeting.tap(meeting.findViewById(R.id.tv_toolbar_users));
        fragment = InMeeting.panel(meeting, UserFragment.class);
        // Every later lookup goes through this panel's view, so a hidden or missing panel would
        // fail here first rather than as a null view further on.
        assertTrue(fragment.isVisible());
    }

    @After
    public void leaveMeeting() {
        MeetingModel.getInstance().release();
    }

    private ListView list() {
        return fragment.getView().findViewById(R.id.lv_user_list);
    }

    /**
     * A ListView only creates child views for rows it has laid out, so the list is measured and
     * laid out in a 1000 by 4000 box before its children are searched. Names are matched by prefix
     * because the row text may carry more after the name. Returns null when no row matches, which
     * the leave check relies on.
     */
    private View row(String name) {
        ListView list = list();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String text = ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString();
            if (text.startsWith(name)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void membersEnteringAndLeavingShowInTheList() {
        // Only the local user is listed before anyone enters.
        assertEquals(1, list().getAdapter().getCount());

        MeetingRoomStandIn.memberEnters(9002, "bob", ATTENDER, true);
        MeetingRoomJoin.idle();
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(true, row("bob") != null);

        MeetingRoomStandIn.memberLeaves(9002);
        MeetingRoomJoin.idle();
        assertEquals(1, list().getAdapter().getCount());
        assertEquals(null, row("bob"));
    }

    @Test
    public void aMemberIsMutedOnlyWithTheRight() {
        MeetingRoomStandIn.memberEnters(9002, "bob", ATTENDER, true);
        MeetingRoomJoin.idle();
        ImageView audio = row("bob").findViewById(R.id.iv_user_audio);
        // Bob's audio icon starts disabled: the attender right has not been granted anything that
        // allows muting him.
        assertFalse(audio.isEnabled());

        // A right to broadcast others' video must not enable the audio icon.
        MeetingRoomStandIn.grant(ATTENDER, RolePermission.AUDIO, RolePermission.BROADCAST_OTHERS_VIDEO);
        MeetingRoomJoin.idle();
        assertFalse(row("bob").findViewById(R.id.iv_user_audio).isEnabled());

        MeetingRoomStandIn.grant(ATTENDER, RolePermission.AUDIO, RolePermission.BROADCAST_OTHERS_AUDIO);
        MeetingRoomJoin.idle();
        row("bob").findViewById(R.id.iv_user_audio).performClick();
        MeetingRoomJoin.idle();
        // With the right to broadcast others' audio, the tap reaches the room, and bob's audio
        // channel there drops to STATE_NONE.
        assertEquals(RoomUserInfo.STATE_NONE, MeetingRoomStandIn.member(9002).audioChannel.state);
    }
}
