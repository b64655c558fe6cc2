package com.drabefen.standin.server;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stands in for the meeting server's account binding (INTERFACE_BIND_ACCOUNT): a logged-in user
 * binds a third-party sign-in (type 1 phone, 2 mail, 3 WeChat, 4 QQ, and its open id) to their
 * own account, named by the user id that the server's user info gave the app. The bindings are
 * this object's own state.
 */
public final class BindingEndpoints {

    private final Map<String, String> bindings = new ConcurrentHashMap<>();

    private final MeetingServerStandIn server;

    private BindingEndpoints(MeetingServerStandIn server) {
        this.server = server;
    }

    public static BindingEndpoints install(MeetingServerStandIn server) {
        BindingEndpoints endpoints = new BindingEndpoints(server);
        server.addHandler("INTERFACE_BIND_ACCOUNT", (user, params, rest) -> endpoints.bind(user, params));
        return endpoints;
    }

    /**
     * The account the sign-in is bound to, or null.
     */
    public String boundAccount(int type, String openId) {
        return bindings.get(type + "/" + openId);
    }

    private Object bind(String user, Map<String, String> params) throws IOException {
        String key = params.get("type") + "/" + params.get("openId");
        String owner = bindings.get(key);
        // a request of no user, for another account, or for a sign-in bound elsewhere gets no answer
        if (user == null || !userId(user).equals(params.get("userId")) || (owner != null && !owner.equals(user))) {
            throw new IOException("binding refused");
        }
        bindings.put(key, user);
        return Map.of("code", 0, "resCode", 1, "resMessage", "ok");
    }

    /**
     * The account's user id as the server's user info gives it to the app (the directory's numeric
     * id when the contacts' area is installed).
     */
    private String userId(String user) throws IOException {
        Object info = ((Map<?, ?>) server.handler("INTERFACE_QUERY_USERINFO").answer(user, Map.of(), "")).get("userInfo");
        return String.valueOf(((Map<?, ?>) info).get("userId"));
    }
}
