/*
 * Logs in as alice, then sends a product log with two fields through NetRepository.reportLogInfo.
 * The test checks that the server's log service recorded the report under alice's name. A fresh
 * server with log endpoints installed is started for each test.
 */
package com.drabefen.sdk;

import static org.junit.Assert.assertEquals;

import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.request.HstLogInfo;
import com.drabefen.standin.server.LogEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Log upload (reportLogInfo): a logged-in client's product log reaches the server's secured log
 * service as that user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLogTest {

    private MeetingServerStandIn server;
    private LogEndpoints logs;

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        logs = LogEndpoints.install(server);
        SdkCaller.setServer(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loggedInClientsLogReachesTheServerAsItsUser() {
        // The login comes first, so the report carries alice as its user.
        SdkCaller.login("alice", "secret");
        new NetRepository().reportLogInfo(new HstLogInfo().put("event", "crash").put("version", "5.2.0"))
                .blockingFirst();

        // Each report is recorded as the user, then the fields as a map: "alice {event=crash,
        // version=5.2.0}".
        assertEquals(List.of("alice {event=crash, version=5.2.0}"), logs.reports());
    }
}
