/*
 * Runs the login screen's server setting against a server that is started but not yet chosen, then
 * checks the choice, the history and the login that follows. The test opens the setting from the
 * login screen's icon, enters the server's host and port, and waits until the check finishes the
 * screen. A second setting screen then lists that single server in its history popup, deletes it,
 * and fails a check against a port where nothing listens. Logging in afterwards still reaches the
 * room list through the server, which records the token request.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drabefen.fastmeetingcloud.Poll;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URI;

/**
 * Choosing the meeting server on the server setting screen (from the login screen's settings
 * icon): the server answers with its services, is kept in the history, and the login then goes to
 * it; a server that does not answer is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingActivityTest {

    /**
     * Activities here are started through the application, so their intents are read from its
     * shadow, as are the popup and the toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MeetingServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // Because this server is not set as the app's server, the setting screen first opens with
        // its switch off.
        server = StandIns.startServerNotChosen();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void savedServerIsKeptInTheHistoryAndLoggedInTo() throws Exception {
        AccountLoginActivity login = AccountLoginActivityTest.openLoginScreen(app);
        login.findViewById(R.id.iv_setting).performClick();
        ServerSettingActivity setting = Robolectric.buildActivity(ServerSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertFalse(((CheckBox) setting.findViewById(R.id.cb_switch)).isChecked());

        URI address = URI.create(server.getBaseUrl());
        // Turning the switch on gives the manual setup that is asserted after the check.
        setting.findViewById(R.id.rl_server_setting_switch).performClick();
        ((EditText) setting.findViewById(R.id.et_server_address)).setText(address.getHost());
        ((EditText) setting.findViewById(R.id.et_server_port)).setText(String.valueOf(address.getPort()));
        setting.findViewById(R.id.tv_one_call).performClick();
        // The screen finishes only once the server has answered the check, with up to 10 s
        // allowed.
        Poll.until("the server's answer", 10000, setting::isFinishing);
        assertTrue(ServerManager.getInstance().isManualSetup());
        assertEquals(String.valueOf(address.getPort()), ServerManager.getInstance().currentServer().getPort());

        // The history lists the server; deleting it empties the history.
        ServerSettingActivity again = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
        again.findViewById(R.id.iv_spinner).performClick();
        PopupWindow list = shadowOf(app).getLatestPopupWindow();
        // The popup's content keeps its rows in its first child, and each row's second child is
        // the control that deletes that server.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.getContentView()).getChildAt(0);
        assertEquals(1, rows.getChildCount());
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        // Deleting the only entry empties the stored history and closes the popup.
        assertTrue(ServerManager.getInstance().addresses().isEmpty());
        assertFalse(list.isShowing());

        // A port where nothing answers fails the check; the server set before stays.
        try (ServerSocket closed = new ServerSocket(0)) {
            ((EditText) again.findViewById(R.id.et_server_port)).setText(String.valueOf(closed.getLocalPort()));
        }
        again.findViewById(R.id.tv_one_call).performClick();
        String failed = app.getString(R.string.LoadEntrance_Failed);
        Poll.until("the failed check", 10000, () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        again.finish();

        // The login after the failed check must still go to the server chosen first, as its
        // recorded OAUTH_GET_TOKEN request shows.
        AccountLoginActivityTest.logIn(login, "alice", "secret");
        assertEquals(AccountLoginActivityTest.ROOM_LIST,
                AccountLoginActivityTest.waitForStart(app, "the room list").getComponent().getClassName());
        assertTrue(server.requests().contains("OAUTH_GET_TOKEN"));
    }
}
