package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's terminal online part (the native TerminalOnlineServer and
 * TerminalOnlineDataContainer): the meeting box's terminal server as the app reaches it. It keeps:
 * - the connect info and device info the app put into the data container (copies);
 * - the session to the terminal server: connectToTerminalServer opens it when the connect info
 *   names a server on this machine (a host that resolves to a local address) and a port, and
 *   answers onConnectToTerminalServer(0); otherwise onSessionCreateFailed;
 * - the state the terminal reported (updateTerminalState, kept as given: its arguments are not
 *   interpreted) and the boxes the work area is on (operateQueryBind), each answered on the
 *   engine's looper: onUpdateTerminalState(0), onQueryBind(box, "1" on / "0" off).
 * Without a session nothing is reported or bound (-1). It never activates or logs in a device:
 * the app reaches it only after its own terminal login.
 */

import com.drabefen.nativeapi.adaptor.TerminalConnectInfo;
import com.drabefen.nativeapi.adaptor.TerminalDeviceInfo;
import com.drabefen.nativeapi.interfaces.TerminalOnlineServerNotify;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TerminalStandIn {

    static TerminalConnectInfo connectInfo;
    static TerminalDeviceInfo deviceInfo;
    static TerminalOnlineServerNotify notify;
    static boolean connected;
    static List<Object> reportedState;
    static final Set<String> boxes = new LinkedHashSet<>();

    private TerminalStandIn() {
    }

    public static synchronized void reset() {
        connectInfo = null;
        deviceInfo = null;
        notify = null;
        connected = false;
        reportedState = null;
        boxes.clear();
    }

    /** The terminal's session to the box server is open. */
    public static synchronized boolean connected() {
        return connected;
    }

    /** What the terminal last reported with updateTerminalState, as given; null before. */
    public static synchronized List<Object> reportedState() {
        return reportedState == null ? null : new ArrayList<>(reportedState);
    }

    /** The boxes the work area is on. */
    public static synchronized Set<String> boxes() {
        return new LinkedHashSet<>(boxes);
    }

    static void connect() {
        TerminalConnectInfo info;
        synchronized (TerminalStandIn.class) {
            info = connectInfo;
        }
        boolean reached = info != null && info.port > 0 && onThisMachine(info.address);
        synchronized (TerminalStandIn.class) {
            connected = reached;
        }
        EngineStandIn.post(() -> {
            TerminalOnlineServerNotify n = currentNotify();
            if (n == null) {
                return;
            }
            if (reached) {
                n.onConnectToTerminalServer(0);
            } else {
                n.onSessionCreateFailed();
            }
        });
    }

    static void disconnect() {
        synchronized (TerminalStandIn.class) {
            if (!connected) {
                return;
            }
            connected = false;
        }
        EngineStandIn.post(() -> {
            TerminalOnlineServerNotify n = currentNotify();
            if (n != null) {
                n.onSessionClosed();
            }
        });
    }

    static int updateState(String first, long second, long third) {
        synchronized (TerminalStandIn.class) {
            if (!connected) {
                return -1;
            }
            reportedState = List.of(String.valueOf(first), second, third);
        }
        EngineStandIn.post(() -> {
            TerminalOnlineServerNotify n = currentNotify();
            if (n != null) {
                n.onUpdateTerminalState(0);
            }
        });
        return 0;
    }

    static int queryBind(boolean onTerminal, String box) {
        synchronized (TerminalStandIn.class) {
            if (!connected || box == null || box.isEmpty()) {
                return -1;
            }
            if (onTerminal) {
                boxes.add(box);
            } else {
                boxes.remove(box);
            }
        }
        EngineStandIn.post(() -> {
            TerminalOnlineServerNotify n = currentNotify();
            if (n != null) {
                n.onQueryBind(box, onTerminal ? "1" : "0");
            }
        });
        return 0;
    }

    private static synchronized TerminalOnlineServerNotify currentNotify() {
        return notify;
    }

    private static boolean onThisMachine(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
