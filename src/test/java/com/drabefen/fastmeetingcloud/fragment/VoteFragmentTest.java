/*
 * Exercises VoteFragment against votes started through RoomTalkStandIn. Setup joins the room as
 * user 8001 and attaches the fragment, with its VotePresenter, to a bare activity. It then starts
 * vote 77, which has one question with the options pizza and noodles, and waits until the fragment
 * has built the question views. Each test acts on those views and reads the room's record of the
 * vote back through RoomTalkStandIn.vote. The last test instead builds the full meeting screen
 * around a timed vote. MeetingModel is released after each test, so no meeting state is carried
 * into the next one.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.fastmeetingcloud.VotePresenter;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteOption;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.RoomTalkStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/**
 * A vote the host starts in the room: choosing and submitting (the room counts it), submitting
 * with nothing chosen refused (the tip offers only its confirm), my choice still shown once sent,
 * the host closing the vote, and leaving the meeting while the vote counts down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteFragmentTest {

    /**
     * The id every lookup of the vote uses; the countdown test starts a second vote under this id
     * plus one.
     */
    private static final long VOTE_ID = 77;

    private VoteFragment fragment;

    @Before
    public void enterMeetingWithAVote() throws InterruptedException {
        MeetingRoomJoin.join(8001, "alice");
        MeetingModel.getInstance().setInitMeetingListener(productType -> { });
        MeetingRoomJoin.idle();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new VoteFragment();
        // The presenter is only constructed and its reference is dropped, so any link it needs to
        // the fragment is made inside its constructor.
        new VotePresenter(fragment);
        // commitNow attaches the fragment synchronously, so getView() already returns its layout
        // in the lines that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        VoteItem question = new VoteItem();
        question.type = 1;
        question.strContent = "Lunch?";
        question.lsOption = new VoteOption[]{option("pizza"), option("noodles")};
        VoteInfo vote = new VoteInfo();
        vote.voteId = VOTE_ID;
        vote.voteName = "Team lunch";
        vote.createUserId = 9002;
        vote.voteItems = new ArrayList<>();
        vote.voteItems.add(question);
        RoomTalkStandIn.startVote(vote);
        MeetingRoomJoin.idle();
        // The question views appear only after further main-looper work. The loop polls up to 500
        // times, sleeping 10 ms each round, which is about 5 s. If the views are still absent
        // after that, setup goes on and the tests fail at their first lookup.
        LinearLayout questions = fragment.getView().findViewById(R.id.vote_info_view);
        for (int i = 0; i < 500 && questions.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static VoteOption option(String text) {
        VoteOption option = new VoteOption();
        option.strText = text;
        return option;
    }

    @After
    public void leaveMeeting() {
        MeetingModel.getInstance().release();
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void chooseAndSubmit() {
        // Child 1 of the question container is taken as the first question's RadioGroup; option
        // index 1 is noodles.
        RadioGroup options = (RadioGroup) ((LinearLayout) view(R.id.vote_info_view)).getChildAt(1);
        options.getChildAt(1).performClick();
        view(R.id.send_result_btn).performClick();
        MeetingRoomJoin.idle();

        // The room's count must show exactly one vote, for noodles, and none for pizza.
        VoteInfo counted = RoomTalkStandIn.vote(VOTE_ID);
        assertEquals(0, counted.voteItems.get(0).lsOption[0].votedCount);
        assertEquals(1, counted.voteItems.get(0).lsOption[1].votedCount);
        // Once the answer is sent, the over button takes the send button's place.
        assertEquals(View.VISIBLE, view(R.id.over_vote_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.send_result_btn).getVisibility());
    }

    @Test
    public void submittingWithNothingChosenIsRefused() {
        view(R.id.send_result_btn).performClick();
        MeetingRoomJoin.idle();

        // With nothing chosen, a tip dialog is shown instead of a submission, and the room's
        // counts stay at zero.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DoubleButtonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, RoomTalkStandIn.vote(VOTE_ID).voteItems.get(0).lsOption[1].votedCount);
        assertEquals(View.VISIBLE, view(R.id.send_result_btn).getVisibility());
    }

    @Test
    public void theTipOffersNoCancelAndTheSentChoiceStaysShown() throws InterruptedException {
        view(R.id.send_result_btn).performClick();
        MeetingRoomJoin.idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip's left (cancel) button is not shown, so its confirm is the only way out.
        assertFalse(tip.findViewById(R.id.left_button).isShown());
        // Confirming closes the tip; the real submission follows.
        tip.findViewById(R.id.right_button).performClick();

        LinearLayout questions = (LinearLayout) view(R.id.vote_info_view);
        View options = questions.getChildAt(1);
        ((RadioGroup) options).getChildAt(1).performClick();
        view(R.id.send_result_btn).performClick();
        MeetingRoomJoin.idle();
        // Sending rebuilds the options, so the loop waits until child 1 is a different view from
        // the one tapped. It uses the same cap of about 5 s.
        for (int i = 0; i < 500 && questions.getChildAt(1) == options; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RadioButton chosen = (RadioButton) ((RadioGroup) questions.getChildAt(1)).getChildAt(1);
        // The rebuilt option stays checked and can no longer be tapped.
        assertTrue(chosen.isChecked() && !chosen.isEnabled());
        StateListDrawable box = (StateListDrawable) chosen.getButtonDrawable();
        // Although the option is disabled, its box must draw the checked-and-enabled state
        // drawable, so the sent choice looks chosen rather than greyed out.
        int checkedLook = box.findStateDrawableIndex(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled});
        assertSame(box.getStateDrawable(checkedLook), box.getCurrent());
    }

    @Test
    public void theHostClosesTheVote() {
        assertEquals(View.VISIBLE, view(R.id.vote_content_scrollView).getVisibility());
        // When the host closes the vote, the room drops it. The content and the send button become
        // INVISIBLE, not GONE.
        RoomTalkStandIn.closeVote(VOTE_ID);
        MeetingRoomJoin.idle();

        assertNull(RoomTalkStandIn.vote(VOTE_ID));
        assertEquals(View.INVISIBLE, view(R.id.vote_content_scrollView).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.send_result_btn).getVisibility());
    }

    @Test
    public void leavingWhileTheVoteCountsDownClosesQuietly() throws IOException {
        // Joins the full meeting and grants the camera and microphone. It starts a second vote
        // with a 5-minute duration and has the chair lay out the data area with a vote block
        // pointing at that vote, so the meeting screen shows VoteFragment while the countdown
        // runs.
        InMeeting.join();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ActivityController<MeetingActivity> meeting = InMeeting.screen();
        VoteInfo timed = RoomTalkStandIn.vote(VOTE_ID);
        // The fetched vote is given a new id and a duration before being started, so the second
        // vote carries the first one's question.
        timed.voteId = VOTE_ID + 1;
        timed.durationMinute = 5;
        RoomTalkStandIn.startVote(timed);
        RoomWndState layout = new RoomWndState();
        layout.layoutType = RoomWndState.LAYOUT_DATA;
        layout.fullDataBlock = new RoomWndState.DataBlock();
        layout.fullDataBlock.dataType = RoomWndState.DATA_TYPE_VOTE;
        layout.fullDataBlock.dataID = timed.voteId;
        MeetingRoomStandIn.chairLaysOut(layout);
        MeetingRoomJoin.idle();
        assertTrue(InMeeting.panel(meeting.get(), VoteFragment.class).isVisible());

        // Leave is found and touched twice, each time found afresh. A screenshot of the screen
        // between the two touches is saved, and after the second touch the activity must be
        // finishing.
        Screens.touch(Screens.find("Leave", false));
        MeetingRoomJoin.idle();
        Screens.save(new File("target/screens/vote-leave.png"));
        Screens.touch(Screens.find("Leave", false));
        MeetingRoomJoin.idle();
        assertTrue(meeting.get().isFinishing());
        // The activity is taken down to destroy, then the main looper is advanced 3 s so a pending
        // countdown step would run after destroy. The test passes only if nothing throws.
        meeting.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
