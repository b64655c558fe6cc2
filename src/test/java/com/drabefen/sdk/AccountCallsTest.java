/*
 * Checks three account calls against a fresh server that each test starts, with OpenApi endpoints
 * installed on it and the SDK pointed at it through SdkCaller.setServer. Every callback appends a
 * string to one shared list, and SdkCaller.until polls that list while the loopers run.
 * getRoomInfo is given the credentials itself. The other two tests log in with SdkCaller.login
 * first.
 */
package com.drabefen.sdk;

import static org.junit.Assert.assertEquals;

import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.MyRoomCallback;
import com.drabefen.sdk.callback.UpdateDeviceNameCallback;
import com.drabefen.sdk.repository.bean.RoomInfo;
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
 * OpenApi's calls on the logged-in account, on FastMeetingSDK as a caller makes them:
 * getRoomInfo, updateUserInfo, hasRight.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    private MeetingServerStandIn server;
    private OpenApiEndpoints endpoints;
    /**
     * Callbacks append to this list while SdkCaller.until reads it, so it is a copy-on-write list
     * that can be read during a write.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        endpoints = OpenApiEndpoints.install(server);
        // This blocks until the setServer callback fires, so every test starts with the SDK
        // already bound to this server.
        SdkCaller.setServer(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void getRoomInfoLogsInAndGivesTheUsersRoom() {
        // Registers room 82001 for alice; a success callback renders it as "82001 Alice's room".
        endpoints.manageRoom("alice", 82001, "Alice's room", "");
        FastMeetingSDK.getInstance().getRoomInfo(new MyRoomCallback() {
            @Override
            public void onBlockFailed(FsProcessStep step, int errcode, String errmsg) {
                events.add(step + " " + errcode);
            }

            @Override
            public void onState(FsProcessStep step) {
            }

            @Override
            public void onSuccess(RoomInfo roomInfo) {
                events.add(roomInfo.getRoomId() + " " + roomInfo.getRoomName());
            }
        }, "alice", "secret", "");
        // The wait ends at the first event of either kind; a block failure records "step code",
        // and then the equality check fails.
        SdkCaller.until(() -> !events.isEmpty());

        assertEquals(List.of("82001 Alice's room"), events);
    }

    @Test
    public void updateUserInfoRenamesTheUserOnTheServer() {
        SdkCaller.login("alice", "secret");
        FastMeetingSDK.getInstance().updateUserInfo("Alice B.", new UpdateDeviceNameCallback() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                events.add("failed " + errCode);
            }
        });
        SdkCaller.until(() -> !events.isEmpty());

        assertEquals(List.of("success"), events);
        // Only the display name changes; the user name stays "alice".
        assertEquals("Alice B.", PlatformConfig.getInstance().getCurrentUserInfo().getDisplayName());
        assertEquals("alice", PlatformConfig.getInstance().getCurrentUserInfo().getUserName());
    }

    @Test
    public void hasRightAnswersFromTheUsersRights() {
        SdkCaller.login("alice", "secret");
        FastMeetingSDK.getInstance().hasRight("schedule_meeting", isRight -> events.add("schedule " + isRight));
        // Waiting for each answer before the next call fixes the order of the events, so "schedule
        // true" always comes before "record false".
        SdkCaller.until(() -> events.size() == 1);
        FastMeetingSDK.getInstance().hasRight("record", isRight -> events.add("record " + isRight));
        SdkCaller.until(() -> events.size() == 2);

        assertEquals(List.of("schedule true", "record false"), events);
    }
}
