/*
 * Tests the guest join screen opened from the start screen, and the join history of the logged-in
 * join screen. The tests run against a MeetingServerStandIn that is set as the app's server and
 * always holds room 1001. The first test checks the input filters and the error toast. It then
 * joins with the mic switch flipped and expects a reopened join screen to keep the switch. The
 * second test installs JoinRecordEndpoints and joins two rooms. It then picks, deletes and clears
 * history entries, checking both the form field and the server's records.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.InputPasswordDialog;
import com.drabefen.fastmeetingcloud.view.BottomSelectDialog;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.standin.server.JoinRecordEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Joining by room number and nickname on the join screen: its checks, the join, the join history
 * of a logged-in user (on the home screen's join screen). The customer-service room:
 * CustomerServiceRoomTest.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingActivityTest {

    /**
     * The class name is compared with the started intent's component.
     */
    private static final String MEETING = "com.drabefen.fastmeetingcloud.activity.MeetingActivity";

    private final Application app = RuntimeEnvironment.getApplication();
    private MeetingServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // Runs before each test: a new server is started, set as the app's server and given room
        // 1001.
        server = StandIns.startServer();
        SettingsSteps.setServer(server);
        StandIns.addRoom(server, 1001, "Weekly", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The program's start up to the join screen: the start screen, its "Join meeting". */
    private ActivityController<JoinMeetingActivity> openJoinScreen() {
        // The start screen is built from the launch intent, and its join button starts the join
        // screen.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, AccountLoginActivityTest.launch(app))
                .setup().get();
        issue.findViewById(R.id.tv_join_meeting).performClick();
        return Robolectric.buildActivity(JoinMeetingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Advances the main clock a second before clicking, so consecutive taps within a test are
     * never caught by the guard.
     */
    private static void tap(View view) {
        // past the join button's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Waits for the next started screen, which must be the meeting screen, and returns its intent;
     * each call removes that intent, so the next call sees only a later start.
     */
    private Intent meetingStarted() {
        Intent[] next = new Intent[1];
        HomeSteps.until("the meeting screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MEETING, next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void formRefusesBadInputThenJoinsWithTheSwitchesKept() {
        JoinMeetingActivity join = openJoinScreen().get();
        EditText room = join.findViewById(R.id.edt_meeting_room_number);
        EditText nickname = join.findViewById(R.id.edt_nickname);
        View button = join.findViewById(R.id.btn_join_meeting);

        room.setText("1");
        nickname.setText("bob");
        // A one-digit room number leaves the join button disabled, even with a valid nickname.
        assertFalse(button.isEnabled());
        nickname.setText("bo b");
        // A nickname containing a space is rejected as a whole and the field is left empty; the
        // space is not just stripped.
        assertEquals("", nickname.getText().toString());
        nickname.setText("bob\uD83D\uDE00");
        // A nickname with an emoji, written as a surrogate pair, is rejected the same way.
        assertEquals("", nickname.getText().toString());
        nickname.setText("b".repeat(40));
        // Overlong input is cut to the first 32 characters rather than refused.
        assertEquals(32, nickname.length());
        room.setText("10a1");
        // A four-character room number enables the button, but the letter in it is refused on the
        // tap with the room_id_invalid toast.
        tap(button);
        // Idling runs the posted toast, so the latest toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.room_id_invalid), ShadowToast.getTextOfLatestToast());

        CheckBox mic = join.findViewById(R.id.switch_mic);
        // The current state is flipped, so a default value could not pass the check on the
        // reopened screen.
        boolean micOn = !mic.isChecked();
        mic.setChecked(micOn);
        room.setText("1001");
        nickname.setText("bob");
        tap(button);
        assertEquals(1001L, meetingStarted().getLongExtra("roomId", 0));
        // A second join screen shows the switch as it was left, so the setting is kept across
        // screens.
        assertEquals(micOn, ((CheckBox) openJoinScreen().get().findViewById(R.id.switch_mic)).isChecked());
    }

    @Test
    public void historyReusesARoomDeletesOneAndClears() {
        // Installed before login, so the join records of the logged-in user are stored on this
        // server.
        JoinRecordEndpoints records = JoinRecordEndpoints.install(server);
        StandIns.addRoom(server, 1002, "Daily", null);
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        tap(home.findViewById(R.id.linear_join_meeting));
        ActivityController<JoinRoomActivity> controller = Robolectric.buildActivity(JoinRoomActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        JoinRoomActivity join = controller.get();
        EditText room = join.findViewById(R.id.edt_meeting_room_number);
        // Joins 1002 and then 1001, each time waiting for the server's record, so 1001 is the
        // newest entry.
        for (String past : new String[]{"1002", "1001"}) {
            room.setText(past);
            tap(join.findViewById(R.id.btn_join_meeting));
            meetingStarted();
            HomeSteps.until("the record", () -> records.joinValues("alice").contains(past));
        }
        // Pausing and resuming makes the screen load the history again. The newest entry, 1001, is
        // then put into the field.
        controller.pause().resume();
        View arrow = join.findViewById(R.id.iv_input_arrow);
        HomeSteps.until("the history", () -> arrow.getVisibility() == View.VISIBLE);
        assertEquals("1001", room.getText().toString());

        arrow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomSelectDialog);
        // The dialog's content root holds the list as its first child. Each row of the list has
        // the room as child 0 and a delete control as child 1. Row 1 is 1002, because 1001, the
        // newest, is row 0.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("1002", room.getText().toString());

        arrow.performClick();
        ((ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        // Deleting row 1 removes 1002, which leaves only 1001 on the server.
        HomeSteps.until("one deleted", () -> records.joinValues("alice").equals(List.of("1001")));
        HomeSteps.until("the rest shown", () -> room.getText().toString().equals("1001"));
        // The open dialog's list shrinks to the one remaining entry.
        assertEquals(1, ((BottomSelectDialog<?>) dialog).getItemCount());

        // The clear control is the second child of the dialog's content root.
        TextView clear = (TextView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        clear.performClick();
        // With the history empty, the arrow is hidden and the field is emptied.
        HomeSteps.until("all cleared", () -> arrow.getVisibility() == View.GONE);
        assertTrue(records.joinValues("alice").isEmpty());
        assertEquals("", room.getText().toString());
    }
}
