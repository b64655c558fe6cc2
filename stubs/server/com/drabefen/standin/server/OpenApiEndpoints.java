package com.drabefen.standin.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stands in for the meeting server's endpoints behind the SDK's public calls (OpenApi) that the
 * base server stand-in does not serve: the rooms a user manages, instant meetings made by a call,
 * (handed to ScheduleEndpoints' service when that is installed, so they are listed too), the
 * presence service (net feature fsp.login.enable and the FSP_ACCESS address), and meeting
 * terminals: activation of a device the test registered (signed request; an unregistered serial
 * number is refused, and no device is ever activated otherwise), the terminal token grant (only for
 * an activated device, with MD5(password + userId)), and the versions an activated terminal reports.
 * Answered from this object's own state, which a test fills; install() registers the endpoints on a
 * server stand-in.
 */
public final class OpenApiEndpoints {

    private final MeetingServerStandIn server;
    private final Map<String, List<Map<String, Object>>> managedRooms = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private long nextRoomId = 870001;

    private static final class Device {
        final String userId;
        final String password;
        volatile boolean activated;
        volatile Map<String, String> versions;

        Device(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    private OpenApiEndpoints(MeetingServerStandIn server) {
        this.server = server;
    }

    public static OpenApiEndpoints install(MeetingServerStandIn server) {
        OpenApiEndpoints endpoints = new OpenApiEndpoints(server);
        server.addHandler("INTERFACE_QUERY_ALLMANAGERMEEINGROOM", (user, p, rest) -> user == null
                ? answer(20102, "not logged in", null, null) : answer(1, "ok", "roomList",
                new ArrayList<>(endpoints.managedRooms.getOrDefault(user, List.of()))));
        // the instant-meeting service of the schedules' area (installed before) goes on serving
        MeetingServerStandIn.Handler instant = server.handler("INTERFACE_INSTANT_MEETING");
        server.addHandler("INTERFACE_INSTANT_MEETING", (user, p, rest) -> user == null
                ? answer(20102, "not logged in", null, null) : instant != null ? instant.answer(user, p, rest)
                : endpoints.createInstantMeeting(p));
        MeetingServerStandIn.Handler tokens = server.handler("OAUTH_GET_TOKEN");
        server.addHandler("OAUTH_GET_TOKEN", (user, p, rest) -> "terminal".equals(p.get("grant_type"))
                ? endpoints.terminalToken(p) : tokens.answer(user, p, rest));
        server.addHandler("INTERFACE_TERMINAL_ACTIVATE", (user, p, rest) -> endpoints.activate(p));
        server.addHandler("INTERFACE_TERMINAL_UPLOAD", (user, p, rest) -> endpoints.upload(user, p));
        return endpoints;
    }

    /**
     * A meeting terminal the server will accept: its serial number, and the account (id and
     * password) it logs in with once activated.
     */
    public void registerDevice(String serialNumber, String userId, String password) {
        server.addAccount(userId, password, "Terminal " + serialNumber);
        devices.put(serialNumber, new Device(userId, password));
    }

    public boolean isActivated(String serialNumber) {
        Device device = devices.get(serialNumber);
        return device != null && device.activated;
    }

    /** The software and firmware versions the terminal reported, or null. */
    public Map<String, String> reportedVersions(String serialNumber) {
        Device device = devices.get(serialNumber);
        return device == null ? null : device.versions;
    }

    private Object activate(Map<String, String> p) {
        String serialNumber = p.getOrDefault("serialNumber", "");
        String signed = "serialNumber=" + serialNumber + "&signType=" + p.get("signType")
                + "&timestamp=" + p.get("timestamp") + "activate";
        Device device = devices.get(serialNumber);
        if (device == null || !"MD5".equals(p.get("signType")) || !md5(signed).equals(p.get("sign"))) {
            return answer(19001, "device not registered", null, null);
        }
        device.activated = true;
        return answer(1, "ok", "result", Map.of("userId", device.userId));
    }

    private Object terminalToken(Map<String, String> p) {
        String userId = p.getOrDefault("username", "");
        for (Device device : devices.values()) {
            if (device.activated && device.userId.equals(userId)
                    && md5(device.password + userId).equals(p.get("password"))) {
                return server.issueToken(userId);
            }
        }
        return MeetingServerStandIn.refusal();
    }

    private Object upload(String user, Map<String, String> p) {
        for (Device device : devices.values()) {
            if (device.activated && device.userId.equals(user)) {
                device.versions = Map.of("softwareVersion", p.getOrDefault("softwareVersion", ""),
                        "firmwareVersion", p.getOrDefault("firmwareVersion", ""));
                return answer(1, "ok", null, null);
            }
        }
        return answer(20102, "not an activated terminal", null, null);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
        // Every managed room reports no one present and room for 100, whatever the room actually
        // holds.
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
