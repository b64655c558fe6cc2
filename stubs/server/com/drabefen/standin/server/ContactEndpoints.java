package com.drabefen.standin.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stands in for the meeting server's company directory: the departments, the company users (paged),
 * and each user's groups (favourites are the group of type "Collection") with their members. A
 * test fills the directory; the accounts that log in are matched to company users by user name (an
 * account that is no company user gets the server's own user info, with a numeric id of its own).
 */
public final class ContactEndpoints {

    private static final class Department {
        final int depId;
        final int parentDepId;
        final String depName;

        Department(int depId, int parentDepId, String depName) {
            this.depId = depId;
            this.parentDepId = parentDepId;
            this.depName = depName;
        }
    }

    private static final class Group {
        final long id;
        final String owner;
        String name;
        String type;
        final List<Long> members = new ArrayList<>();

        Group(long id, String owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private final Gson gson = new Gson();
    private final List<Department> departments = new ArrayList<>();
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<String, Long> outsiders = new LinkedHashMap<>();
    private long nextGroupId = 1;

    private ContactEndpoints() {
    }

    /**
     * Registers the directory's services on the server and returns the directory to fill.
     */
    public static ContactEndpoints install(MeetingServerStandIn server) {
        ContactEndpoints endpoints = new ContactEndpoints();
        MeetingServerStandIn.Handler accountInfo = server.handler("INTERFACE_QUERY_USERINFO");
        // an account outside the directory keeps the server's own user info
        server.addHandler("INTERFACE_QUERY_USERINFO", (user, p, rest) -> user != null && endpoints.idOf(user) == null
                ? endpoints.outsiderInfo(user, accountInfo.answer(user, p, rest)) : endpoints.userInfo(user, p, rest));
        server.addHandler("INTERFACE_QUERY_COMPANY_DEPARTMENTS", (user, p, rest) -> endpoints.departments(user));
        server.addHandler("INTERFACE_QUERY_COMPANY_USERS", endpoints::users);
        server.addHandler("INTERFACE_GROUPS", endpoints::groups);
        return endpoints;
    }

    /**
     * A department; parentDepId 0 makes it the company's top department.
     */
    public synchronized void addDepartment(int depId, int parentDepId, String depName) {
        departments.add(new Department(depId, parentDepId, depName));
    }

    /**
     * A company user; an account with the same user name is this user once logged in.
     */
    public synchronized void addUser(long userId, String userName, String displayName, int depId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", userId);
        user.put("userName", userName);
        user.put("displayName", displayName);
        user.put("depId", depId);
        users.put(userId, user);
    }

    /**
     * The member ids of the group of this account with that name and type, or null when it has none.
     */
    public synchronized List<Long> members(String account, String type, String name) {
        for (Group group : groups.values()) {
            if (group.owner.equals(account) && group.type.equals(type) && (name == null || name.equals(group.name))) {
                return new ArrayList<>(group.members);
            }
        }
        return null;
    }

    // ---- services ----

    private synchronized Long idOf(String account) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("userName").equals(account)) {
                return (Long) user.get("userId");
            }
        }
        return null;
    }

    private synchronized Object userInfo(String user, Map<String, String> p, String rest) {
        if (user == null || idOf(user) == null) {
            return status(20102, "not logged in");
        }
        Map<String, Object> info = new LinkedHashMap<>(users.get(idOf(user)));
        info.put("userId", String.valueOf(info.get("userId")));
        info.put("companyId", 1);
        info.put("userLevel", 1);
        Map<String, Object> body = status(1, "ok");
        body.put("userInfo", info);
        return body;
    }

    /**
     * The server's own user info of an account that is no company user, under a numeric user id
     * of its own (as the presence login reads it), outside the directory's ids.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object outsiderInfo(String user, Object answer) {
        Object info = ((Map<String, Object>) answer).get("userInfo");
        if (info != null) {
            long id = outsiders.computeIfAbsent(user, u -> 1_000_000L + outsiders.size());
            ((Map<String, Object>) info).put("userId", String.valueOf(id));
        }
        return answer;
    }

    private synchronized Object departments(String user) {
        if (user == null) {
            return status(20102, "not logged in");
        }
        for (Department department : departments) {
            if (department.parentDepId == 0) {
                return ok(tree(department));
            }
        }
        return status(20822, "no company");
    }

    private Map<String, Object> tree(Department department) {
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Department sub : departments) {
            if (sub.parentDepId == department.depId) {
                subs.add(tree(sub));
            }
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("depId", department.depId);
        node.put("depName", department.depName);
        node.put("parentDepId", department.parentDepId);
        node.put("subNodeCount", subs.size());
        node.put("subDepartments", subs);
        return node;
    }

    private synchronized Object users(String user, Map<String, String> p, String rest) {
        if (user == null) {
            return status(20102, "not logged in");
        }
        List<Map<String, Object>> all = new ArrayList<>(users.values());
        int page = Integer.parseInt(p.getOrDefault("currentPage", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        int from = Math.min((page - 1) * size, all.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("currentPage", page);
        result.put("pageSize", size);
        result.put("totalRowsAmount", all.size());
        result.put("items", all.subList(from, Math.min(from + size, all.size())));
        return ok(result);
    }

    /**
     * GET lists the user's groups (of one type when asked), POST makes one; under /{id}: PUT
     * renames it and sets its members, DELETE deletes it; under /{id}/users: GET lists the
     * members, POST adds and DELETE removes the ids of the JSON array body.
     */
    private synchronized Object groups(String user, Map<String, String> p, String rest) {
        if (user == null) {
            return status(20102, "not logged in");
        }
        String method = p.get("_method");
        if (rest.isEmpty()) {
            if ("POST".equals(method)) {
                Group group = new Group(nextGroupId++, user);
                write(group, p);
                groups.put(group.id, group);
                return ok(group.id);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Group group : groups.values()) {
                if (group.owner.equals(user) && (p.get("type") == null || p.get("type").equals(group.type))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("id", group.id);
                    info.put("name", group.name);
                    info.put("type", group.type);
                    info.put("userNum", group.members.size());
                    list.add(info);
                }
            }
            return ok(list);
        }
        String[] parts = rest.split("/");
        Group group = groups.get(Long.parseLong(parts[0]));
        if (group == null || !group.owner.equals(user)) {
            return status(20501, "no such group");
        }
        if (parts.length == 1) {
            if ("DELETE".equals(method)) {
                groups.remove(group.id);
            } else {
                write(group, p);
            }
            return ok(null);
        }
        if ("GET".equals(method)) {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Long id : group.members) {
                members.add(users.get(id));
            }
            return ok(members);
        }
        for (long id : gson.fromJson(p.get("_body"), long[].class)) {
            group.members.remove(id);
            if ("POST".equals(method)) {
                group.members.add(id);
            }
        }
        return ok(null);
    }

    private void write(Group group, Map<String, String> p) {
        group.name = p.getOrDefault("name", group.name);
        group.type = p.getOrDefault("type", group.type);
        if (p.containsKey("userIds")) {
            group.members.clear();
            for (double id : gson.fromJson(p.get("userIds"), double[].class)) {
                group.members.add((long) id);
            }
        }
    }

    private static Map<String, Object> status(int resCode, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resCode", resCode);
        body.put("resMessage", message);
        return body;
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> body = status(1, "ok");
        body.put("result", result);
        return body;
    }
}
