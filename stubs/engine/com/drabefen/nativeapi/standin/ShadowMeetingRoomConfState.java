package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's meeting room: it keeps the notifiers the app registers and, when the
 * app reports its room UI ready (initComplete), tells them the local user entered.
 * In the room, MeetingRoomStandIn keeps the members and their audio/video (and the chair's roll
 * call with who acknowledged it) and raises the events;
 * RoomTalkStandIn carries chat, votes and the subtitle; WaitingRoomStandIn takes the switch into the
 * waiting room (readySwitchWaitingRoom, enterWaitingRoom).
 */

import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VoteItemResult;
import com.drabefen.nativeapi.interfaces.ISwitchWaitingConfStateNotify;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MeetingRoomConfState.class, isInAndroidSdk = false)
public class ShadowMeetingRoomConfState {

    private volatile MeetingRoomConfStateNotify notify;
    private volatile int notifyHandle;

    @Implementation
    protected int setUICallBack(MeetingRoomConfStateNotify mNotify) {
        notify = mNotify;
        notifyHandle = EngineStandIn.newHandle();
        return notifyHandle;
    }

    @Implementation
    protected int setGroupUICallback(MeetingRoomConfStateNotify mNotify) {
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void destroy(int uiCallbackHandle) {
        if (uiCallbackHandle == notifyHandle) {
            if (MeetingRoomStandIn.notify == notify) {
                MeetingRoomStandIn.notify = null;
            }
            notify = null;
        }
    }

    @Implementation
    protected void initComplete() {
        MeetingRoomConfStateNotify callback = notify;
        if (callback != null) {
            MeetingRoomStandIn.roomReady(callback);
        }
    }

    @Implementation
    protected void userAudioState(long unionID, byte mediaType, byte streamType) {
        // The app passes the requested audio state as the second argument.
        MeetingRoomStandIn.setAudioState(unionID, mediaType);
    }

    @Implementation
    protected void userVideoState(long unionID, byte mediaType, byte streamType) {
        // The app passes the requested state, then the video channel.
        MeetingRoomStandIn.setVideoState(unionID, mediaType, streamType);
    }

    @Implementation
    protected void userSpeakerState(long unionID, byte mediaType) {
        // The app passes the requested speaker state.
        MeetingRoomStandIn.setSpeaker(unionID, mediaType);
    }

    @Implementation
    protected void userNotifyOpenAudioReq(long srvID, long sessID, byte mediaType, int mode, int bSuc) {
        MeetingRoomStandIn.answers.put("audio", bSuc == 1);
    }

    @Implementation
    protected void userNotifyOpenVideoReq(long srvID, long sessID, byte mediaType, int mode, int bSuc) {
        MeetingRoomStandIn.answers.put("video", bSuc == 1);
    }

    @Implementation
    protected void ackQuickRollCall(long aUserID, long dwRollcallID, String anCode) {
        MeetingRoomStandIn.ackRollCall(aUserID, dwRollcallID, anCode);
    }

    @Implementation
    protected void wndState(RoomWndState wndState, boolean bShare) {
        MeetingRoomStandIn.setWndState(wndState);
    }

    @Implementation
    protected void setRolePermission(String[] group, String[] permissions, String[] vPermission) {
        MeetingRoomStandIn.setRolePermission(group, permissions, vPermission);
    }

    @Implementation
    protected void writeQueryOperateRight(byte operateId, byte right, long srvId, long sessId) {
        // RolePermissionEngine sends the operate, the request type, the user and the right index.
        ShareStandIn.queryOperateRight(operateId, right, srvId, sessId);
    }

    @Implementation
    protected boolean readySwitchWaitingRoom(long roomid, ISwitchWaitingConfStateNotify rAct) {
        WaitingRoomStandIn.readySwitch(rAct);
        return true;
    }

    @Implementation
    protected void enterWaitingRoom() {
        WaitingRoomStandIn.enter();
    }

    @Implementation
    protected void exitMainMeetingRoom() {
        EngineStandIn.exitMeetingRoom();
    }

    @Implementation
    protected void chatMsg(long targetUser, long sendUser, String content) {
        RoomTalkStandIn.chatMsg(targetUser, sendUser, content);
    }

    @Implementation
    protected void recallChatMsg(long targetUser, long sendUser, String content) {
        RoomTalkStandIn.recallChatMsg(targetUser, sendUser, content);
    }

    @Implementation
    protected void voteResult(long srv, long roomId, long voteId, boolean bAnonymous, VoteItemResult[] results) {
        // The app passes the voter, then the room the vote came from; the flag says whether the
        // answers count (false: the vote was given up).
        RoomTalkStandIn.voteResult(srv, voteId, bAnonymous, results);
    }

    @Implementation
    protected void stopVote(long id, long sn) {
        RoomTalkStandIn.endVote(sn, false);
    }

    @Implementation
    protected void closeVote(long srv, long sn) {
        RoomTalkStandIn.endVote(sn, true);
    }

    @Implementation
    protected void writeMeetingChar(long[] users, int x, int y, long typeface, String text, int size, int colour, int align) {
        RoomTalkStandIn.writeMeetingChar(x, y, typeface, text, size, align);
    }

    @Implementation
    protected void writeCloseMeetingChar() {
        RoomTalkStandIn.closeMeetingChar();
    }

    @Implementation
    protected void userVNCState(long userId, byte state) {
        DataShareStandIn.userVncState(userId, state);
    }

    @Implementation
    protected void userMediaShare(long unionId, byte mediaType, byte state, byte streamType) {
        DataShareStandIn.userMediaShare(unionId, mediaType, state);
    }

    @Implementation
    protected void userRecordState(long data, byte state) {
        RoomServicesStandIn.userRecordState(data, state);
    }

    @Implementation
    protected void writeServerRecordStatus(int userid) {
        // The app passes the room's record status (2 records, 0 stops).
        RoomServicesStandIn.writeServerRecordStatus(userid);
    }

    @Implementation
    protected void reqChairRight(byte right, String code) {
        RoomServicesStandIn.reqChairRight(right, code);
    }

    @Implementation
    protected void closeRoom(int cookie, String message) {
        RoomServicesStandIn.closeRoom();
    }

    @Implementation
    protected void waterMarkStat(boolean enable, int num) {
        // The app passes the watermark's state and its interval in minutes.
        RoomServicesStandIn.waterMarkStat(enable, num);
    }

    @Implementation
    protected void callInvitation(CallUserInfo[] vctCallusers, int eSrvType) {
        RoomServicesStandIn.callInvitation(vctCallusers);
    }

    @Implementation
    protected void hangUp(CallUserInfo[] callUsers, int mt) {
        RoomServicesStandIn.hangUp(callUsers);
    }
}
