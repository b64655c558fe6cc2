package com.drabefen.standin.server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stands in for the meeting server's room services the home screen uses through the legacy
 * HttpRequest: the rooms a user can enter (paged by size, searched by name or number), the rooms
 * they own (create, edit, delete), a room's info with its invitation addresses
 * (INTERFACE_QUERY_MEETINGROOMINFO_NEW, which this replaces), and the expiry reminder of the
 * user's product. Everything is this object's own state; rooms made here are also opened on the
 * server and in the engine stand-in, so they can be joined.
 */
public final class RoomEndpoints {

    /** Days before the product's end from which the server reminds the user. */
    public static final int REMIND_DAYS = 30;

    private static final class Room {
        final long roomId;
        String roomName;
        String password;
        int maxUserCount;
        final String owner;

        Room(long roomId, String roomName, String password, int maxUserCount, String owner) {
            this.roomId = roomId;
            this.roomName = roomName;
            this.password = password;
            this.maxUserCount = maxUserCount;
            this.owner = owner;
        }
    }

    private final MeetingServerStandIn server;
    private final Map<Long, Room> rooms = new TreeMap<>();
    private final Map<String, LocalDate> productEnds = new ConcurrentHashMap<>();
    private long nextRoomId = 800001;

    private RoomEndpoints(MeetingServerStandIn server) {
        this.server = server;
    }

    public static RoomEndpoints install(MeetingServerStandIn server) {
        RoomEndpoints endpoints = new RoomEndpoints(server);
        server.addPathHandler("/meeting/room/list", (user, p, rest) -> endpoints.list(user, p, false));
        server.addPathHandler("/meeting/room/myList", (user, p, rest) -> endpoints.list(user, p, true));
        server.addPathHandler("/meeting/room/create", (user, p, rest) -> endpoints.save(user, p, false));
        server.addPathHandler("/meeting/room/edit", (user, p, rest) -> endpoints.save(user, p, true));
        server.addPathHandler("/meeting/room/delete", (user, p, rest) -> endpoints.delete(user, p));
        server.addPathHandler("/meeting/product/remind", (user, p, rest) -> endpoints.remind(user));
        // rooms not made here (an instant meeting's, say) are answered as the server did before
        MeetingServerStandIn.Handler others = server.handler("INTERFACE_QUERY_MEETINGROOMINFO_NEW");
        server.addHandler("INTERFACE_QUERY_MEETINGROOMINFO_NEW", (user, p, rest) ->
                endpoints.hasRoom(number(p.get("roomId"), -1)) ? endpoints.info(p) : others.answer(user, p, rest));
        return endpoints;
    }

    /**
     * A room every user of the server may enter; owner null for a room of no user.
     */
    public synchronized long addRoom(String owner, String roomName, String password, int maxUserCount) {
        long roomId = nextRoomId++;
        put(new Room(roomId, roomName, password == null ? "" : password, maxUserCount, owner));
        return roomId;
    }

    /** The day the user's product ends. */
    public void setProductEnd(String user, LocalDate end) {
        productEnds.put(user, end);
    }

    /** The room of this name, or -1. */
    public synchronized long roomId(String roomName) {
        for (Room room : rooms.values()) {
            if (room.roomName.equals(roomName)) {
                return room.roomId;
            }
        }
        return -1;
    }

    public synchronized boolean hasRoom(long roomId) {
        return rooms.containsKey(roomId);
    }

    /** The largest number of participants of the room, or -1 when there is no such room. */
    public synchronized int maxUserCount(long roomId) {
        Room room = rooms.get(roomId);
        return room == null ? -1 : room.maxUserCount;
    }

    private void put(Room room) {
        rooms.put(room.roomId, room);
        StandIns.addRoom(server, room.roomId, room.roomName, room.password);
    }

    private synchronized Object list(String user, Map<String, String> p, boolean own) {
        if (user == null) {
            return status(20102, "not logged in");
        }
        int pageSize = number(p.get("pageSize"), 50);
        String search = p.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (list.size() >= pageSize) {
                break;
            }
            if (own && !user.equals(room.owner)) {
                continue;
            }
            if (!search.isEmpty() && !room.roomName.toLowerCase(Locale.ROOT).contains(search)
                    && !String.valueOf(room.roomId).contains(search)) {
                continue;
            }
            list.add(info(room));
        }
        Map<String, Object> body = status(1, "success");
        body.put("roomList", list);
        return body;
    }

    private synchronized Object save(String user, Map<String, String> p, boolean edit) {
        if (user == null) {
            return status(20102, "not logged in");
        }
        String name = p.getOrDefault("roomName", "").trim();
        int maxUserCount = number(p.get("maxUserCount"), 0);
        if (name.isEmpty() || maxUserCount <= 0) {
            return status(-1, "A room needs a name and a number of participants");
        }
        Room room;
        if (edit) {
            room = rooms.get((long) number(p.get("roomId"), -1));
            if (room == null || !user.equals(room.owner)) {
                return status(-1, "Not your meeting room");
            }
            room.roomName = name;
            room.maxUserCount = maxUserCount;
            if (p.containsKey("roomPwd")) {
                room.password = p.get("roomPwd");
            }
        } else {
            room = new Room(nextRoomId++, name, p.getOrDefault("roomPwd", ""), maxUserCount, user);
        }
        put(room);
        Map<String, Object> body = status(1, "success");
        body.put("roomInfo", info(room));
        return body;
    }

    private synchronized Object delete(String user, Map<String, String> p) {
        if (user == null) {
            return status(20102, "not logged in");
        }
        Room room = rooms.get((long) number(p.get("roomId"), -1));
        if (room == null || !user.equals(room.owner)) {
            return status(-1, "Not your meeting room");
        }
        rooms.remove(room.roomId);
        return status(1, "success");
    }

    private synchronized Object info(Map<String, String> p) {
        Room room = rooms.get((long) number(p.get("roomId"), -1));
        if (room == null) {
            return status(20401, "The meeting room does not exist");
        }
        Map<String, Object> body = status(1, "ok");
        body.put("roomInfo", info(room));
        return body;
    }

    private Object remind(String user) {
        if (user == null) {
            return status(20102, "not logged in");
        }
        LocalDate end = productEnds.get(user);
        long days = end == null ? Long.MAX_VALUE : ChronoUnit.DAYS.between(LocalDate.now(), end);
        Map<String, Object> body = status(1, "ok");
        if (days < 0) {
            body.put("remindInfo", "Your product ended on " + end + ".");
        } else if (days <= REMIND_DAYS) {
            body.put("remindInfo", "Your product ends on " + end + ", in " + days + " days.");
        } else {
            body.put("remindInfo", "");
        }
        return body;
    }

    private Map<String, Object> info(Room room) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomId", room.roomId);
        info.put("roomName", room.roomName);
        // Every room reports the same company, 1, whatever its owner.
        info.put("companyId", 1);
        info.put("maxUserCount", room.maxUserCount);
        info.put("ifRoomPwd", room.password.isEmpty() ? "0" : "1");
        info.put("verifyMode", room.password.isEmpty() ? 0 : 1);
        info.put("regUserAttendURL", server.getBaseUrl() + "/meeting/join?roomId=" + room.roomId);
        info.put("nonRegUserAttendURL", server.getBaseUrl() + "/meeting/guest?roomId=" + room.roomId);
        return info;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> status(int resCode, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("resCode", resCode);
        body.put("resMessage", message);
        body.put("message", message);
        return body;
    }
}
