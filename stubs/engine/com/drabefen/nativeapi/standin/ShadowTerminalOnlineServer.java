/*
 * Passes the terminal-server session calls to TerminalStandIn, which holds one notifier for all
 * handles; connect and disconnect always return 0 and report their outcome through that notifier.
 */
package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native TerminalOnlineServer (the session to the meeting box's terminal
 * server); the state and answers are TerminalStandIn's.
 */

import com.drabefen.nativeapi.interfaces.TerminalOnlineServer;
import com.drabefen.nativeapi.interfaces.TerminalOnlineServerNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TerminalOnlineServer.class, isInAndroidSdk = false)
public class ShadowTerminalOnlineServer {

    @Implementation
    protected int setNotify(TerminalOnlineServerNotify sn) {
        synchronized (TerminalStandIn.class) {
            TerminalStandIn.notify = sn;
        }
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void destroy(int handle) {
        synchronized (TerminalStandIn.class) {
            TerminalStandIn.notify = null;
        }
    }

    @Implementation
    protected int connectToTerminalServer() {
        TerminalStandIn.connect();
        return 0;
    }

    @Implementation
    protected int disConnectToTerminalServer() {
        TerminalStandIn.disconnect();
        return 0;
    }

    @Implementation
    protected int updateTerminalState(String uuid, long deviceId, long workAreaHid) {
        return TerminalStandIn.updateState(uuid, deviceId, workAreaHid);
    }

    @Implementation
    protected int operateQueryBind(boolean isOnTerminal, String uuid) {
        return TerminalStandIn.queryBind(isOnTerminal, uuid);
    }
}
