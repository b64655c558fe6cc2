/*
 * Drives a guest from the login screen's customer-service icon, through its guide, and then from
 * the start screen's join screen into room 20088 of the server listed first in the client config's
 * default-server list. The test starts a MeetingServerStandIn on that entry's port, so the app
 * reaches it without any server being chosen. The @After hook stops it again. The join counts as
 * done once the app starts MeetingActivity. The test then checks the room extra, the engine's room
 * state and that the room-info request reached the server.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.InputPasswordDialog;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;

/**
 * The customer-service room (20088) of the public server: from a fresh start (no server chosen)
 * the app uses the public server of its config (`<DefServer>`, played here by the server stand-in
 * on this machine), and a guest joins the room from the join screen's customer-service icon.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceRoomTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MeetingServerStandIn server;

    @After
    public void stopServer() {
        // Stops the server that the test itself created and started, so its port is free for the
        // next test.
        server.stop();
    }

    @Test
    public void aGuestJoinsTheCustomerServiceRoomOfThePublicServer() throws Exception {
        URI publicServer = URI.create("http://" + ConfConfig.getInstance().readClientConfig().lsDefServer[0]);
        server = new MeetingServerStandIn(publicServer.getPort());
        server.start();
        // The engine is given the server's own VERSION before any screen opens, so both report the
        // same version during the join.
        EngineStandIn.setServerVersion(MeetingServerStandIn.VERSION);
        // Registers room 20088 with its name on the running server, which is the room the
        // customer-service icon joins.
        StandIns.addRoom(server, 20088, "Customer service", null);

        AccountLoginActivity login = AccountLoginActivityTest.openLoginScreen(app);
        // Tapping the icon starts the guide, and the guide screen is then built from the intent
        // the application recorded.
        login.findViewById(R.id.iv_video_customer).performClick();
        VideoCustomerGuideActivity guide = Robolectric.buildActivity(VideoCustomerGuideActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.tv_video_customer_guide).performClick();
        // The guide's own button closes the guide rather than starting another screen.
        assertTrue(guide.isFinishing());

        // A fresh start screen is built from the launch intent, as on a new start of the app.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, AccountLoginActivityTest.launch(app))
                .setup().get();
        issue.findViewById(R.id.tv_join_meeting).performClick();
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View icon = join.findViewById(R.id.iv_video_customer);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // past the double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        icon.performClick();
        // The tap on the icon shows a password dialog, and the cast fails the test if the latest
        // dialog is of any other type.
        InputPasswordDialog ask = (InputPasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edtTxt_password)).setText("carol");
        // OK submits the text "carol" typed into the dialog's password field.
        ask.findViewById(R.id.btnOK).performClick();

        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polled value must be
        // stored, not fetched again.
        HomeSteps.until("the meeting screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MeetingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(20088L, next[0].getLongExtra("roomId", 0));
        assertTrue(EngineStandIn.isInRoom());
        // Proves the join asked the server for the room's details rather than relying only on the
        // engine.
        assertTrue(server.requests().contains("INTERFACE_QUERY_MEETINGROOMINFO_NEW"));
    }
}
