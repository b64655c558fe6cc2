/*
 * Runs LoginManagerDialog.joinMeeting as a guest against a server started through StandIns, which
 * holds room 1001 with or without a password. The join's work is spread over the
 * MeetingCoreMessage looper and the main looper, so poll() idles both on every round until its
 * supplier returns something other than null. The tests cover three cases: a wrong password brings
 * the prompt back, an unknown room gives a toast, and a good join starts MeetingActivity with the
 * room id. The server is stopped after each test that started one.
 */
package com.drabefen.fastmeetingcloud.loginManager.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.InputPasswordDialog;

import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerDialogTest {

    private MeetingServerStandIn server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Up to 500 rounds. Each round idles the core message looper, advances the main looper by 50
     * ms and reads the supplier, then sleeps 20 ms if the value was null. Returning null after the
     * last round makes the callers' null checks fail.
     */
    private static <T> T poll(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The request carries an empty meeting password, so a protected room has to ask for it through
     * the dialog. The roomId can differ from room 1001, which is what the unknown-room case uses.
     */
    private Activity joinAsGuest(long roomId, String password) throws Exception {
        server = StandIns.startServer();
        StandIns.addRoom(server, 1001, "Weekly", password);
        LoginManager.INSTANCE.initialize();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent("INTENT_ACTION_JOIN_MEETING");
        intent.putExtra("roomId", roomId);
        intent.putExtra("nickname", "bob");
        intent.putExtra("meetingPassword", "");
        JoinRoomParam param = new JoinRoomParam();
        param.setJoinType(2);
        intent.putExtra("join_param", param);
        new LoginManagerDialog(activity).joinMeeting(intent);
        return activity;
    }

    /**
     * Only a latest dialog that is an InputPasswordDialog and still showing counts; a dismissed
     * one yields null and keeps poll waiting.
     */
    private static InputPasswordDialog passwordDialog() throws InterruptedException {
        return poll(() -> ShadowDialog.getLatestDialog() instanceof InputPasswordDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (InputPasswordDialog) ShadowDialog.getLatestDialog() : null);
    }

    private static void answer(InputPasswordDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.edtTxt_password)).setText(password);
        dialog.findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void roomWithPasswordAsksUntilTheRightOne() throws Exception {
        Activity activity = joinAsGuest(1001, "4321");
        answer(passwordDialog(), "1111");
        // After the wrong answer the prompt must show again, and no activity may have started yet.
        InputPasswordDialog again = passwordDialog();
        assertNull(shadowOf(activity).getNextStartedActivity());
        answer(again, "4321");
        // The right password lets the join start an activity.
        assertNotNull(poll(() -> shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void unknownRoomIsRefused() throws Exception {
        Activity activity = joinAsGuest(999, null);
        String toast = poll(ShadowToast::getTextOfLatestToast);
        // The toast text is compared word for word.
        assertEquals("The meeting room does not exist", toast);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guestJoinOpensTheMeeting() throws Exception {
        Activity activity = joinAsGuest(1001, null);
        Intent started = poll(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(started);
        assertEquals("com.drabefen.fastmeetingcloud.activity.MeetingActivity", started.getComponent().getClassName());
        // The room id is passed on as a long extra; the default of 0 would show it missing.
        assertEquals(1001L, started.getLongExtra("roomId", 0));
    }
}
