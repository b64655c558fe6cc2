/*
 * Answers calls made to user 1001, who is logged in and online through OnlineCaller's setup. That
 * setup registers the invite callback that fills incoming and incomingId. A call from 1002 into
 * room 83001 is answered, which joins the room and marks the invite as accepted. A second call,
 * from 1003, is then rejected.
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
 * OpenApi's answers to a call from another user (answerCall, rejectCall) with the invite callback, on FastMeetingSDK after a login that brings the user online.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCallTest extends OnlineCaller {

    /**
     * One test in this class: the app's presence manager registers with the engine once per
     * process.
     */
    @Test
    public void answerCallJoinsTheMeetingAndRejectCallRefuses() {
        // The room is added with an empty password.
        StandIns.addRoom(server, 83001, "Call room", "");
        // callIn returns the invite id that answerCall and answerOf use.
        long first = OnlineStandIn.callIn(1002, 83001, 83001);
        SdkCaller.until(() -> incoming != null);
        // The member id and invite data are the ones onInviteIncome stored; the three strings are
        // passed empty.
        FastMeetingSDK.getInstance().answerCall(first, incomingId, incoming, "", "", "", new JoinMeetingCallback() {
            @Override public void onStart(Procedure procedure) { }
            @Override public void onState(int step, String prompt) { }
            @Override public void onSuccess() { events.add("joined"); }
            @Override public void onFailed() { events.add("failed"); }
            @Override public void onGetRoomInfo(PreRoomInfo info) { }
            @Override public void onInputPassword(boolean needCheckLength, InputPassword callback) { }
            @Override public void onBlockFailed(FsProcessStep step, int code, String message) { }
        });
        SdkCaller.until(() -> !events.isEmpty());
        assertEquals(List.of("joined"), events);
        // The answer is recorded as ACCEPTED against the first invite's id.
        assertEquals(OnlineStandIn.ACCEPTED, OnlineStandIn.answerOf(first));
        assertTrue(EngineStandIn.isInRoom());

        long second = OnlineStandIn.callIn(1003, 83001, 83001);
        // The wait compares the member id stored by onInviteIncome with the id callIn returned, so
        // it ends once the second invite has arrived.
        SdkCaller.until(() -> incomingId == second);
        FastMeetingSDK.getInstance().rejectCall(second, 1001);
        // No until() comes before this assertion: it reads the answer straight after rejectCall.
        assertEquals(OnlineStandIn.REJECTED, OnlineStandIn.answerOf(second));
    }
}
