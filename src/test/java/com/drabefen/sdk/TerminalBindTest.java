package com.drabefen.sdk;

import static org.junit.Assert.assertEquals;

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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binding to a meeting box: an activated terminal that logged in goes online on the terminal server
 * named in its settings (assets/terminal.xml) with its state, and puts its work area on a box.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalBindTest {

    private MeetingServerStandIn server;
    private OpenApiEndpoints endpoints;

    private final TerminalLoginStateCallback callback = new TerminalLoginStateCallback() {
        @Override public void onStart() { }
        @Override public void onState(FsProcessStep step) { }
        @Override public void onSuccess(String accessToken, String refreshToken, String type) { }
        @Override public void onActiveSuccess() { }
        @Override public void onBlockFailed(FsProcessStep step, int code, String message, boolean needActive) { }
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
    public void loggedInTerminalGoesOnlineAndBindsToABox() {
        endpoints.registerDevice("SN-0001", "2001", "box-secret");
        new TerminalLoginFlow().login("SN-0001", "box-secret", "5.2.0", "1.4", callback);
        HstTerminalManager terminal = HstTerminalManager.getInstance();
        SdkCaller.until(() -> terminal.isConnected() && TerminalStandIn.reportedState() != null);
        assertEquals(terminal.getDeviceInfo().deviceModel, TerminalStandIn.reportedState().get(0));

        List<String> answers = new CopyOnWriteArrayList<>();
        terminal.setBindListener((key, value) -> answers.add(key + "=" + value));
        terminal.queryBind(true, "BOX-7");
        SdkCaller.until(() -> !answers.isEmpty());

        assertEquals(List.of("BOX-7=1"), answers);
        assertEquals(Set.of("BOX-7"), TerminalStandIn.boxes());
    }
}
