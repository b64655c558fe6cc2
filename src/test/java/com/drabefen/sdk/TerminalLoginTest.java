/*
 * Covers a terminal's start with TerminalLoginFlow against a fresh server that each test starts.
 * The server's endpoints register devices and record activation and version reports. The callback
 * records activation, login and block failures as strings. A registered serial is activated, logs
 * in and reports its versions; an unknown serial fails at LOGIN and makes no token request. A
 * third test waits until HstTerminalManager is connected and has reported its state. It then sets
 * a bind listener and asks to bind box BOX-7, checking the answer and the box set.
 */
package com.drabefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabefen.manager.meeting.HstTerminalManager;
import com.drabefen.nativeapi.standin.TerminalStandIn;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.TerminalLoginStateCallback;
import com.drabefen.sdk.flow.premeeting.TerminalLoginFlow;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.OpenApiEndpoints;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A meeting terminal's start: device activation by serial number, terminal login, and the report
 * of its versions; a device the server does not accept is never activated and cannot log in. A
 * terminal that logged in goes online on the box server its settings name (assets/terminal.xml)
 * and binds its work area to a meeting box.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalLoginTest {

    private MeetingServerStandIn server;
    private OpenApiEndpoints endpoints;
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Block failures are rendered as "step code", with " needActive" added when the flag is true.
     */
    private final TerminalLoginStateCallback callback = new TerminalLoginStateCallback() {
        @Override public void onStart() { }
        @Override public void onState(FsProcessStep step) { }
        @Override public void onSuccess(String accessToken, String refreshToken, String type) {
            events.add("logged in");
        }
        @Override public void onActiveSuccess() {
            events.add("activated");
        }
        @Override public void onBlockFailed(FsProcessStep step, int code, String message, boolean needActive) {
            events.add(step + " " + code + (needActive ? " needActive" : ""));
        }
        @Override public void onLoginPaasConflict(boolean isConflict) { }
    };

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        endpoints = OpenApiEndpoints.install(server);
        SdkCaller.setServer(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registeredDeviceIsActivatedLogsInAndReportsItsVersions() {
        // Registers serial SN-0001 with "2001" and the secret that the login below uses.
        endpoints.registerDevice("SN-0001", "2001", "box-secret");
        // The arguments are the serial, the secret, the software version and the firmware version.
        new TerminalLoginFlow().login("SN-0001", "box-secret", "5.2.0", "1.4", callback);
        // The version report is awaited because it is the last step, so the activation and login
        // events have both arrived by then.
        SdkCaller.until(() -> endpoints.reportedVersions("SN-0001") != null);

        // Activation is reported before login.
        assertEquals(List.of("activated", "logged in"), events);
        assertTrue(endpoints.isActivated("SN-0001"));
        // The versions arrive as a map keyed softwareVersion and firmwareVersion.
        assertEquals(Map.of("softwareVersion", "5.2.0", "firmwareVersion", "1.4"),
                endpoints.reportedVersions("SN-0001"));
    }

    @Test
    public void unknownDeviceIsNotActivatedAndDoesNotLogIn() {
        // SN-0009 was never registered.
        new TerminalLoginFlow().login("SN-0009", "box-secret", "5.2.0", "1.4", callback);
        SdkCaller.until(() -> !events.isEmpty());

        // Trace: step LOGIN, code 19001 and needActive true give "LOGIN 19001 needActive"; no
        // success event follows.
        assertEquals(List.of("LOGIN 19001 needActive"), events);
        assertFalse(endpoints.isActivated("SN-0009"));
        // The failed login never got as far as requesting a token.
        assertFalse(server.requests().contains("OAUTH_GET_TOKEN"));
    }

    @Test
    public void loggedInTerminalGoesOnlineAndBindsToABox() {
        endpoints.registerDevice("SN-0001", "2001", "box-secret");
        new TerminalLoginFlow().login("SN-0001", "box-secret", "5.2.0", "1.4", callback);
        HstTerminalManager terminal = HstTerminalManager.getInstance();
        // Both conditions are needed: being connected alone does not mean the state report has
        // reached the server.
        SdkCaller.until(() -> terminal.isConnected() && TerminalStandIn.reportedState() != null);
        // The first entry of the reported state is the device model from the terminal's device
        // info.
        assertEquals(terminal.getDeviceInfo().deviceModel, TerminalStandIn.reportedState().get(0));

        List<String> answers = new CopyOnWriteArrayList<>();
        // Each bind answer is recorded as "key=value".
        terminal.setBindListener((key, value) -> answers.add(key + "=" + value));
        terminal.queryBind(true, "BOX-7");
        SdkCaller.until(() -> !answers.isEmpty());

        // Asking with true for "BOX-7" gives the answer "BOX-7=1", and the box set then holds
        // exactly BOX-7.
        assertEquals(List.of("BOX-7=1"), answers);
        assertEquals(Set.of("BOX-7"), TerminalStandIn.boxes());
    }
}
