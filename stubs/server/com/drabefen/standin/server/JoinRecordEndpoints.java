package com.drabefen.standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the meeting resource server's join history (/security/meeting/record on a private
 * server): each user's rooms joined, newest first, as the join screen lists, adds, deletes one of
 * (.../record/<id>) and clears them. A room joined again moves to the front. Only a logged-in user
 * has a history.
 */
public final class JoinRecordEndpoints {

    private static final String RECORDS = "/meeting-resource-server/security/meeting/record";

    private final MeetingServerStandIn server;
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private JoinRecordEndpoints(MeetingServerStandIn server) {
        this.server = server;
    }

    public static JoinRecordEndpoints install(MeetingServerStandIn server) {
        JoinRecordEndpoints endpoints = new JoinRecordEndpoints(server);
        server.addPathHandler(RECORDS, (user, p, rest) -> user == null ? status(20102, "not logged in")
                : "POST".equals(p.get("_method")) ? endpoints.add(user, p.get("joinValue"))
                : "DELETE".equals(p.get("_method")) ? endpoints.clear(user)
                : endpoints.list(user, Integer.parseInt(p.getOrDefault("size", "10"))));
        return endpoints;
    }

    /** The user's join values, newest first. */
    public synchronized List<Object> joinValues(String user) {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> record : records.getOrDefault(user, List.of())) {
            values.add(record.get("joinValue"));
        }
        return values;
    }

    private synchronized Object list(String user, int size) {
        List<Map<String, Object>> own = records.getOrDefault(user, List.of());
        Map<String, Object> body = status(1, "ok");
        body.put("result", new ArrayList<>(own.subList(0, Math.min(size, own.size()))));
        return body;
    }

    private synchronized Object add(String user, String joinValue) {
        if (joinValue == null || joinValue.isEmpty()) {
            return status(-1, "no room number");
        }
        List<Map<String, Object>> own = records.computeIfAbsent(user, u -> new ArrayList<>());
        own.removeIf(record -> joinValue.equals(record.get("joinValue")));
        int id = nextId.getAndIncrement();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("joinValue", joinValue);
        own.add(0, record);
        // a record is deleted at its own address
        server.addPathHandler(RECORDS + "/" + id, (u, p, rest) -> u == null ? status(20102, "not logged in")
                : delete(u, id));
        return status(1, "ok");
    }

    private synchronized Object delete(String user, int id) {
        boolean removed = records.getOrDefault(user, new ArrayList<>()).removeIf(record -> record.get("id").equals(id));
        return removed ? status(1, "ok") : status(-1, "no such record");
    }

    private synchronized Object clear(String user) {
        records.remove(user);
        return status(1, "ok");
    }

    private static Map<String, Object> status(int resCode, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("resCode", resCode);
        body.put("resMessage", message);
        return body;
    }
}
