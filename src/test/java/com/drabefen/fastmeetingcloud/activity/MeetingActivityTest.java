/*
 * Runs under a plain Application, so setup initializes the app and the SDK itself. It then has
 * EngineStandIn open room 8001 and joins it as alice with attender rights to audio and video. The
 * join dialog's ENTER_MEETING_ROOM success, called on a bare AppCompatActivity, supplies the
 * intent that builds MeetingActivity. After every action the test calls MeetingRoomJoin.idle so
 * engine events reach the screen. MeetingRoomStandIn plays other members and the chair. @After
 * releases MeetingModel, so no room state carries into the next test.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.SdkInitializer;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.ixrodor.meeting.MeetingModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The meeting screen as the join path opens it: the engine enters room 8001 ("Weekly"), the join
 * dialog's ENTER_MEETING_ROOM success starts MeetingActivity, which shows the room and the local
 * user's state; members' videos are laid out (main speaker big, the others in the strip, one
 * chosen full screen); the chair's requests reach my toolbar; leaving goes through the exit
 * dialog. (Sharing from the toolbar's share menu: ShareMenuTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingActivityTest {

    /**
     * The attender right as a byte, used both for the local grants and for the members who enter.
     */
    private static final byte ATTENDER = RoomUserInfo.USERRIGHT_ATTENDER;

    private AppCompatActivity home;
    private ActivityController<MeetingActivity> controller;
    private MeetingActivity meeting;

    @Before
    public void enterMeeting() {
        // The test uses a plain Application class, so the app's initializers are called here
        // explicitly.
        AppInitializer.init(RuntimeEnvironment.getApplication());
        SdkInitializer.getInstance().init();
        EngineStandIn.openRoom(8001, "Weekly", null);
        MeetingRoomJoin.join(8001, "alice");
        // Audio and video are granted to attenders before the meeting screen is built and reads
        // the local user's rights.
        MeetingRoomStandIn.grant(ATTENDER, RolePermission.AUDIO, RolePermission.VIDEO);
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog below is built on this activity, so an AppCompat theme is set before it is
        // created.
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // The dialog's success for ENTER_MEETING_ROOM is what starts MeetingActivity from the
        // given activity; the intent is then taken from that activity's shadow.
        new LoginManagerDialog(home).onSuccess(FsProcessStep.ENTER_MEETING_ROOM, null, 0L, 0L);
        Intent started = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(MeetingActivity.class, started).setup();
        meeting = controller.get();
        // Drains the engine events produced by the join, so every test starts from a screen that
        // already shows the room.
        MeetingRoomJoin.idle();
    }

    @After
    public void release() {
        // Releasing the model ends the session, so the next test's join starts from an empty
        // state.
        MeetingModel.getInstance().release();
    }

    @Test
    public void enteringShowsTheRoomAndMyState() {
        assertEquals("Weekly", ((TextView) meeting.findViewById(R.id.tv_meeting_title)).getText().toString());
        TextView mic = meeting.findViewById(R.id.tv_toolbar_audio);
        // A selected mic control means the local mic is open on entering.
        assertTrue(mic.isSelected());
        // the settings' speaker switch (on): the meeting is heard on the loudspeaker
        assertTrue(((AudioManager) meeting.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        // One tap closes the mic, which changes both the selection and the label.
        mic.performClick();
        MeetingRoomJoin.idle();
        assertFalse(mic.isSelected());
        assertEquals(meeting.getString(R.string.meeting_toolbar_mic_off), mic.getText().toString());
    }

    @Test
    public void leavingThroughTheExitDialogExitsTheRoom() {
        meeting.findViewById(R.id.tv_meeting_exit).performClick();
        MeetingRoomJoin.idle();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        // The exit dialog's right button confirms the exit.
        exitDialog.findViewById(R.id.right_button).performClick();
        MeetingRoomJoin.idle();

        assertTrue(meeting.isFinishing());
        // The engine's room state is checked only after the full lifecycle down to destroy, so the
        // screen's teardown is part of what is tested.
        controller.pause().stop().destroy();
        MeetingRoomJoin.idle();
        assertFalse(EngineStandIn.isInRoom());
    }

    @Test
    public void membersVideosAreLaidOutAndOneGoesFullScreen() {
        // Two members enter with video open, and carol is made speaker. Carol then takes the big
        // view, and bob is the only view in the strip.
        MeetingRoomStandIn.memberEnters(9002, "bob", ATTENDER, true);
        MeetingRoomStandIn.memberEnters(9003, "carol", ATTENDER, true);
        MeetingRoomStandIn.memberOpensVideo(9002, true);
        MeetingRoomStandIn.memberOpensVideo(9003, true);
        MeetingRoomStandIn.chairMakesSpeaker(9003);
        MeetingRoomJoin.idle();

        ViewGroup big = fragment(VideoFragment.class).getView().findViewById(R.id.big_video_layout);
        assertEquals("carol", ((VideoScreenView) big.getChildAt(0)).getDisplayName().toString());
        List<VideoScreenView> strip = ((ScrollVideoLayout) meeting.findViewById(R.id.scroll_video_layout)).getVideoViews();
        assertEquals(1, strip.size());
        assertEquals("bob", strip.get(0).getDisplayName().toString());

        // Two clicks on bob's strip view in a row open the full-screen fragment for bob.
        strip.get(0).performClick();
        strip.get(0).performClick();
        MeetingRoomJoin.idle();
        Fragment full = fragment(VideoFullScreenFragment.class);
        assertTrue(full.isVisible());
        ViewGroup fullLayout = full.getView().findViewById(R.id.big_video_layout);
        assertEquals("bob", ((VideoScreenView) fullLayout.getChildAt(0)).getDisplayName().toString());
    }

    @Test
    public void theChairsRequestsReachMyToolbar() {
        TextView mic = meeting.findViewById(R.id.tv_toolbar_audio);
        TextView camera = meeting.findViewById(R.id.tv_toolbar_video);
        // A tap on the camera control turns it off while the mic stays on. The chair's mute and
        // video request then flip both states.
        camera.performClick();
        MeetingRoomJoin.idle();
        assertTrue(mic.isSelected());
        assertFalse(camera.isSelected());

        // The mute is aimed at the local user's own id, taken from the session manager.
        MeetingRoomStandIn.chairMutes(MeetingSessionManager.getInstance().getLocalUser().getUserId());
        MeetingRoomStandIn.chairAsksForVideo();
        MeetingRoomJoin.idle();
        assertFalse(mic.isSelected());
        assertTrue(camera.isSelected());
    }

    @Test
    public void theWatermarkSetTwiceStaysOffOnceTurnedOff() {
        ViewGroup content = meeting.findViewById(android.R.id.content);
        // The number of views before the watermark is the baseline for both checks.
        int views = content.getChildCount();
        MeetingRoomConfState room = MeetingModule.getInstance().getRoomConfState();
        // The watermark is set on twice, and the count must grow by exactly one view.
        room.waterMarkStat(true, 1);
        room.waterMarkStat(true, 1);
        MeetingRoomJoin.idle();
        assertEquals(views + 1, content.getChildCount());

        room.waterMarkStat(false, 1);
        MeetingRoomJoin.idle();
        // 70 s of main-looper clock lets any delayed watermark work run, and the count must still
        // be back at the baseline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        MeetingRoomJoin.idle();
        assertEquals(views, content.getChildCount());
    }

    /**
     * Only the activity's top-level fragments are searched, and the first one of the type is
     * returned; null means none was found.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : meeting.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
