/*
 * Runs as user 1001, who is logged in and online through OnlineCaller. The test first queries the
 * presence of two users, then calls two users into a new room. One user accepts, which the
 * inherited invite callback records as an event. The call to the other user is then hung up.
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
 * OpenApi's calls to users online (queryUserState, makeCall, hangup) with the invite callback, on FastMeetingSDK after a login that brings the user online.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends OnlineCaller {

    /**
     * One test in this class: the app's presence manager registers with the engine once per
     * process.
     */
    @Test
    public void queryUserStateThenMakeCallRingsTheUsersAndHangupStopsIt() {
        // Users 1002 and 1003 are given state 1; user 1004 is never given a state.
        OnlineStandIn.setUserState(1002, 1);
        OnlineStandIn.setUserState(1003, 1);
        FastMeetingSDK.getInstance().queryUserState(new long[]{1002, 1004});
        // The wait is on 1004, the second id asked for; a user with no state set still appears in
        // the map, with state 0.
        SdkCaller.until(() -> PaasOnlineManager.getInstance().getOnlineMap().containsKey(1004L));
        assertEquals(1, PaasOnlineManager.getInstance().getOnlineMap().get(1002L).getUserState());
        assertEquals(0, PaasOnlineManager.getInstance().getOnlineMap().get(1004L).getUserState());

        // The anonymous callback can only write to an effectively final local, so the room id is
        // passed out through a one-element array.
        long[] room = new long[1];
        FastMeetingSDK.getInstance().makeCall("Standup", List.of(1002L, 1003L), new OnlineCallCallback() {
            @Override
            public void onSuccess(int state, long roomId) {
                room[0] = roomId;
                events.add("called");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                events.add("failed " + errCode);
            }
        });
        SdkCaller.until(() -> !events.isEmpty());
        assertEquals("called", events.get(0));
        // The room id from onSuccess is the invite code now ringing at user 1002.
        assertEquals(room[0], OnlineStandIn.ringingAt(1002).inviteCode);

        OnlineStandIn.answer(1002, true);
        SdkCaller.until(() -> events.size() == 2);
        // The id in the event is the user who answered, 1002, as OnlineCaller's callback formats
        // it.
        assertEquals("accepted by 1002", events.get(1));

        FastMeetingSDK.getInstance().hangup(0, List.of(1003L));
        // hangup is given 0 and user 1003, and the ringing at 1003 is gone straight after the
        // call, with no wait.
        assertNull(OnlineStandIn.ringingAt(1003));
    }
}
