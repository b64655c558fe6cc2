package com.drabefen.standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the meeting servers' REST side (config centre, OAuth, user, room and feature
 * services), for the tests and the start command. A small HTTP server on 127.0.0.1; the app
 * reaches it only through its own server setting. Its accounts, SMS codes, tokens and rooms are
 * its own in-memory state: a wrong password or code is refused. Every service key the app looks
 * up is served under /api/<KEY>; the address list (/fmapi/servers/addresses for a private server,
 * /conf/v2/servers/addresses for the public one) tells the app those URLs, and names the other
 * servers added to it (addAddress: the feedback FTP server under "ERR_HOMEPAGE").
 */
public class MeetingServerStandIn {

    /**
     * The server version the engine's entrance request reports for this server (the app takes a
     * private server from version x.30 on).
     */
    public static final String VERSION = "4.34.3";

    private static final String[] KEYS = {
            "OAUTH_GET_TOKEN", "INTERFACE_QUERY_USERINFO", "INTERFACE_EDIT_USERINFO",
            "INTERFACE_QUERY_MOBILECODE", "INTERFACE_MOBLIE_AVAILABLE",
            "CONFIG_QUERY_LOCALFEATURES", "PRIVATE_CONFIG_LOCALFEATURES",
            "CONFIG_QUERY_NETFEATURES", "PRIVATE_CONFIG_NETFEATURES",
            "INTERFACE_QUERY_REGISTER_PAAS_AUTH_INFO", "INTERFACE_QUERY_ANONYMOUS_PAAS_AUTH_INFO",
            "INTERFACE_MEETING_FUNCTION", "ANALYSIS_CHECK_UPDATE", "PRIVATE_CONFIG_CHECKUPDATE",
            "INTERFACE_QUERY_MEETINGROOMINFO_NEW", "INTERFACE_HOMEPAGE"};

    private static final class Account {
        final String userId;
        final String password;
        final String displayName;
        final List<String> rights;

        Account(String userId, String password, String displayName, List<String> rights) {
            this.userId = userId;
            this.password = password;
            this.displayName = displayName;
            this.rights = rights;
        }
    }

    private static final class Room {
        final long roomId;
        final String roomName;
        final String password;

        Room(long roomId, String roomName, String password) {
            this.roomId = roomId;
            this.roomName = roomName;
            this.password = password;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer http;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> pathHandlers = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, Object>> otherServers = new ConcurrentHashMap<>();

    /**
     * One service of the server: answers a request's form or query parameters for a user. The
     * parameters also hold the HTTP method under "_method" and a JSON array body under "_body".
     */
    public interface Handler {
        Object answer(String user, Map<String, String> params, String rest) throws IOException;
    }

    /**
     * @param port the port to listen on; 0 takes any free one.
     */
    public MeetingServerStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        handlers.put("OAUTH_GET_TOKEN", (user, p, rest) -> token(p));
        handlers.put("INTERFACE_QUERY_USERINFO", (user, p, rest) -> user == null ? status(20102, "not logged in")
                : withField("userInfo", userInfo(user)));
        handlers.put("INTERFACE_EDIT_USERINFO", (user, p, rest) -> user == null ? status(20102, "not logged in")
                : editUser(user, p));
        handlers.put("INTERFACE_QUERY_MOBILECODE", (user, p, rest) -> sendCode(p.get("mobile")));
        handlers.put("INTERFACE_MOBLIE_AVAILABLE", (user, p, rest) -> status(1, "ok"));
        Handler local = (user, p, rest) -> result(0, Map.of("featureVersion", 1, "isLatest", true,
                "features", new HashMap<>()));
        handlers.put("CONFIG_QUERY_LOCALFEATURES", local);
        handlers.put("PRIVATE_CONFIG_LOCALFEATURES", local);
        Handler net = (user, p, rest) -> result(0, List.of(Map.of("propCode", "fsp.login.enable", "propValue", "false")));
        handlers.put("CONFIG_QUERY_NETFEATURES", net);
        handlers.put("PRIVATE_CONFIG_NETFEATURES", net);
        Handler paas = (user, p, rest) -> resCode(1, Map.of("appId", "standin",
                "token", "paas-" + (user != null ? user : p.getOrDefault("userId", "guest"))));
        handlers.put("INTERFACE_QUERY_REGISTER_PAAS_AUTH_INFO", paas);
        handlers.put("INTERFACE_QUERY_ANONYMOUS_PAAS_AUTH_INFO", paas);
        handlers.put("INTERFACE_MEETING_FUNCTION", (user, p, rest) -> user == null ? status(20102, "not logged in")
                : resCode(1, accounts.get(user).rights));
        Handler update = (user, p, rest) -> Map.of("code", 0, "hasUpdate", false, "forceUpdate", false);
        handlers.put("ANALYSIS_CHECK_UPDATE", update);
        handlers.put("PRIVATE_CONFIG_CHECKUPDATE", update);
        handlers.put("INTERFACE_QUERY_MEETINGROOMINFO_NEW", (user, p, rest) -> roomInfo(p.get("roomId")));
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The service under /api/<key>, or null. */
    public Handler handler(String key) {
        return handlers.get(key);
    }

    /** Adds a service under /api/<key> (and to the address list), or replaces one. */
    public void addHandler(String key, Handler handler) {
        handlers.put(key, handler);
    }

    /**
     * Adds a service at a fixed path of the server (one the app builds from the server's own
     * address rather than from the address list). A handler that answers text serves an HTML page.
     */
    public void addPathHandler(String path, Handler handler) {
        pathHandlers.put(path, handler);
    }

    public void addAccount(String userId, String password, String displayName, String... rights) {
        accounts.put(userId, new Account(userId, password, displayName, List.of(rights)));
    }

    public void addRoom(long roomId, String roomName, String password) {
        rooms.put(roomId, new Room(roomId, roomName, password == null ? "" : password));
    }

    /** The SMS code last sent to a phone number, as the user would read it. */
    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The service keys asked so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- services ----

    private Object token(Map<String, String> p) {
        String grant = p.getOrDefault("grant_type", "");
        String user;
        switch (grant) {
            case "password": {
                Account account = accounts.get(p.getOrDefault("username", ""));
                user = account != null && account.password.equals(p.get("password")) ? account.userId : null;
                break;
            }
            case "sms_code": {
                String phone = p.getOrDefault("username", "");
                String code = smsCodes.get(phone);
                user = code != null && code.equals(p.get("password")) && accounts.containsKey(phone) ? phone : null;
                if (user != null) {
                    smsCodes.remove(phone);
                }
                break;
            }
            case "refresh_token":
                user = refreshTokens.remove(p.getOrDefault("refresh_token", ""));
                break;
            default:
                user = null;
        }
        if (user == null) {
            return refusal();
        }
        return issueToken(user);
    }

    /** The OAuth server's refusal of a grant. */
    public static Object refusal() {
        return new Refusal(400, Map.of("error", "invalid_grant", "error_description", "Bad credentials"));
    }

    /** A new access and refresh token for the user, as the token service answers them. */
    public Map<String, Object> issueToken(String user) {
        String access = Long.toHexString(random.nextLong());
        String refresh = Long.toHexString(random.nextLong());
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("access_token", access);
        info.put("token_type", "bearer");
        // The reply reports an expires_in of 7200 seconds, but this stub never removes an access
        // token from accessTokens, so the token keeps working after that time, unlike OAuth 2.0,
        // where expires_in gives the access token's lifetime in seconds.
        info.put("expires_in", 7200);
        info.put("refresh_token", refresh);
        info.put("scope", "all");
        return info;
    }

    private Map<String, Object> userInfo(String user) {
        Account account = accounts.get(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", account.userId);
        info.put("userName", account.userId);
        info.put("displayName", account.displayName);
        info.put("companyId", 1);
        info.put("userLevel", 1);
        return info;
    }

    private Object editUser(String user, Map<String, String> p) {
        Account old = accounts.get(user);
        String name = p.getOrDefault("nickName", old.displayName);
        accounts.put(user, new Account(old.userId, old.password, name, old.rights));
        Map<String, Object> body = withField("userInfo", userInfo(user));
        body.put("result", body.get("userInfo"));
        return body;
    }

    private Object sendCode(String phone) {
        if (phone == null || !accounts.containsKey(phone)) {
            return status(20104, "unknown phone number");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return status(1, "code sent");
    }

    private Object roomInfo(String roomId) {
        Room room = null;
        try {
            room = rooms.get(Long.parseLong(roomId));
        } catch (NumberFormatException | NullPointerException ignored) {
            // an unreadable room number names no room
        }
        if (room == null) {
            return status(20401, "The meeting room does not exist");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomId", room.roomId);
        info.put("roomName", room.roomName);
        info.put("companyId", 1);
        info.put("verifyMode", room.password.isEmpty() ? 0 : 1);
        return withField("roomInfo", info);
    }

    /** The room's password, for the engine stand-in's join check. */
    public String roomPassword(long roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.password;
    }

    /**
     * Serves files (not JSON) under a path of this server, e.g. the packages an update names.
     */
    public void addFileContext(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /**
     * Names another server in the address list under the type: its "url" and "attrs" (e.g.
     * FeedbackFtpServer.address() under "ERR_HOMEPAGE").
     */
    public void addAddress(String type, Map<String, Object> address) {
        otherServers.put(type, address);
    }

    private Object addressList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : handlers.keySet()) {
            list.add(Map.of("type", key, "multiAddress", false,
                    "addresses", List.of(Map.of("url", getBaseUrl() + "/api/" + key))));
        }
        otherServers.forEach((type, address) -> list.add(Map.of("type", type, "multiAddress", false,
                "addresses", List.of(address))));
        return result(0, list);
    }

    // ---- plumbing ----

    private static final class Refusal {
        final int status;
        final Object body;

        Refusal(int status, Object body) {
            this.status = status;
            this.body = body;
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

    private static Map<String, Object> resCode(int resCode, Object result) {
        Map<String, Object> body = status(resCode, "ok");
        body.put("result", result);
        return body;
    }

    private static Map<String, Object> result(int code, Object result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", "ok");
        body.put("result", result);
        return body;
    }

    private static Map<String, Object> withField(String field, Object value) {
        Map<String, Object> body = status(1, "ok");
        body.put(field, value);
        return body;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        if (body.startsWith("{")) {
            Map<?, ?> json = gson.fromJson(body, Map.class);
            json.forEach((k, v) -> params.put(String.valueOf(k), v instanceof Double && (Double) v % 1 == 0
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v)));
        } else if (body.startsWith("[")) {
            params.put("_body", body);
        } else {
            parse(body, params);
        }
        params.put("_method", exchange.getRequestMethod());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
        Object answer;
        if (path.endsWith("/servers/addresses")) {
            requests.add("ADDRESSES");
            answer = addressList();
        } else if (path.startsWith("/api/")) {
            String[] parts = path.substring(5).split("/", 2);
            Handler handler = handlers.get(parts[0]);
            requests.add(parts[0]);
            answer = handler == null ? new Refusal(404, status(404, "no such service"))
                    : handler.answer(user, params, parts.length > 1 ? parts[1] : "");
        } else if (pathHandlers.containsKey(path)) {
            requests.add(path);
            answer = pathHandlers.get(path).answer(user, params, "");
        } else {
            answer = new Refusal(404, status(404, "no such service"));
        }
        int code = 200;
        if (answer instanceof Refusal) {
            code = ((Refusal) answer).status;
            answer = ((Refusal) answer).body;
        }
        boolean page = answer instanceof CharSequence;
        byte[] out = (page ? answer.toString() : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
