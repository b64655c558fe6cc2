package com.drabefen.standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stands in for the meeting server's endpoints behind the SDK's public calls (OpenApi) that the
 * base server stand-in does not serve: the rooms a user manages, instant meetings made by a call,
 * the presence service (net feature fsp.login.enable and the FSP_ACCESS address). Answered from this
 * object's own state, which a test fills; install() registers the endpoints on a server stand-in.
 */
public final class OpenApiEndpoints {

    private final MeetingServerStandIn server;
    private final Map<String, List<Map<String, Object>>> managedRooms = new ConcurrentHashMap<>();
    private long nextRoomId = 870001;

    private OpenApiEndpoints(MeetingServerStandIn server) {
        this.server = server;
    }

    public static OpenApiEndpoints install(MeetingServerStandIn server) {
        OpenApiEndpoints endpoints = new OpenApiEndpoints(server);
        server.addHandler("INTERFACE_QUERY_ALLMANAGERMEEINGROOM", (user, p, rest) -> user == null
                ? answer(20102, "not logged in", null, null) : answer(1, "ok", "roomList",
                new ArrayList<>(endpoints.managedRooms.getOrDefault(user, List.of()))));
        server.addHandler("INTERFACE_INSTANT_MEETING", (user, p, rest) -> user == null
                ? answer(20102, "not logged in", null, null) : endpoints.createInstantMeeting(p));
        return endpoints;
    }

    /**
     * A room the user manages; it is also a room of the server and the engine.
     */
    public void manageRoom(String userId, long roomId, String roomName, String password) {
        StandIns.addRoom(server, roomId, roomName, password);
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("roomId", String.valueOf(roomId));
        room.put("roomName", roomName);
        room.put("userId", userId);
        room.put("inviteCode", String.valueOf(roomId));
        room.put("curUserCount", "0");
        room.put("maxUserCount", "100");
        managedRooms.computeIfAbsent(userId, id -> new ArrayList<>()).add(room);
    }

    /**
     * The presence service is on: the net features log users in online (fsp.login.enable) and the
     * address list names the presence server (FSP_ACCESS), which the engine's presence stand-in
     * serves.
     */
    public void enablePresence() {
        MeetingServerStandIn.Handler features = (user, p, rest) -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 0);
            body.put("message", "ok");
            body.put("result", List.of(Map.of("propCode", "fsp.login.enable", "propValue", "true")));
            return body;
        };
        server.addHandler("CONFIG_QUERY_NETFEATURES", features);
        server.addHandler("PRIVATE_CONFIG_NETFEATURES", features);
        server.addHandler("FSP_ACCESS", (user, p, rest) -> answer(1, "ok", null, null));
    }

    /**
     * A new meeting room named as asked, open in the engine without password.
     */
    private synchronized Object createInstantMeeting(Map<String, String> p) {
        long roomId = nextRoomId++;
        String name = p.getOrDefault("meetingName", "");
        StandIns.addRoom(server, roomId, name, "");
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("roomId", roomId);
        meeting.put("meetingName", name);
        return answer(1, "ok", "result", meeting);
    }

    static Map<String, Object> answer(int resCode, String message, String field, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("resCode", resCode);
        body.put("resMessage", message);
        body.put("message", message);
        if (field != null) {
            body.put(field, value);
        }
        return body;
    }
}
