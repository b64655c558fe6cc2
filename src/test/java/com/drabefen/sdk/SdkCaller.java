/*
 * Holds static helpers that make the SDK calls tests need before the call under test: setServer,
 * login and joinMeeting. Each helper passes a callback that records events in a new copy-on-write
 * list. The helper then waits through until() for an ending event and returns that list. The
 * helpers depend on one another in order: setServer binds the SDK to the server, login needs that
 * binding, and a join comes after it. Any wait that does not end within 10 s fails the test.
 */
package com.drabefen.sdk;

import com.drabefen.fastmeetingcloud.Poll;


import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.callback.JoinMeetingCallback;
import com.drabefen.sdk.callback.LoginStateCallback;
import com.drabefen.sdk.callback.SetServerCallback;
import com.drabefen.sdk.kit.workflow.Procedure;
import com.drabefen.sdk.open.pojo.InputPassword;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.standin.server.MeetingServerStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What a caller of the SDK does before the call a test is about (the app's Application has
 * already run FastMeetingSDK.init): point the SDK at the server with setServer, log in with login,
 * join a room with joinMeeting (for what a host does once in the room);
 * and waiting for the callbacks while the engine's looper and the main one run.
 */
public final class SdkCaller {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private SdkCaller() {
    }

    /**
     * Runs both loopers until the condition holds; fails after 10 s.
     */
    public static void until(BooleanSupplier condition) {
        // A 10_000 ms limit, with "the condition" as the text of the failure message.
        Poll.until("the condition", 10_000, condition);
    }

    public static List<String> setServer(MeetingServerStandIn server) {
        List<String> events = new CopyOnWriteArrayList<>();
        FastMeetingSDK.getInstance().setServer("127.0.0.1", String.valueOf(server.getPort()), new SetServerCallback() {
            @Override
            public void onSuccess(String serverAddress, String serverType) {
                events.add("success " + serverType);
            }

            @Override
            public void onFailed(int retCode, String msg) {
                events.add("failed " + retCode);
            }
        });
        until(() -> !events.isEmpty());
        return events;
    }

    /**
     * Logs in with login(); the events the callback heard, once it ended.
     */
    public static List<String> login(String user, String password) {
        // A new list for each call, so events from an earlier login are never mixed in.
        List<String> events = new CopyOnWriteArrayList<>();
        FastMeetingSDK.getInstance().login(user, password, "", new LoginStateCallback() {
            @Override
            public void onStart(Procedure procedure) {
            }

            @Override
            public void onState(FsProcessStep step) {
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }

            @Override
            public void onConflict(boolean b) {
                // A conflict is recorded but does not end the wait.
                events.add("conflict");
            }

            @Override
            public void onBlockFailed(FsProcessStep step, int code, String message) {
                events.add(step + " " + code);
            }
        });
        // Only success or failure ends the wait; conflict or block failure entries come before
        // them in the returned list.
        until(() -> events.contains("success") || events.contains("failed"));
        return events;
    }

    /**
     * Joins with joinMeeting (the room's password given); the events the callback heard, once it
     * ended.
     */
    public static List<String> join(JoinMeetingParam param) {
        List<String> events = new CopyOnWriteArrayList<>();
        FastMeetingSDK.getInstance().joinMeeting(param, new JoinMeetingCallback() {
            @Override public void onStart(Procedure procedure) { }
            @Override public void onState(int step, String prompt) { }
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onFailed() { events.add("failed"); }
            @Override public void onGetRoomInfo(PreRoomInfo info) { }
            // The prompt is recorded but never answered, so the parameters must carry the room's
            // password.
            @Override public void onInputPassword(boolean needCheckLength, InputPassword answer) { events.add("password?"); }
            @Override public void onBlockFailed(FsProcessStep step, int code, String message) { events.add(step + " " + code); }
        });
        until(() -> events.contains("success") || events.contains("failed"));
        return events;
    }
}
