package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.nativeapi.adaptor.OnlineUserInfo;

/**
 * Receives online state and invitation events (OnlineManager.addNotify), on the engine's thread.
 */
public interface OnlineManagerNotify {

    /**
     * This client is logged in to the online service.
     */
    void onOnline();

    /**
     * This client left the online service; reason is a GlobalPaasCode (36: logged in elsewhere).
     */
    void onOffline(int reason);

    /**
     * Another user's state changed (userState: 0 offline, 1 online, 2 in a meeting).
     */
    void onUserStateChanged(OnlineUserInfo info);

    /**
     * Another user invites this client: inviterId is that user, inviteId names the invitation.
     */
    void onInviteIncome(long inviterId, long inviteId, InviteData data);

    /**
     * An invited user accepted the invitation this client sent.
     */
    void onInviteAccepted(long userId, long inviteId);

    /**
     * An invited user refused the invitation this client sent.
     */
    void onInviteRejected(long userId, long inviteId, int reason);

    /**
     * The inviter withdrew the invitation this client received.
     */
    void onInviteCanceled(long userId, long inviteId, int reason);
}
