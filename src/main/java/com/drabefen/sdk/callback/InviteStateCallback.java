/*
 * Listener for invitation events. It reports an accepted, rejected or canceled outcome for an
 * invite id and room, and an incoming invite with its data.
 */
package com.drabefen.sdk.callback;

import com.drabefen.nativeapi.adaptor.InviteData;

public interface InviteStateCallback {

    void onInviteAccepted(long inviteId, long roomId);

    void onInviteRejected(long inviteId, long roomId, int reason);

    void onInviteCanceled(long inviteId, long roomId, int reason);

    void onInviteIncome(long roomId, long memberId, InviteData data);

}
