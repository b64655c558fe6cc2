package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's presence part (the PaaS online service behind OnlineManager): who is
 * online, and the calls (invitations) between this client and the other users. It keeps:
 * - this client's online session: logged in when addOnlineNotify/loginOnlinePaas find the token
 *   and the FSP_ACCESS address the app set (ConfDataContainer.setOnlineLoginParam or the param);
 *   a second login of the same account elsewhere (sameAccountLogsInElsewhere) takes it over and
 *   the app is told EC_LOGIN_CONFLICT; the app's (forced) re-login takes it back;
 * - the state of the other users the meeting server knows (0 offline, 1 online, 2 in a meeting),
 *   which a test or the REST stand-in sets with setUserState, and which queries answer from;
 * - the calls this client made (inviteUsers): each invited user is ringing until it answers
 *   (answer) or the call is withdrawn (abandonInvite); the answer is reported to the app;
 * - the calls made to this client (callIn) and how the app answered them (acceptInvite,
 *   rejectAllInvite).
 * Every event goes to the notifiers the app registered (addNotify), on the engine's looper.
 */

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.adaptor.OnlineUserInfo;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.nativeapi.interfaces.OnlineManagerNotify;
import com.drabefen.nativeapi.interfaces.QueryUserStateNotify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OnlineStandIn {

    /** Answers to a call this client received. */
    public static final String ACCEPTED = "accepted";
    public static final String REJECTED = "rejected";

    private static final int EC_NOT_LOGIN = 35;
    private static final int EC_LOGIN_CONFLICT = 36;

    static final List<OnlineManagerNotify> notifies = new ArrayList<>();
    static final Map<Long, Integer> userStates = new HashMap<>();
    /** Invited user id to the call (invite id) that rings there, and what the call carried. */
    static final Map<Long, Long> ringing = new HashMap<>();
    static final Map<Long, InviteData> ringingData = new HashMap<>();
    /** Calls made to this client: invite id to the caller's user id, and the app's answer. */
    static final Map<Long, Long> incoming = new HashMap<>();
    static final Map<Long, String> answers = new HashMap<>();
    static boolean online;
    static boolean localInMeeting;
    static long nextInviteId;

    private OnlineStandIn() {
    }

    /**
     * Clears the session, the users and the calls; the notifiers stay: the app registers them
     * once from a singleton (PaasOnlineManager) that outlives a test.
     */
    public static synchronized void reset() {
        userStates.clear();
        ringing.clear();
        ringingData.clear();
        incoming.clear();
        answers.clear();
        online = false;
        localInMeeting = false;
        nextInviteId = 0;
    }

    // ---- the other side: the server's users, as a test or the REST stand-in plays them ----

    /**
     * A user the server knows changes state; a logged-in client is told.
     */
    public static void setUserState(long userId, int state) {
        synchronized (OnlineStandIn.class) {
            userStates.put(userId, state);
            if (!online) {
                return;
            }
        }
        OnlineUserInfo info = info(userId, state);
        raise(n -> n.onUserStateChanged(info));
    }

    /**
     * The account of this client logs in to presence on another device: the session moves there.
     */
    public static void sameAccountLogsInElsewhere() {
        synchronized (OnlineStandIn.class) {
            if (!online) {
                throw new IllegalStateException("the client is not online");
            }
            online = false;
        }
        raise(n -> n.onOffline(EC_LOGIN_CONFLICT));
    }

    /**
     * The data of the call ringing at this user, or null when nothing rings there.
     */
    public static synchronized InviteData ringingAt(long userId) {
        return ringing.containsKey(userId) ? ringingData.get(userId) : null;
    }

    /**
     * The ringing user answers the call this client made.
     */
    public static void answer(long userId, boolean accept) {
        long inviteId;
        synchronized (OnlineStandIn.class) {
            Long id = ringing.remove(userId);
            ringingData.remove(userId);
            if (id == null) {
                throw new IllegalStateException("no call rings at user " + userId);
            }
            inviteId = id;
            if (accept) {
                userStates.put(userId, 2);
            }
        }
        if (accept) {
            raise(n -> n.onInviteAccepted(userId, inviteId));
        } else {
            raise(n -> n.onInviteRejected(userId, inviteId, 16));
        }
    }

    /**
     * A user calls this client into a meeting; returns the invite id.
     */
    public static long callIn(long fromUserId, long roomId, long inviteCode) {
        InviteData data = new InviteData();
        data.setMeetingId(roomId);
        data.setInviteCode(inviteCode);
        data.setInviteType(InviteData.INVITE_VIDEO);
        long inviteId;
        synchronized (OnlineStandIn.class) {
            if (!online) {
                throw new IllegalStateException("the client is not online");
            }
            inviteId = ++nextInviteId;
            incoming.put(inviteId, fromUserId);
        }
        raise(n -> n.onInviteIncome(fromUserId, inviteId, data));
        return inviteId;
    }

    /**
     * How the app answered a call made to it (ACCEPTED, REJECTED), or null while unanswered.
     */
    public static synchronized String answerOf(long inviteId) {
        return answers.get(inviteId);
    }

    public static synchronized boolean isOnline() {
        return online;
    }

    // ---- the app's side, through ShadowOnlineManager ----

    static synchronized void addNotify(OnlineManagerNotify notify) {
        notifies.add(notify);
    }

    static void login(PaasOnlineParam param) {
        boolean ok = param != null && param.getToken() != null && !param.getToken().isEmpty()
                && param.getServerAddrLink() != null && !param.getServerAddrLink().isEmpty();
        synchronized (OnlineStandIn.class) {
            online = ok;
        }
        if (ok) {
            raise(OnlineManagerNotify::onOnline);
        } else {
            raise(n -> n.onOffline(EC_NOT_LOGIN));
        }
    }

    static boolean logout() {
        synchronized (OnlineStandIn.class) {
            if (!online) {
                return false;
            }
            online = false;
        }
        raise(n -> n.onOffline(0));
        return true;
    }

    static synchronized void setLocalInMeeting(boolean inMeeting) {
        localInMeeting = inMeeting;
    }

    static boolean query(long[] userIds, QueryUserStateNotify notify) {
        List<OnlineUserInfo> infos = new ArrayList<>();
        synchronized (OnlineStandIn.class) {
            if (!online || userIds == null) {
                return false;
            }
            for (long id : userIds) {
                Integer state = userStates.get(id);
                infos.add(info(id, state == null ? 0 : state));
            }
        }
        EngineStandIn.post(() -> {
            for (OnlineUserInfo info : infos) {
                notify.onQueryUserStateCallBack(info);
            }
        });
        return true;
    }

    /**
     * Rings at every invited user the server has online; returns the invite id, or 0 when
     * this client is not online.
     */
    static synchronized int invite(long[] userIds, InviteData data) {
        if (!online || userIds == null) {
            return 0;
        }
        long inviteId = ++nextInviteId;
        for (long id : userIds) {
            Integer state = userStates.get(id);
            if (state != null && state > 0) {
                ringing.put(id, inviteId);
                ringingData.put(id, EngineStandIn.copy(data));
            }
        }
        return (int) inviteId;
    }

    static synchronized void abandon(long[] userIds) {
        if (userIds == null) {
            return;
        }
        for (long id : userIds) {
            ringing.remove(id);
            ringingData.remove(id);
        }
    }

    static synchronized void answered(long inviteId, boolean refuse) {
        if (incoming.containsKey(inviteId)) {
            answers.put(inviteId, refuse ? REJECTED : ACCEPTED);
        }
    }

    private static OnlineUserInfo info(long userId, int state) {
        OnlineUserInfo info = new OnlineUserInfo();
        info.userId = userId;
        info.userState = state;
        return info;
    }

    private interface Event {
        void raise(OnlineManagerNotify notify);
    }

    private static void raise(Event event) {
        List<OnlineManagerNotify> targets;
        synchronized (OnlineStandIn.class) {
            targets = new ArrayList<>(notifies);
        }
        EngineStandIn.post(() -> {
            for (OnlineManagerNotify notify : targets) {
                event.raise(notify);
            }
        });
    }
}
