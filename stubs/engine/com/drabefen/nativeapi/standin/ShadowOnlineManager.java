package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's PaaS online service (OnlineManager): it takes the notifiers and the
 * online login parameters; a login needs the token and the FSP_ACCESS address the app put in them.
 * Presence and calls (user states, invitations) are kept by OnlineStandIn.
 */

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.nativeapi.interfaces.OnlineManager;
import com.drabefen.nativeapi.interfaces.OnlineManagerNotify;
import com.drabefen.nativeapi.interfaces.OnlineManagerRequest;
import com.drabefen.nativeapi.interfaces.PassNotify;
import com.drabefen.nativeapi.interfaces.QueryUserStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = OnlineManager.class, isInAndroidSdk = false)
public class ShadowOnlineManager {

    private volatile boolean online;

    @Implementation
    protected int init(OnlineManagerRequest request, PassNotify callback) {
        return EngineStandIn.newHandle();
    }

    /**
     * Logs in to the online service with the parameters the app set through
     * ConfDataContainer.setOnlineLoginParam; the result reaches the notifiers.
     */
    @Implementation
    protected int addOnlineNotify() {
        PaasOnlineParam param;
        synchronized (EngineStandIn.class) {
            param = EngineStandIn.onlineParam;
        }
        OnlineStandIn.login(param);
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected int addNotify(OnlineManagerNotify notify) {
        OnlineStandIn.addNotify(notify);
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected boolean loginOnlinePaas(PaasOnlineParam param, boolean reLogin) {
        online = param != null && param.getToken() != null && !param.getToken().isEmpty()
                && param.getServerAddrLink() != null && !param.getServerAddrLink().isEmpty();
        OnlineStandIn.login(param);
        return online;
    }

    @Implementation
    protected boolean logoutOnlinePaas() {
        boolean wasOnline = online;
        online = false;
        return OnlineStandIn.logout() || wasOnline;
    }

    /**
     * Logs in again with the parameters last set (force takes the session over).
     */
    @Implementation
    protected boolean reLogin(boolean isForce) {
        PaasOnlineParam param;
        synchronized (EngineStandIn.class) {
            param = EngineStandIn.onlineParam;
        }
        OnlineStandIn.login(param);
        return OnlineStandIn.isOnline();
    }

    @Implementation
    protected void setOnlineState(boolean inMeeting) {
        OnlineStandIn.setLocalInMeeting(inMeeting);
    }

    @Implementation
    protected boolean queryUserStatus(long[] userIDs, QueryUserStateNotify notify) {
        return OnlineStandIn.query(userIDs, notify);
    }

    @Implementation
    protected int inviteUsers(long[] userIDs, InviteData data) {
        return OnlineStandIn.invite(userIDs, data);
    }

    @Implementation
    protected void abandonInvite(long invitedId, long[] inviteIDs) {
        OnlineStandIn.abandon(inviteIDs);
    }

    @Implementation
    protected void acceptInvite(long inviteID, long selfId, boolean refuse) {
        OnlineStandIn.answered(inviteID, refuse);
    }

    @Implementation
    protected void rejectAllInvite(int reason, long[] inviteIDs) {
        if (inviteIDs != null) {
            for (long id : inviteIDs) {
                OnlineStandIn.answered(id, true);
            }
        }
    }

    @Implementation
    protected boolean isInMeeting() {
        return EngineStandIn.isInRoom();
    }
}
