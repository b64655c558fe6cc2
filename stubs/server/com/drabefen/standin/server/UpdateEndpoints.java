/*
 * Holds only one published version and its package, in memory. The check never asks for a forced
 * update. A download of any name other than the latest package's gets 404.
 */
package com.drabefen.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stands in for the meeting server's update centre: the update check (ANALYSIS_CHECK_UPDATE for
 * the public server, PRIVATE_CONFIG_CHECKUPDATE for a private one) compares the version the client
 * reports with the latest one published here, and the published package is downloadable from
 * this server under /packages/. Nothing is published until a test publishes a version.
 */
public final class UpdateEndpoints {

    private static final String PACKAGES = "/packages/";

    private final MeetingServerStandIn server;
    private volatile String latestVersion;
    private volatile byte[] latestPackage;

    private UpdateEndpoints(MeetingServerStandIn server) {
        this.server = server;
    }

    /**
     * Registers the update check and the package downloads on the server.
     */
    public static UpdateEndpoints install(MeetingServerStandIn server) {
        UpdateEndpoints endpoints = new UpdateEndpoints(server);
        MeetingServerStandIn.Handler check = (user, params, rest) -> endpoints.check(params);
        server.addHandler("ANALYSIS_CHECK_UPDATE", check);
        server.addHandler("PRIVATE_CONFIG_CHECKUPDATE", check);
        server.addFileContext(PACKAGES, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PACKAGES.length());
            byte[] file = endpoints.latestPackage;
            boolean found = file != null && name.equals(endpoints.packageName());
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(file);
                }
            }
        });
        return endpoints;
    }

    /**
     * Publishes a version and its package; a client reporting an older version is told to update.
     */
    public void publish(String version, byte[] apk) {
        latestPackage = apk;
        latestVersion = version;
    }

    private String packageName() {
        return "client-" + latestVersion + ".apk";
    }

    private Object check(Map<String, String> params) throws IOException {
        // the public server's check sends its request as JSON in the form field "content"
        String clientVersion = params.get("appVersion");
        if (clientVersion == null && params.get("content") != null) {
            JsonObject content = new Gson().fromJson(params.get("content"), JsonObject.class);
            clientVersion = content.has("appVersion") ? content.get("appVersion").getAsString() : null;
        }
        if (clientVersion == null) {
            throw new IOException("update check without appVersion");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        boolean newer = latestVersion != null && compare(latestVersion, clientVersion) > 0;
        answer.put("hasUpdate", newer);
        answer.put("forceUpdate", false);
        if (newer) {
            answer.put("version", latestVersion);
            answer.put("downloadUrl", server.getBaseUrl() + PACKAGES + packageName());
        }
        return answer;
    }

    /**
     * Compares dotted version numbers part by part ("3.41.1.75" < "3.42").
     */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
