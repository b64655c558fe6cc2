/*
 * Follows a vote from the meeting screen's share menu to the vote screen and back with the room's
 * count. The test starts vote 77 in the room and opens the share items panel. It lays out that
 * panel's grid by hand, strokes the first item and confirms, which brings up VoteFragment. It then
 * checks that the options and the send button fit in the window, sends a choice and waits for the
 * options to be rebuilt. Teardown stops sharing and releases both MeetingModel and VoteModel, so
 * the next test starts with no share and no vote.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VoteModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteOption;
import com.drabefen.nativeapi.standin.RoomTalkStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A vote the chair starts, reached from the meeting screen: it is one of the shared items; picked
 * there, the vote screen shows its options in its scroll area above the send button, and once
 * sent the room's count comes back to the vote screen with my choice kept and the vote over (its
 * options no longer take a tap).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoteShareTest {

    @After
    public void leaveMeeting() {
        ScreenShareManager.getInstance().stopShare();
        MeetingModel.getInstance().release();
        VoteModel.releaseInstance();
    }

    /**
     * The options of the first question once the vote screen has built them (again: not those
     * given).
     */
    private static RadioGroup options(VoteFragment vote, View before) throws InterruptedException {
        // Waits, up to 500 rounds of 10 ms, until the question views exist and child 1 is no
        // longer the given view; null means any first build will do. Child 1 is returned even when
        // the wait times out, so a timeout shows up as the later assertNotSame failing.
        LinearLayout questions = vote.getView().findViewById(R.id.vote_info_view);
        for (int i = 0; i < 500 && (questions.getChildCount() == 0 || questions.getChildAt(1) == before); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (RadioGroup) questions.getChildAt(1);
    }

    @Test
    public void aVoteIsPickedFromTheSharedItemsSentAndCounted() throws InterruptedException {
        InMeeting.join();
        MeetingActivity meeting = InMeeting.open();
        VoteItem question = new VoteItem();
        question.type = 1;
        question.strContent = "Lunch?";
        question.lsOption = new VoteOption[]{new VoteOption(), new VoteOption()};
        question.lsOption[0].strText = "pizza";
        question.lsOption[1].strText = "noodles";
        VoteInfo vote = new VoteInfo();
        vote.voteId = 77;
        vote.voteName = "Team lunch";
        vote.createUserId = 9002;
        vote.voteItems = new ArrayList<>();
        vote.voteItems.add(question);
        RoomTalkStandIn.startVote(vote);
        MeetingRoomJoin.idle();

        InMeeting.share(meeting, R.string.share_menu_items);
        SwitchWhiteBoardFragment items = InMeeting.panel(meeting, SwitchWhiteBoardFragment.class);
        GridView grid = items.getView().findViewById(R.id.switch_white_board_gridView);
        // A GridView creates item views only once it is measured and laid out, so exact specs of
        // 1000 by 2000 are used.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        // A stroke that starts and ends at (10, 10) on the first grid item's inner view picks that
        // item before the panel's complete button confirms it.
        MeetingScreen.stroke(((ViewGroup) grid.getChildAt(0).findViewById(R.id.item_container)).getChildAt(0), 10, 10, 10, 10);
        InMeeting.tap(items.getView().findViewById(R.id.complete_button));

        VoteFragment screen = InMeeting.panel(meeting, VoteFragment.class);
        assertTrue(screen.isVisible());
        RadioGroup options = options(screen, null);
        View send = screen.getView().findViewById(R.id.send_result_btn);
        View root = meeting.getWindow().getDecorView();
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // The send button must be shown and its bottom edge must lie within the window's height,
        // so the options cannot push it off screen.
        assertTrue(send.isShown() && at[1] + send.getHeight() <= root.getHeight());
        options.getChildAt(1).getLocationInWindow(at);
        // The second option's top edge must also fall inside the window.
        assertTrue(at[1] < root.getHeight());

        InMeeting.tap(options.getChildAt(1));
        InMeeting.tap(send);
        // The count is read straight after the two taps, with no further idle.
        assertEquals(1, RoomTalkStandIn.vote(77).voteItems.get(0).lsOption[1].votedCount);
        RadioGroup counted = options(screen, options);
        // The vote screen rebuilds the options once the count returns, so a new RadioGroup
        // replaces the one tapped.
        assertNotSame(options, counted);
        assertTrue(((RadioButton) counted.getChildAt(1)).isChecked());

        // A touch on pizza after sending changes nothing: the options are disabled, and noodles
        // stays checked.
        MeetingScreen.stroke(counted.getChildAt(0), 10, 10, 10, 10);
        assertFalse(((RadioButton) counted.getChildAt(0)).isChecked());
        assertTrue(((RadioButton) counted.getChildAt(1)).isChecked());
        assertFalse(counted.getChildAt(0).isEnabled());
        assertTrue(screen.getView().findViewById(R.id.over_vote_btn).isShown());
    }
}
