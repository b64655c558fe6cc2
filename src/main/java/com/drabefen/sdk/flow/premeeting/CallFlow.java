/*
 * Sets up an instant call: asks the server for a new meeting on an io thread, then sends video
 * invitations with the new room id to the chosen users. The callback hears success or failure on
 * that io thread.
 */
package com.drabefen.sdk.flow.premeeting;

import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.sdk.callback.OnlineCallCallback;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.repository.NetRepository;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Calls company users into a new instant meeting: the server creates the meeting, then the users
 * are invited to it through the online platform.
 */
public class CallFlow {

    public void callCompanyUsers(String eventId, List<Long> listEmployeeId, int type, OnlineCallCallback callback) {
        // The extra arguments are passed as 0; the employee ids go both to the server and, later,
        // into the invitations.
        new NetRepository().createInstantMeeting(eventId, type, 0, listEmployeeId, 0)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Only resCode 1 with a result counts as success; a null response is reported
                    // as -1 with an empty message.
                    if (response == null || response.getResCode() != 1 || response.getResult() == null) {
                        callback.onFailed(response == null ? -1 : response.getResCode(),
                                response == null ? "" : response.getResMessage());
                        return;
                    }
                    long roomId = response.getResult().getRoomId();
                    InviteData data = new InviteData();
                    // The room id is the invitation code, so the invited users join this meeting.
                    data.inviteCode = roomId;
                    data.inviteType = InviteData.INVITE_VIDEO;
                    // The ids are copied into a primitive array for inviteUsers, in list order.
                    long[] ids = new long[listEmployeeId.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = listEmployeeId.get(i);
                    }
                    int state = PaasOnlineManager.getInstance().inviteUsers(ids, data);
                    // Success is reported once the meeting exists; the invitation outcome is
                    // passed on only as state.
                    callback.onSuccess(state, roomId);
                }, e -> callback.onFailed(-1, String.valueOf(e.getMessage())));
    }
}
