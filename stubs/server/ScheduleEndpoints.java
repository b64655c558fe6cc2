package com.drabefen.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the meeting server's scheduled-meeting, instant-meeting, user-rights and
 * file-share endpoints and for the plainest H5 pages the lobby opens (create meeting, meeting
 * details, share a file). Everything is answered from this object's own state, which a test fills.
 * The server stand-in hands it the requests of the paths in {@link #ADDRESSES}, with the id of the
 * user the request's token belongs to.
 */
public final class ScheduleEndpoints {

    /**
     * The address keys the app looks up, and the paths this stand-in serves under them.
     */
    public static final Map<String, String> ADDRESSES = new LinkedHashMap<>();

    static {
        ADDRESSES.put("INTERFACE_MEETING_SCHEDULE_PAGE", "/meeting/schedules/page");
        ADDRESSES.put("INTERFACE_MEETING_FUNCTION", "/meeting/functions");
        ADDRESSES.put("INTERFACE_INSTANT_MEETING", "/meeting/instant");
        ADDRESSES.put("MEETING_H5_CREATE_MEETING_PAGE", "/h5/create-meeting.html");
        ADDRESSES.put("MEETING_H5_MEETING_DETAIL_PAGE", "/h5/meeting-detail.html");
        ADDRESSES.put("MEETING_H5_FILE_SHARE_PAGE", "/h5/file-share.html");
    }

    private static final String RECORD_TASKS = "/meeting-resource-server/security/recordTaskList";
    private static final String SHARE_TASKS = "/meeting-resource-server/security/shareTaskList";

    private final Gson gson = new Gson();
    private final List<Map<String, Object>> schedules = new ArrayList<>();
    private final List<Map<String, Object>> instantMeetings = new ArrayList<>();
    private final Map<String, Set<String>> rights = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> shares = new HashMap<>();
    private long nextRoomId = 900001;

    public void addSchedule(long roomId, String roomName, String hopeStartTime, String hopeEndTime) {
        Map<String, Object> meeting = new HashMap<>();
        meeting.put("roomId", roomId);
        meeting.put("roomName", roomName);
        meeting.put("hopeStartTime", hopeStartTime);
        meeting.put("hopeEndTime", hopeEndTime);
        schedules.add(meeting);
    }

    public void grant(String userId, String right) {
        rights.computeIfAbsent(userId, id -> new HashSet<>()).add(right);
    }

    /**
     * A ready file of the user: a recording of theirs, or one shared with them.
     */
    public void addFile(String userId, boolean sharedWithUser, int rescId, String title, String path) {
        Map<String, Object> file = new HashMap<>();
        file.put("rescId", rescId);
        file.put("rescTitle", title);
        file.put("rescPath", path);
        file.put("taskState", 7);
        file.put("startTime", "2024-01-01 10:00:00");
        (sharedWithUser ? shares : records).computeIfAbsent(userId, id -> new ArrayList<>()).add(file);
    }

    public List<Map<String, Object>> getInstantMeetings() {
        return instantMeetings;
    }

    /**
     * The answer to a request, or null when the path is not one of these.
     */
    public String answer(String method, String path, String userId, String body) {
        if (path.equals(ADDRESSES.get("INTERFACE_MEETING_SCHEDULE_PAGE"))) {
            JsonObject request = gson.fromJson(body, JsonObject.class);
            int page = request.get("currentPage").getAsInt();
            int size = request.get("pageSize").getAsInt();
            int from = Math.min((page - 1) * size, schedules.size());
            Map<String, Object> result = new HashMap<>();
            result.put("currentPage", page);
            result.put("pageSize", size);
            result.put("totalRowsAmount", schedules.size());
            result.put("items", schedules.subList(from, Math.min(from + size, schedules.size())));
            return ok(result);
        }
        if (path.equals(ADDRESSES.get("INTERFACE_MEETING_FUNCTION"))) {
            return ok(new ArrayList<>(rights.getOrDefault(userId, new HashSet<>())));
        }
        if (path.equals(ADDRESSES.get("INTERFACE_INSTANT_MEETING"))) {
            if ("POST".equals(method)) {
                JsonObject request = gson.fromJson(body, JsonObject.class);
                Map<String, Object> meeting = new HashMap<>();
                long roomId = nextRoomId++;
                meeting.put("roomId", roomId);
                meeting.put("meetingName", request.get("meetingName").getAsString());
                meeting.put("inviteCode", String.valueOf(roomId));
                instantMeetings.add(meeting);
                return ok(meeting);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("meetings", instantMeetings);
            return ok(result);
        }
        if (path.equals(RECORD_TASKS) || path.equals(SHARE_TASKS)) {
            List<Map<String, Object>> files = (path.equals(RECORD_TASKS) ? records : shares)
                    .getOrDefault(userId, new ArrayList<>());
            Map<String, Object> result = new HashMap<>();
            result.put("rowCount", files.size());
            result.put("rescList", files);
            return ok(result);
        }
        if (ADDRESSES.containsValue(path) && path.startsWith("/h5/")) {
            return "<html><body><h1>" + path.substring(4) + "</h1><script>"
                    + "window.nativeResult = function (m) { document.body.setAttribute('data-init', m); };"
                    + "nativeBridge.nativeMessageHandle('{\"method\":\"initPage\"}');"
                    + "</script></body></html>";
        }
        return null;
    }

    private String ok(Object result) {
        Map<String, Object> response = new HashMap<>();
        response.put("resCode", 1);
        response.put("result", result);
        return gson.toJson(response);
    }
}
