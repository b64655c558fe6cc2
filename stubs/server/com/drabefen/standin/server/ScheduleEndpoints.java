/*
 * Keeps schedules, instant meetings and files only in memory. Every file is reported with the same
 * fixed task state and start time, whatever it holds. The H5 pages are bare placeholders that show
 * their key and ask the native side for their init params.
 */
package com.drabefen.standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the meeting server's scheduled-meeting, instant-meeting and file-share services
 * and for the plainest H5 pages the lobby opens (create meeting, meeting details, share a file).
 * Everything is answered from this object's own state, which a test fills; the users' rights are
 * the server stand-in's (INTERFACE_MEETING_FUNCTION per account). Scheduled and created meetings
 * are rooms of the server and the engine stand-in, so they can be joined.
 */
public final class ScheduleEndpoints {

    private static final String RECORD_TASKS = "/meeting-resource-server/security/recordTaskList";
    private static final String SHARE_TASKS = "/meeting-resource-server/security/shareTaskList";
    private static final String[] PAGES = {
            "MEETING_H5_CREATE_MEETING_PAGE", "MEETING_H5_MEETING_DETAIL_PAGE", "MEETING_H5_FILE_SHARE_PAGE"};

    private final MeetingServerStandIn server;
    private final List<Map<String, Object>> schedules = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> instantMeetings = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> files = new CopyOnWriteArrayList<>();
    private final AtomicLong nextRoomId = new AtomicLong(900001);

    private ScheduleEndpoints(MeetingServerStandIn server) {
        this.server = server;
    }

    /**
     * Registers these services with the server.
     */
    public static ScheduleEndpoints install(MeetingServerStandIn server) {
        ScheduleEndpoints endpoints = new ScheduleEndpoints(server);
        server.addHandler("INTERFACE_MEETING_SCHEDULE_PAGE", (user, p, rest) ->
                user == null ? notLoggedIn() : endpoints.schedulePage(p));
        server.addHandler("INTERFACE_INSTANT_MEETING", (user, p, rest) -> user == null ? notLoggedIn()
                : "POST".equals(p.get("_method")) ? endpoints.createInstant(p) : endpoints.instantList(p));
        server.addPathHandler(RECORD_TASKS, (user, p, rest) -> endpoints.fileList(user, false));
        server.addPathHandler(SHARE_TASKS, (user, p, rest) -> endpoints.fileList(user, true));
        for (String key : PAGES) {
            server.addHandler(key, (user, p, rest) -> page(key));
        }
        return endpoints;
    }

    /**
     * A scheduled meeting in a room of its own (times as "yyyy-MM-dd HH:mm:ss").
     */
    public void addSchedule(long roomId, String roomName, String hopeStartTime, String hopeEndTime) {
        StandIns.addRoom(server, roomId, roomName, null);
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("roomId", roomId);
        meeting.put("roomName", roomName);
        meeting.put("inviteCode", String.valueOf(roomId));
        meeting.put("hopeStartTime", hopeStartTime);
        meeting.put("hopeEndTime", hopeEndTime);
        schedules.add(meeting);
    }

    /**
     * A ready file of the user: a recording of theirs, or one shared with them.
     */
    public void addFile(String userId, boolean sharedWithUser, int rescId, String title, String path) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("owner", userId);
        file.put("shared", sharedWithUser);
        file.put("rescId", rescId);
        file.put("rescTitle", title);
        file.put("rescPath", path);
        file.put("taskState", 7);
        file.put("startTime", "2024-01-01 10:00:00");
        files.add(file);
    }

    /**
     * The instant meetings created so far, oldest first.
     */
    public List<Map<String, Object>> getInstantMeetings() {
        return new ArrayList<>(instantMeetings);
    }

    private Object schedulePage(Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("currentPage", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        List<Map<String, Object>> all = new ArrayList<>(schedules);
        int from = Math.min((page - 1) * size, all.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("currentPage", page);
        result.put("pageSize", size);
        result.put("totalRowsAmount", all.size());
        result.put("items", all.subList(from, Math.min(from + size, all.size())));
        return ok(result);
    }

    /**
     * An instant meeting in a new room, as a user creates one; its invite code is its room number.
     */
    public Map<String, Object> addInstantMeeting(String meetingName, int meetingType) {
        long roomId = nextRoomId.getAndIncrement();
        StandIns.addRoom(server, roomId, meetingName, null);
        Map<String, Object> meeting = new LinkedHashMap<>();
        meeting.put("roomId", roomId);
        meeting.put("meetingName", meetingName);
        meeting.put("meetingType", meetingType);
        meeting.put("inviteCode", String.valueOf(roomId));
        instantMeetings.add(meeting);
        return meeting;
    }

    private Object createInstant(Map<String, String> p) {
        return ok(addInstantMeeting(p.getOrDefault("meetingName", ""),
                Integer.parseInt(p.getOrDefault("meetingType", "2"))));
    }

    private Object instantList(Map<String, String> p) {
        List<Map<String, Object>> meetings = new ArrayList<>();
        for (Map<String, Object> meeting : instantMeetings) {
            if (!p.containsKey("meetingType") || p.get("meetingType").equals(String.valueOf(meeting.get("meetingType")))) {
                meetings.add(meeting);
            }
        }
        return ok(Map.of("meetings", meetings));
    }

    private Object fileList(String user, boolean shared) {
        if (user == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> file : files) {
            if (user.equals(file.get("owner")) && shared == (Boolean) file.get("shared")) {
                list.add(file);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rowCount", list.size());
        result.put("rescList", list);
        return ok(result);
    }

    /**
     * The plainest page: its name, and on load it asks its native side for its params.
     */
    private static String page(String key) {
        return "<html><body><h1>" + key + "</h1><script>"
                + "window.nativeResult = function (m) { document.body.setAttribute('data-init', m); };"
                + "nativeBridge.nativeMessageHandle('{\"method\":\"initPage\"}');"
                + "</script></body></html>";
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", 0);
        response.put("resCode", 1);
        response.put("resMessage", "ok");
        response.put("result", result);
        return response;
    }

    private static Map<String, Object> notLoggedIn() {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", 0);
        response.put("resCode", 20102);
        response.put("resMessage", "not logged in");
        return response;
    }
}
