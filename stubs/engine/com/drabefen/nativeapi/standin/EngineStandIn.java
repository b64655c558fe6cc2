/*
 * A login or join is a Flow whose queued Steps advance() runs until one waits for the app or the
 * flow is replaced. Each ask gets a new action id, and putActionResult goes on only for that id
 * and not while a password is awaited. checkPassword puts itself back at the front, so a confirmed
 * password is checked again. end() clears the flow first, so late answers are ignored. Values pass
 * through copy(), which gives arrays new copies and shares other field values. The login caches
 * are rebuilt lazily from the saved copies, which endProcess keeps.
 */
package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native meeting engine (the JNI libraries behind com.drabefen.nativeapi:
 * fmclientcommon, framecore, ...) under Robolectric. It is not an engine: it keeps what the Java
 * side writes into it and answers from that, and it runs the engine's side of the login and join
 * hand-shake (D-sdk-native.md §2.2/§2.3) so the app's own flow code can run. The Shadow* classes in
 * this folder route the native methods here; robolectric.properties registers them.
 *
 * Where the answers come from:
 * - client config (ConfConfig.readClientConfig): the config XML the app passed to MeetingCore.init,
 *   elements <Version>, <ProductID>, <ProductName>, <DefServer> (one per default server,
 *   "host:port" or a URL) and <RoomConfig> whose child elements are named like RoomConfig's fields
 *   (<isEnableAudio>1</isEnableAudio>, ...);
 * - login, network and online parameters: what the app set through ConfDataContainer/ConfConfig;
 * - the entrance server: the manual server of the login cache (isSetServerAddr, strLastServerAddr,
 *   NetworkParam.dwServerPort) answers "private", else the config's default servers answer
 *   "public"; the config-centre addresses are those servers as URLs, the version is the one set
 *   with setServerVersion, else the client version of the config;
 * - rooms: the room the app set with setCurrentRoomInfo; a room password is asked for when the
 *   room was opened with one through openRoom (the meeting server's side of a room); an entered
 *   room allows chat;
 * - the local user in a room: the login cache (user name, or nickname for a guest), its id the
 *   PaaS online user id when the app set one, else the next free id of this engine.
 *
 * Threading: every call back into Java runs on the engine's "native_thread" looper (the one
 * MeetingCore.init starts and MeetingCoreMessage is bound to); tests idle that looper and the main
 * one. State is static, as the engine's is per process; reset() clears it (EngineResetProvider does
 * so after every test).
 *
 * Login hand-shake (LoginManagerConfState), each step on the engine looper:
 * - updateServer(): onActionStart(2), then onUpdateAllComplete() once the components took the
 *   server settings.
 * - login(): onActionStart(102); asks verifyUser(id), queryNetFeature(id), queryPassAuthInfo(id),
 *   each waiting for putActionResult(id, key, 0, ...); then loginComplete(true). A result other
 *   than 0, or no server or user name to log in with, ends it with loginComplete(false).
 * - joinMeeting(userJoin, isLogin): onActionStart(100); asks verifyRoom(id); the room must have
 *   been set; the local user is made; a room opened with a password that the login cache's
 *   strRoomPassword does not match asks inputPassword() until inputPasswordCallback(true) brings
 *   the right one (false cancels); asks queryNetFeature(id), and for a guest (isLogin false)
 *   queryPassAuthInfo(id); for a room with a waiting room, enterWaitingRoom(roomId) until the app
 *   enters it (WaitingRoomStandIn); then entranceCompleted(...) and
 *   LoginManagerAction.startupComplete().
 *   A failure or cancel ends it with onActionComplete(100, result, reason): result 1 (cancel) or 2
 *   (failed), reason the result the app put, or EXIT_NO_ROOM / EXIT_PASSWORD_CANCELLED.
 * - cancelJoinMeeting() drops a running join without a callback; exitMeetingRoom() leaves the room.
 */

import android.os.Handler;

import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.GetClientProperty;
import com.drabefen.nativeapi.adaptor.LocalConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.nativeapi.adaptor.RoomConfig;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.LoginManagerAction;
import com.drabefen.nativeapi.interfaces.LoginManagerConfStateNotify;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class EngineStandIn {

    /** Action keys of the login manager (LoginManagerActionDef). */
    static final long AK_INIT_COMPONENT = 2L;
    static final long AK_QUERY_NET_FEATURE = 5L;
    static final long AK_QUERY_PAAS_AUTH_INFO = 6L;
    static final long AK_VERIFY_ROOM = 9L;
    static final long AK_VERIFY_USER = 10L;
    static final long AK_INIT = 100L;
    static final long AK_LOGIN = 102L;

    /** Results of an action (LoginManagerResultDef). */
    static final long AR_CANCEL = 1L;
    static final long AR_FAILED = 2L;

    /** Exit reasons of a join that the engine itself ends. */
    public static final long EXIT_NO_ROOM = 3L;
    public static final long EXIT_PASSWORD_CANCELLED = 4L;

    /** Session error of EntranceConfig/LoginConfState when there is no server to talk to. */
    static final int SESSION_CREATE_FAIL = 0x1002;

    private EngineStandIn() {
    }

    // ---- start ----
    static String configXml;
    static String dataPath;
    static String deviceId;
    static int nextHandle;

    // ---- configuration written by the app ----
    static ClientConfig clientConfigWritten;
    static LoginParam loginCache;
    static NetworkParam networkCache;
    static LoginParam loginSaved;
    static NetworkParam networkSaved;
    static PaasOnlineParam onlineParam;
    static final Map<Byte, Object> videoParams = new HashMap<>();
    static Object audioParam;
    static String serverVersion;

    // ---- config channel ----
    static final Map<String, String> channelValues = new HashMap<>();
    static final Map<String, String> channelLocalValues = new HashMap<>();
    static GetClientProperty propertySource;

    // ---- rooms ----
    static final Map<Long, String> roomNames = new HashMap<>();
    static final Map<Long, String> roomPasswords = new HashMap<>();
    static RoomInfo currentRoom;
    static RoomUserInfo localUser;
    static boolean inRoom;
    static long lastUserId;

    // ---- login manager ----
    static LoginManagerConfStateNotify loginNotify;
    static LoginManagerAction loginAction;
    static Flow flow;
    static long nextActionId;
    static boolean loggedIn;

    /**
     * Clears all state, as a new process would start with.
     */
    public static synchronized void reset() {
        configXml = null;
        dataPath = null;
        deviceId = null;
        nextHandle = 0;
        clientConfigWritten = null;
        loginCache = null;
        networkCache = null;
        loginSaved = null;
        networkSaved = null;
        onlineParam = null;
        videoParams.clear();
        audioParam = null;
        serverVersion = null;
        channelValues.clear();
        channelLocalValues.clear();
        propertySource = null;
        roomNames.clear();
        roomPasswords.clear();
        currentRoom = null;
        localUser = null;
        inRoom = false;
        lastUserId = 0;
        loginNotify = null;
        loginAction = null;
        flow = null;
        nextActionId = 0;
        loggedIn = false;
    }

    /**
     * The app's process ends where it is (a crash): what the engine kept for this run is lost, what
     * it saved (the login parameters, the network ones) stays for the next start.
     */
    public static synchronized void endProcess() {
        loginCache = null;
        networkCache = null;
        currentRoom = null;
        localUser = null;
        inRoom = false;
        flow = null;
        loggedIn = false;
    }

    /**
     * A room as the meeting server knows it; a non-empty password must be given to enter it.
     */
    public static synchronized void openRoom(long roomId, String roomName, String password) {
        roomNames.put(roomId, roomName);
        roomPasswords.put(roomId, password);
    }

    /**
     * The version the meeting server reports at the entrance; without it the client version of the
     * config is reported.
     */
    public static synchronized void setServerVersion(String version) {
        serverVersion = version;
    }

    public static synchronized boolean isInRoom() {
        return inRoom;
    }

    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    static synchronized int newHandle() {
        return ++nextHandle;
    }

    /**
     * Runs the block on the engine's looper.
     */
    static void post(Runnable block) {
        Handler handler = MeetingCoreMessage.getInstance();
        if (handler == null) {
            throw new IllegalStateException("engine not started: MeetingCore.init has not run");
        }
        handler.post(block);
    }

    // ---- copies: the engine hands out and takes in values, never the caller's objects ----

    @SuppressWarnings("unchecked")
    static <T> T copy(T src) {
        if (src == null) {
            return null;
        }
        try {
            Class<?> type = src.getClass();
            T dst = (T) type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(src);
                    if (value != null && value.getClass().isArray()) {
                        int length = Array.getLength(value);
                        Object array = Array.newInstance(value.getClass().getComponentType(), length);
                        System.arraycopy(value, 0, array, 0, length);
                        value = array;
                    }
                    field.set(dst, value);
                }
            }
            return dst;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + src.getClass(), e);
        }
    }

    // ---- client config ----

    static synchronized ClientConfig readClientConfig() {
        if (clientConfigWritten != null) {
            return copy(clientConfigWritten);
        }
        return parseClientConfig(configXml);
    }

    static ClientConfig parseClientConfig(String xml) {
        ClientConfig config = new ClientConfig();
        config.config = new RoomConfig();
        if (xml == null || xml.isEmpty()) {
            return config;
        }
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("client config is not XML", e);
        }
        config.strClientVersion = text(document, "Version");
        config.strProductID = text(document, "ProductID");
        config.strProductName = text(document, "ProductName");
        NodeList servers = document.getElementsByTagName("DefServer");
        List<String> defServers = new ArrayList<>();
        for (int i = 0; i < servers.getLength(); i++) {
            String server = servers.item(i).getTextContent().trim();
            if (!server.isEmpty()) {
                defServers.add(server);
            }
        }
        config.lsDefServer = defServers.toArray(new String[0]);
        NodeList roomConfigs = document.getElementsByTagName("RoomConfig");
        if (roomConfigs.getLength() > 0) {
            NodeList items = roomConfigs.item(0).getChildNodes();
            for (int i = 0; i < items.getLength(); i++) {
                Node item = items.item(i);
                if (item instanceof Element) {
                    setNumber(config.config, item.getNodeName(), item.getTextContent().trim());
                }
            }
        }
        return config;
    }

    private static String text(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static void setNumber(Object target, String name, String value) {
        try {
            Field field = target.getClass().getField(name);
            Class<?> type = field.getType();
            if (type == byte.class) {
                field.setByte(target, Byte.parseByte(value));
            } else if (type == int.class) {
                field.setInt(target, Integer.parseInt(value));
            } else if (type == long.class) {
                field.setLong(target, Long.parseLong(value));
            }
        } catch (NoSuchFieldException e) {
            // not a RoomConfig item
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- login cache ----

    static synchronized LoginParam loginCache() {
        if (loginCache == null) {
            loginCache = loginSaved != null ? copy(loginSaved) : freshLoginParam();
        }
        return loginCache;
    }

    static synchronized NetworkParam networkCache() {
        if (networkCache == null) {
            networkCache = networkSaved != null ? copy(networkSaved) : new NetworkParam();
        }
        return networkCache;
    }

    /**
     * The login parameters of an install that has never entered a room: none was left abnormally.
     */
    static LoginParam freshLoginParam() {
        LoginParam param = new LoginParam();
        param.isExitNormalOnMeetingRoom = true;
        return param;
    }

    /**
     * Notes in the saved login parameters (and the cache) whether the room last entered was left
     * normally, as the engine does: cleared on entering a room, set on leaving it, so a process
     * that ends in a room leaves it cleared for the next start.
     */
    static synchronized void setExitNormal(boolean normal) {
        if (loginSaved == null) {
            loginSaved = freshLoginParam();
        }
        loginSaved.isExitNormalOnMeetingRoom = normal;
        loginCache().isExitNormalOnMeetingRoom = normal;
    }

    static synchronized void saveLoginParam() {
        loginSaved = copy(loginCache());
        networkSaved = copy(networkCache());
    }

    /**
     * The config-centre addresses of the server the app chose, and whether it is a private one;
     * null when there is none.
     */
    static synchronized String[] entrance() {
        LoginParam login = loginCache();
        NetworkParam network = networkCache();
        if (login.isSetServerAddr && login.strLastServerAddr != null && !login.strLastServerAddr.isEmpty()) {
            int port = network.isSetServerPort ? network.dwServerPort : 0;
            return new String[]{"private", toUrl(login.strLastServerAddr, port)};
        }
        String[] defServers = readClientConfig().lsDefServer;
        if (defServers == null || defServers.length == 0) {
            return null;
        }
        StringBuilder addresses = new StringBuilder();
        for (String server : defServers) {
            if (addresses.length() > 0) {
                addresses.append(';');
            }
            addresses.append(toUrl(server, 0));
        }
        return new String[]{"public", addresses.toString()};
    }

    static String toUrl(String host, int port) {
        String url = host.contains("://") ? host : "http://" + host;
        if (port > 0 && url.indexOf(':', url.indexOf("://") + 3) < 0) {
            url = url + ":" + port;
        }
        return url;
    }

    static synchronized String serverVersion() {
        return serverVersion != null ? serverVersion : readClientConfig().strClientVersion;
    }

    // ---- config channel ----

    /**
     * A local value takes effect when every condition names a client property that has that value.
     */
    static synchronized boolean localSet(String key, LocalConfig.Condition[] conditions, String value) {
        if (key == null) {
            return false;
        }
        if (conditions != null) {
            for (LocalConfig.Condition condition : conditions) {
                String actual = propertySource == null ? null : propertySource.getPropertyValue(condition.getProperty());
                if (actual == null || !actual.equals(condition.getValue())) {
                    return false;
                }
            }
        }
        channelLocalValues.put(key, value);
        return true;
    }

    // ---- rooms ----

    static synchronized boolean setCurrentRoom(RoomInfo room) {
        if (room == null || room.dwRoomID <= 0) {
            return false;
        }
        currentRoom = copy(room);
        return true;
    }

    /**
     * The meeting server's rooms allow chat, to everyone and between members.
     */
    static void allowChat(RoomInfo room) {
        room.isEnableChat = RoomInfo.STATE_DONE;
        room.isEnablePubChat = RoomInfo.STATE_DONE;
        room.isEnableP2PChat = RoomInfo.STATE_DONE;
    }

    static synchronized void exitRoom() {
        if (inRoom) {
            setExitNormal(true);
            // the room's members stay in the room the local user left
            MeetingRoomStandIn.leaveRoom();
        }
        inRoom = false;
        localUser = null;
        currentRoom = null;
        WaitingRoomStandIn.waiting = false;
    }

    /**
     * The local user of the room being entered, from the login cache.
     */
    static synchronized RoomUserInfo makeLocalUser(boolean isLogin) {
        LoginParam login = loginCache();
        RoomUserInfo user = new RoomUserInfo();
        if (onlineParam != null && onlineParam.getUserId() > 0) {
            user.dwUserID = onlineParam.getUserId();
        } else {
            user.dwUserID = ++lastUserId;
        }
        String name = isLogin ? login.strLastUserName : login.strLastNickName;
        user.strUserName = isLogin ? login.strLastUserName : null;
        user.strNickName = name == null ? "" : name;
        user.userRight = RoomUserInfo.USERRIGHT_ATTENDER;
        user.terminalType = RoomUserInfo.MOBILE_ANDROID;
        user.dwBuyServer = RoomServicesStandIn.boughtServices;
        return user;
    }

    // ---- login manager hand-shake ----

    /**
     * One engine flow (login or join): steps run in order; a step that asks the app something
     * returns false and the flow goes on when the answer comes.
     */
    static final class Flow {
        final long key;
        final boolean isLogin;
        final ArrayDeque<Step> steps = new ArrayDeque<>();
        long awaitedActionId;
        boolean awaitingPassword;

        Flow(long key, boolean isLogin) {
            this.key = key;
            this.isLogin = isLogin;
        }
    }

    interface Step {
        /**
         * @return true when done, false when waiting for the app
         */
        boolean run(Flow flow);
    }

    /**
     * A step that asks the app through LoginManagerAction and waits for putActionResult.
     */
    static Step ask(long actionKey) {
        return f -> {
            long actionId;
            synchronized (EngineStandIn.class) {
                actionId = ++nextActionId;
                f.awaitedActionId = actionId;
            }
            LoginManagerAction action = loginAction;
            if (actionKey == AK_VERIFY_USER) {
                action.verifyUser(actionId);
            } else if (actionKey == AK_VERIFY_ROOM) {
                action.verifyRoom(actionId);
            } else if (actionKey == AK_QUERY_NET_FEATURE) {
                action.queryNetFeature(actionId);
            } else if (actionKey == AK_QUERY_PAAS_AUTH_INFO) {
                action.queryPassAuthInfo(actionId);
            }
            return false;
        };
    }

    static void updateServer() {
        post(() -> {
            LoginManagerConfStateNotify notify = loginNotify;
            if (notify != null) {
                notify.onActionStart(AK_INIT_COMPONENT);
                notify.onUpdateAllComplete();
            }
        });
    }

    static void login() {
        post(() -> {
            Flow f = new Flow(AK_LOGIN, true);
            f.steps.add(ask(AK_VERIFY_USER));
            f.steps.add(EngineStandIn::checkLogin);
            f.steps.add(ask(AK_QUERY_NET_FEATURE));
            f.steps.add(ask(AK_QUERY_PAAS_AUTH_INFO));
            start(f);
        });
    }

    private static boolean checkLogin(Flow f) {
        LoginParam login;
        String[] server;
        synchronized (EngineStandIn.class) {
            login = loginCache();
            server = entrance();
        }
        boolean hasUser = login.strLastUserName != null && !login.strLastUserName.isEmpty();
        if (server == null || !hasUser) {
            end(f, false, SESSION_CREATE_FAIL);
            return false;
        }
        return true;
    }

    static void joinMeeting(boolean isLogin) {
        post(() -> {
            Flow f = new Flow(AK_INIT, isLogin);
            f.steps.add(ask(AK_VERIFY_ROOM));
            f.steps.add(EngineStandIn::takeRoom);
            f.steps.add(EngineStandIn::checkPassword);
            f.steps.add(ask(AK_QUERY_NET_FEATURE));
            if (!isLogin) {
                f.steps.add(ask(AK_QUERY_PAAS_AUTH_INFO));
            }
            f.steps.add(WaitingRoomStandIn::askToWait);
            start(f);
        });
    }

    private static boolean takeRoom(Flow f) {
        synchronized (EngineStandIn.class) {
            if (currentRoom == null) {
                end(f, false, EXIT_NO_ROOM);
                return false;
            }
            localUser = makeLocalUser(f.isLogin);
        }
        return true;
    }

    private static boolean checkPassword(Flow f) {
        String required;
        String given;
        synchronized (EngineStandIn.class) {
            required = roomPasswords.get(currentRoom.dwRoomID);
            given = loginCache().strRoomPassword;
        }
        if (required == null || required.isEmpty() || required.equals(given)) {
            return true;
        }
        f.awaitingPassword = true;
        f.steps.addFirst(EngineStandIn::checkPassword);
        loginAction.inputPassword();
        return false;
    }

    private static void start(Flow f) {
        flow = f;
        loginNotify.onActionStart(f.key);
        advance(f);
    }

    private static void advance(Flow f) {
        while (flow == f && !f.steps.isEmpty()) {
            if (!f.steps.poll().run(f)) {
                return;
            }
        }
        if (flow == f) {
            end(f, true, 0);
        }
    }

    /**
     * Ends the flow and tells the app how it ended.
     */
    private static void end(Flow f, boolean success, long reason) {
        if (flow != f) {
            return;
        }
        flow = null;
        LoginManagerConfStateNotify notify = loginNotify;
        if (f.key == AK_LOGIN) {
            synchronized (EngineStandIn.class) {
                loggedIn = success;
            }
            notify.loginComplete(success);
        } else if (success) {
            RoomInfo room;
            RoomUserInfo user;
            String account;
            synchronized (EngineStandIn.class) {
                inRoom = true;
                setExitNormal(false);
                room = currentRoom;
                user = localUser;
                room.dwRoomUserID = user.dwUserID;
                room.dwCurUserCount = 1;
                room.startTime = System.currentTimeMillis();
                allowChat(room);
                String name = roomNames.get(room.dwRoomID);
                if (name != null) {
                    room.strRoomName = name;
                }
                account = loginCache().strLastUserName;
            }
            notify.entranceCompleted(room.dwRoomID, user.dwUserID, user.userRight,
                    room.strRoomNodeID == null ? "" : room.strRoomNodeID, user.strNickName,
                    account == null ? "" : account);
            loginAction.startupComplete();
        } else {
            long result = reason == AR_CANCEL || reason == EXIT_PASSWORD_CANCELLED ? AR_CANCEL : AR_FAILED;
            notify.onActionComplete(f.key, result, reason);
        }
    }

    /**
     * The app's answer to an action the engine asked for.
     */
    static void putActionResult(long actionId, long result) {
        post(() -> {
            Flow f = flow;
            if (f == null || f.awaitingPassword || actionId != f.awaitedActionId) {
                return;
            }
            f.awaitedActionId = 0;
            if (result == 0) {
                advance(f);
            } else {
                end(f, false, result);
            }
        });
    }

    /**
     * The app's answer to inputPassword: true when the user confirmed a password, which the app
     * has put into the login cache.
     */
    static void inputPasswordAnswered(boolean confirmed) {
        post(() -> {
            Flow f = flow;
            if (f == null || !f.awaitingPassword) {
                return;
            }
            f.awaitingPassword = false;
            if (confirmed) {
                advance(f);
            } else {
                end(f, false, EXIT_PASSWORD_CANCELLED);
            }
        });
    }

    /**
     * Goes on with the join that waited for the app to enter the waiting room.
     */
    static void resumeJoin() {
        Flow f = flow;
        if (f != null && f.key == AK_INIT) {
            advance(f);
        }
    }

    static void cancelJoinMeeting() {
        post(() -> {
            if (flow != null && flow.key == AK_INIT) {
                flow = null;
            }
        });
    }

    static void exitMeetingRoom() {
        post(() -> {
            if (flow != null && flow.key == AK_INIT) {
                flow = null;
            }
            exitRoom();
        });
    }
}
