package com.drabefen.standin.server;

import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.sdk.server.ServerManager;

import java.io.IOException;

/*
 * Starts the meeting-server stand-in and points the app at it the way a user does: through the
 * app's own server setting (ServerManager's manual server, which the engine stand-in reads for its
 * entrance answer). Rooms are added to both stand-ins: the server answers their info, the engine
 * asks for their password.
 */
public final class StandIns {

    private StandIns() {}

    /**
     * A started server with one account ("alice"/"secret", who may schedule and start meetings)
     * and the app's server setting pointing at it. Call after the Application has started.
     */
    public static MeetingServerStandIn startServer() throws IOException {
        MeetingServerStandIn server = new MeetingServerStandIn(Integer.getInteger("standin.port", 0));
        server.addAccount("alice", "secret", "Alice", "schedule_meeting", "meeting_now");
        server.start();
        EngineStandIn.setServerVersion(MeetingServerStandIn.VERSION);
        ServerManager.getInstance().setManualServer("127.0.0.1", String.valueOf(server.getPort()));
        return server;
    }

    public static void addRoom(MeetingServerStandIn server, long roomId, String roomName, String password) {
        server.addRoom(roomId, roomName, password);
        EngineStandIn.openRoom(roomId, roomName, password);
    }

    /**
     * A started server with the account "alice"/"secret" that the app is not pointed at yet: the
     * user chooses it on the server setting screen.
     */
    public static MeetingServerStandIn startServerNotChosen() throws IOException {
        MeetingServerStandIn server = new MeetingServerStandIn(Integer.getInteger("standin.port", 0));
        server.addAccount("alice", "secret", "Alice", "schedule_meeting", "meeting_now");
        server.start();
        EngineStandIn.setServerVersion(MeetingServerStandIn.VERSION);
        return server;
    }
}
