/*
 * Sets up a user who is logged in and online before each subclass test. Setup starts a server,
 * adds account 1001 with the display name Carol and enables presence. It then points the SDK at
 * the server, logs in, checks that the user is online and registers the invite callback. The
 * callback writes to fields the subclasses read inside their SdkCaller.until conditions. Because
 * presence registers with the engine only once per process, each subclass holds a single test.
 */
package com.drabefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.OnlineStandIn;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.InviteStateCallback;
import com.drabefen.sdk.callback.JoinMeetingCallback;
import com.drabefen.sdk.callback.OnlineCallCallback;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.open.pojo.InputPassword;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.OpenApiEndpoints;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A user logged in through FastMeetingSDK and online (presence on), hearing the invite callback;
 * each subclass is one test, since the app's presence manager registers with the engine once per
 * process.
 */
public abstract class OnlineCaller {

    protected MeetingServerStandIn server;
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Set by onInviteIncome; it is null until the first invite arrives, and each later invite
     * overwrites it.
     */
    protected InviteData incoming;
    protected long incomingId;

    private final InviteStateCallback invites = new InviteStateCallback() {
        @Override
        public void onInviteAccepted(long inviteId, long roomId) {
            // Subclasses compare against this exact text, for example "accepted by 1002".
            events.add("accepted by " + inviteId);
        }

        @Override
        public void onInviteRejected(long inviteId, long roomId, int reason) {
            events.add("rejected by " + inviteId);
        }

        @Override
        public void onInviteCanceled(long inviteId, long roomId, int reason) {
        }

        @Override
        public void onInviteIncome(long roomId, long memberId, InviteData data) {
            incoming = data;
            incomingId = memberId;
        }
    };

    @Before
    public void logIn() throws Exception {
        server = StandIns.startServer();
        server.addAccount("1001", "secret", "Carol");
        // Presence is enabled before login, so the login itself brings the user online, which is
        // asserted below.
        OpenApiEndpoints.install(server).enablePresence();
        SdkCaller.setServer(server);
        assertEquals(List.of("success"), SdkCaller.login("1001", "secret"));
        assertTrue(OnlineStandIn.isOnline());
        // The callback is registered only once login has finished and the user is online.
        FastMeetingSDK.getInstance().addInviteStateCallback(invites);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
