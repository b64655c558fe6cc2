package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.MmkvHelper;
import com.drabefen.fastmeetingcloud.Poll;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.sdk.utils.ShareUtil;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Logging in on the login screen against the meeting-server and engine stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MeetingServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The program's start up to the login screen: the launcher (privacy accepted before), the
     * start screen, its "Log in".
     */
    private AccountLoginActivity openLoginScreen() {
        ShareUtil.setShare(app, "privacy_protocol", true);
        new MmkvHelper("Guide2Activity").putString("show_guide_version", AppUtils.getVersionName());
        Robolectric.buildActivity(StartUpActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        issue.findViewById(R.id.tv_login).performClick();
        return Robolectric.buildActivity(AccountLoginActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void passwordLoginOpensTheRoomList() {
        ShadowLog.stream = System.out;
        com.drabefen.sdk.kit.logger.Log.setLogger(new com.drabefen.sdk.kit.logger.ILog() {
            public void debug(String t, String m) { System.out.println("D " + t + " " + m); }
            public void verbose(String t, String m) { System.out.println("V " + t + " " + m); }
            public void info(String t, String m) { System.out.println("I " + t + " " + m); }
            public void error(String t, String m) { System.out.println("E " + t + " " + m); }
            public void error(String t, String m, Exception e) { System.out.println("E " + t + " " + m + " " + e); }
            public void warn(String t, String m) { System.out.println("W " + t + " " + m); }
        });
        AccountLoginActivity login = openLoginScreen();
        ((EditText) login.findViewById(R.id.edt_txt_username)).setText("alice");
        ((EditText) login.findViewById(R.id.edt_txt_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        try {
        Poll.until("the room list", 10000, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        } finally {
        System.out.println("REQUESTS " + server.requests());
        }
        assertEquals("com.drabefen.fastmeetingcloud.activity.RoomListActivity", next[0].getComponent().getClassName());
    }
}
