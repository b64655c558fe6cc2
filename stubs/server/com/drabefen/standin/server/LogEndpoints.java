package com.drabefen.standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Stands in for the meeting resource server's product log service (NetRepository.reportLogInfo):
 * a logged-in client reports under /meeting-resource-server/security/productlog (a request
 * without a valid token gets no answer), any client under /meeting-resource-server/open/productlog.
 * The reports taken (the user, or null on the open path, and the form fields) are this object's
 * own state.
 */
public final class LogEndpoints {

    private final List<String> reports = new CopyOnWriteArrayList<>();

    private LogEndpoints() {
    }

    public static LogEndpoints install(MeetingServerStandIn server) {
        LogEndpoints endpoints = new LogEndpoints();
        server.addPathHandler("/meeting-resource-server/security/productlog", (user, params, rest) -> {
            if (user == null) {
                throw new IOException("not logged in");
            }
            return endpoints.take(user, params);
        });
        server.addPathHandler("/meeting-resource-server/open/productlog",
                (user, params, rest) -> endpoints.take(null, params));
        return endpoints;
    }

    /**
     * The reports taken, in order, each as "user {fields}", the fields in name order.
     */
    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    private Object take(String user, Map<String, String> params) {
        Map<String, String> fields = new TreeMap<>(params);
        fields.remove("_method");
        reports.add(user + " " + fields);
        return Map.of("code", 0, "message", "ok");
    }
}
