/*
 * Tests the SDK's server setup, login and logout against a meeting server started before each test
 * and stopped after it. SdkCaller makes the SDK calls and returns the events reported as strings,
 * which each test compares. The server records the request kinds it received, so a test can check
 * what the SDK asked for.
 */
package com.drabefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * OpenApi's setServer, login and logout, called on FastMeetingSDK as a caller does.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MeetingServerStandIn server;

    /**
     * A fresh server per test, so requests() lists only this test's calls.
     */
    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void setServerAsksTheServerForItsServices() {
        // The single event both confirms the call and names the server type, which serverType()
        // then reports.
        assertEquals(List.of("success private"), SdkCaller.setServer(server));
        assertTrue(server.requests().contains("ADDRESSES"));
        assertEquals("private", FastMeetingSDK.getInstance().serverType());
    }

    @Test
    public void aPrivateServerOfANewerMajorVersionIsTaken() {
        // The engine reports a server major version above the client's. setServer must still
        // succeed with the private type.
        EngineStandIn.setServerVersion("5.0.0");
        assertEquals(List.of("success private"), SdkCaller.setServer(server));
    }

    @Test
    public void loginKeepsTheUserAndLogoutForgetsIt() {
        SdkCaller.setServer(server);
        // Logging in also fetches the local-features config. The login flag and user id are then
        // read back from PlatformConfig.
        assertEquals(List.of("success"), SdkCaller.login("alice", "secret"));
        assertTrue(server.requests().contains("PRIVATE_CONFIG_LOCALFEATURES"));
        assertTrue(PlatformConfig.getInstance().isLoginStatus());
        assertEquals("alice", PlatformConfig.getInstance().getCurrentUserInfo().getUserId());

        FastMeetingSDK.getInstance().logout();
        assertFalse(PlatformConfig.getInstance().isLoginStatus());
    }

    @Test
    public void loginWithWrongPasswordFails() {
        SdkCaller.setServer(server);
        List<String> events = SdkCaller.login("alice", "wrong");
        // events.toString() is the failure message, so a failed assert shows what did arrive. A
        // wrong password must report "failed" and leave the login flag off.
        assertTrue(events.toString(), events.contains("failed"));
        assertFalse(PlatformConfig.getInstance().isLoginStatus());
    }
}
