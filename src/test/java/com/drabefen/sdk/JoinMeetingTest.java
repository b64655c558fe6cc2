/*
 * Joins room 81001, named "Board room" with password "1234", on a fresh server for each test. One
 * shared callback records the room info, any password prompt and the outcome, and it answers
 * prompts with typedPassword. join() starts joinMeeting and waits for a final outcome. The three
 * cases are: a logged-in user who gives the password, a guest who is prompted, and a room the
 * server does not have.
 */
package com.drabefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.JoinMeetingCallback;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.open.pojo.InputPassword;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * OpenApi's joinMeeting, called on FastMeetingSDK as a caller does: the room's info from the
 * server, then the engine starts the room, asking for its password.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingTest {

    private MeetingServerStandIn server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The password the callback types in when prompted; it stays null unless a test sets it before
     * joining.
     */
    private String typedPassword;

    private final JoinMeetingCallback callback = new JoinMeetingCallback() {
        @Override
        public void onStart(Procedure procedure) {
        }

        @Override
        public void onState(int step, String prompt) {
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onFailed() {
            events.add("failed");
        }

        @Override
        public void onGetRoomInfo(PreRoomInfo info) {
            events.add("room " + info.getRoomName());
        }

        @Override
        public void onInputPassword(boolean needCheckLength, InputPassword answer) {
            events.add("password?");
            // Answers from inside the callback with the test's password, passing false as the
            // first argument.
            answer.inputPassword(false, typedPassword);
        }

        @Override
        public void onBlockFailed(FsProcessStep step, int code, String message) {
            events.add(step + " " + code);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        StandIns.addRoom(server, 81001, "Board room", "1234");
        SdkCaller.setServer(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Only "success" or "failed" ends the wait; block failures are recorded but the wait goes on
     * until the 10 s limit.
     */
    private void join(JoinMeetingParam param) {
        FastMeetingSDK.getInstance().joinMeeting(param, callback);
        SdkCaller.until(() -> events.contains("success") || events.contains("failed"));
    }

    @Test
    public void loggedInUserEntersWithTheRoomPasswordGiven() {
        SdkCaller.login("alice", "secret");
        // The password is in the parameters, so no "password?" event comes between the room info
        // and success.
        join(new JoinMeetingParam(81001, "alice", "1234"));

        assertEquals(List.of("room Board room", "success"), events);
        assertTrue(EngineStandIn.isInRoom());
    }

    @Test
    public void guestIsAskedForThePasswordUntilItIsRight() {
        typedPassword = "1234";
        // A guest joins with an empty password and the flag set to true; the prompt comes once,
        // and answering "1234" leads to success.
        join(new JoinMeetingParam(81001, "Bob", "", "", true));

        assertEquals(List.of("room Board room", "password?", "success"), events);
        assertTrue(EngineStandIn.isInRoom());
    }

    @Test
    public void unknownRoomIsRefusedByTheServer() {
        // Room 81002 was never added to the server.
        join(new JoinMeetingParam(81002, "Bob", "", "", true));

        // contains rather than an exact list, because block failure entries may come before
        // "failed"; the list is printed if the check fails.
        assertTrue(events.toString(), events.contains("failed"));
        assertFalse(EngineStandIn.isInRoom());
    }
}
