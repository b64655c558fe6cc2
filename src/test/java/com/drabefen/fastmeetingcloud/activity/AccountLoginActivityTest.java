/*
 * Drives the app from a fresh launch through the login screen against a local
 * MeetingServerStandIn, then checks where control lands and what PlatformConfig holds afterwards.
 * The static helpers chain in order: launch resets the start state and returns the first screen's
 * intent, openLoginScreen builds that screen and taps through to AccountLoginActivity, logIn fills
 * the fields and clicks, and waitForStart polls for the screen started next. Each test gets its
 * own server, started before it and stopped after it. Started intents are taken off the
 * application's queue as they are read, so each later check sees only the screens started after
 * that read.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.MmkvHelper;
import com.drabefen.fastmeetingcloud.Poll;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.sdk.utils.ShareUtil;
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
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.Map;

/**
 * Logging in from the program's start (launcher, start screen, "Log in") against the
 * meeting-server and engine stand-ins, auto-login at the next start, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    /**
     * Kept as a string and compared with an intent's component class name.
     */
    static final String ROOM_LIST = "com.drabefen.fastmeetingcloud.activity.RoomListActivity";

    private final Application app = RuntimeEnvironment.getApplication();
    private MeetingServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so recorded requests, accounts and addresses never carry from
        // one test into another.
        server = StandIns.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Launches the program (privacy accepted before) and returns the screen it opens.
     */
    static Intent launch(Application app) {
        // The privacy flag and the current version under the guide's key are written before the
        // start screen is built, as a returning user would have them.
        ShareUtil.setShare(app, "privacy_protocol", true);
        new MmkvHelper("Guide2Activity").putString("show_guide_version", AppUtils.getVersionName());
        // A new start of the program, as after the process was ended.
        ReflectionHelpers.setStaticField(StartUpActivity.class, "appStarted", false);
        Robolectric.buildActivity(StartUpActivity.class).setup();
        // Moves the main looper's clock on by 2 s so work the start screen posts with a delay has
        // run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null if the start screen started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The program's start up to the login screen: the start screen, its "Log in".
     */
    static AccountLoginActivity openLoginScreen(Application app) {
        // Without a stored login the launch leads to IssueActivity, which the logout test also
        // asserts, so its "Log in" opens the login screen.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, launch(app)).setup().get();
        issue.findViewById(R.id.tv_login).performClick();
        return Robolectric.buildActivity(AccountLoginActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Only fills in and clicks; the login runs on afterwards, so callers poll for its outcome.
     */
    static void logIn(AccountLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_txt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    static Intent waitForStart(Application app, String what) {
        // A one-slot array, because the lambda cannot assign a local variable; the intent it took
        // off the queue is kept for the return.
        Intent[] next = new Intent[1];
        Poll.until(what, 10000, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Consumes the room list's start intent, so later reads of the next started activity see only
     * what follows the login.
     */
    private void logInAsAlice() {
        AccountLoginActivity login = openLoginScreen(app);
        logIn(login, "alice", "secret");
        assertEquals(ROOM_LIST, waitForStart(app, "the room list").getComponent().getClassName());
    }

    @Test
    public void passwordLoginOpensTheRoomListAndKeepsTheToken() {
        logInAsAlice();
        // the home screen opens only for a logged-in user
        assertTrue(PlatformConfig.getInstance().isLoginStatus());
        assertTrue(PlatformConfig.getInstance().getCurrentUserInfo().getUserName().equals("alice"));
        assertTrue(!PlatformConfig.getInstance().getToken().isEmpty());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() {
        AccountLoginActivity login = openLoginScreen(app);
        // An empty password is refused on the screen itself, as the toast and the missing token
        // request below show.
        logIn(login, "alice", "");
        shadowOf(Looper.getMainLooper()).idle();
        // The input check: nothing is asked of the server.
        assertEquals(app.getString(R.string.account_login_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("OAUTH_GET_TOKEN"));
        logIn(login, "alice", "wrong");
        // The login button is enabled again once the refused request has finished, which is the
        // point where the toast can be read.
        Poll.until("the refusal", 10000, () -> login.findViewById(R.id.btn_login).isEnabled());
        // The screen shows the error of the refused token request.
        assertEquals("HTTP 400 Bad Request", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Accepts either a null or an empty token, since either means no login was kept.
        assertTrue(PlatformConfig.getInstance().getToken() == null || PlatformConfig.getInstance().getToken().isEmpty());
    }

    @Test
    public void withoutANetworkTheLoginFailsAndCanBeTriedAgain() {
        AccountLoginActivity login = openLoginScreen(app);
        // The shadow of LoginManager's own static ConnectivityManager is the one the login reads,
        // so setting no active network there takes effect.
        ConnectivityManager connectivity = ReflectionHelpers.getStaticField(LoginManager.class, "connectivityManager");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        logIn(login, "alice", "secret");
        // the login waits up to 30 s for a network
        Poll.until("the refusal", 40_000, () -> login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(app.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        // The refusal happens before any token request reaches the server.
        assertFalse(server.requests().contains("OAUTH_GET_TOKEN"));
    }

    @Test
    public void forgotPasswordOpensTheServersPage() {
        // The forgot-password page address comes from the server's address list, so it is added
        // before SettingsSteps.setServer makes this server the app's.
        server.addAddress("WS_FORGET_PASSWORD", Map.of("url", server.getBaseUrl() + "/forget"));
        SettingsSteps.setServer(server);
        openLoginScreen(app);
        Screens.touch(Screens.find("Forgot password?", false));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.getBaseUrl() + "/forget", page.getDataString());
    }

    @Test
    public void smsCodeLogin() {
        server.addAccount("13800000001", "unused", "Bob");
        AccountLoginActivity login = openLoginScreen(app);
        // The server as its setting screen saves it: its address list asked for and kept.
        URI address = URI.create(server.getBaseUrl());
        // The host and the port as a string are passed on, and the address list that comes back is
        // polled until the mobile-code address points at this server.
        LoginManager.INSTANCE.queryAddress(address.getHost(), String.valueOf(address.getPort()), true);
        Poll.until("the address list", 10000, () -> ServerManager.getInstance()
                .getAddress("INTERFACE_QUERY_MOBILECODE").startsWith(server.getBaseUrl()));
        login.findViewById(R.id.tv_noselect).performClick();
        ((EditText) login.findViewById(R.id.edt_txt_phone_number)).setText("13800000001");
        login.findViewById(R.id.tv_get_verify_code).performClick();
        Poll.until("the code", 10000, () -> server.lastCode("13800000001") != null);
        String code = server.lastCode("13800000001");

        ((EditText) login.findViewById(R.id.edt_txt_verify_code)).setText(code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        Poll.until("the refusal", 10000, () -> login.findViewById(R.id.btn_login).isEnabled());
        // The wrong code starts no screen; the right code on the same screen then opens the room
        // list.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.edt_txt_verify_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(ROOM_LIST, waitForStart(app, "the room list").getComponent().getClassName());
        assertEquals("13800000001", PlatformConfig.getInstance().getCurrentUserInfo().getUserName());
    }

    @Test
    public void nextStartLogsInWithTheStoredToken() {
        logInAsAlice();
        // After a login the launch goes to the login screen with autoLogin set, not to
        // IssueActivity.
        Intent next = launch(app);
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("autoLogin", false));
        // Building the screen from that intent is enough: it logs in with the stored token without
        // any field being filled.
        Robolectric.buildActivity(AccountLoginActivity.class, next).setup();
        assertEquals(ROOM_LIST, waitForStart(app, "the room list").getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheTokenAndTheNextStartAsksForLogin() {
        logInAsAlice();
        LinkEnterFinishActivity home = Robolectric.buildActivity(LinkEnterFinishActivity.class).setup().get();
        // The home screen is built after the login, so the logout acts on a logged-in session.
        home.logoutAndGoToLogin(false);
        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // After logout the token is an empty string, not null.
        assertEquals("", PlatformConfig.getInstance().getToken());
        // A new launch then shows the start screen that asks for login.
        assertEquals(IssueActivity.class.getName(), launch(app).getComponent().getClassName());
    }
}
