/*
 * A Java front for a native meeting-room state object. Every member except initAction and release
 * is a native method. These take room, user and session ids as long, flags as signed byte, and
 * lists as arrays or ArrayList. The only Java-side logic is the callback lifecycle: initAction
 * registers one notify object for the main room and one for group rooms, and keeps the two int
 * handles that native code returns. release later hands each nonzero handle back to destroy. Call
 * initAction before relying on callbacks, and call release when the object is done.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioChannel;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.GroupRoomInfo;
import com.drabefen.nativeapi.adaptor.GroupRoomUser;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VoteItemResult;

import java.util.ArrayList;

public class MeetingRoomConfState {
    /**
     * This holds the handle returned by setUICallBack for the main-room notify. Zero means no
     * handle is held, and release checks for that.
     */
    private int uiCallbackHandle;

    /**
     * This holds the handle returned by setGroupUICallback for the group notify. Zero means no
     * handle is held, and release checks it independently of uiCallbackHandle.
     */
    private int groupUiCallbackHandle;

    public native int setUICallBack(MeetingRoomConfStateNotify mNotify);

    public native int setGroupUICallback(MeetingRoomConfStateNotify mNotify);

    /**
     * It receives a handle produced by setUICallBack or setGroupUICallback. release zeroes the
     * field right after this call, so one handle is not passed here twice.
     */
    public native void destroy(int uiCallbackHandle);

    public native void sharerState(long sessionID, byte mediaType);

    public native void userSpeakerState(long unionID, byte mediaType);

    public native void userAudioState(long unionID, byte mediaType, byte streamType);

    public native void userVideoState(long unionID, byte mediaType, byte streamType);

    public native void userDataState(long unionID, byte mediaType);

    public native void userMediaShare(long unionId, byte mediaType, byte state, byte streamType);

    /**
     * videoCount is passed separately from the videoChannels array, so the native side gets both
     * values; build them consistently.
     */
    public native void userAvInfo(long unionId, AudioChannel audioChannel, int videoCount, VideoChannel[] videoChannels);

    public native void reqOfflines();

    public native void tellWndState(long srvSessId, long winId, RoomWndState wndState);

    public native void wndState(RoomWndState wndState, boolean bShare);

    public native void writeServerRecordStatus(int userid);

    public native void userRecordState(long data, byte state);

    public native void controlCamera(long ReqSessid, long sessid, byte bAutoBeauty, byte Level);

    public native void clientWaterMark(long dwReceivedTmpId);

    public native void clientWaterMarkRet(long dwNewId, long dwServiceId);

    public native void exitMainMeetingRoom();

    public native void enterWaitingRoom();

    /**
     * The notify passed here is not stored in a field, so release does not account for it.
     */
    public native boolean waitingRoomReadySwitchMainRoom(ISwitchWaitingConfStateNotify rAct);

    public native void exitWaitingRoom();

    public native void initComplete();

    public native void reEnterWaitingRoom(ISwitchWaitingConfStateNotify rAct);


    public native void cancelReEnterWaitingRoom();

    /**
     * This returns nothing, so unlike initAction no handle is kept and release has nothing to
     * destroy for this notify.
     */
    public native void bindMainRoomNotify(MeetingRoomConfStateNotify Notify);

    public native void enterWaitingRoomSuccess();

    public native void switchToGroup();

    public native void switchGroupSuccess();

    public native void switchGroupConf();

    /**
     * Both notify objects are passed straight to native code and not stored in fields, so release
     * does not destroy anything for them. The boolean result goes back to the caller.
     */
    public native boolean readySwitchGroupRoom(long roomid, IswitchConfStateNotify rAct, IswitchConfStateNotify groupNotify);

    public native void cancelGroupSwitch();

    public native void startMainMeetingRoom();

    public native void startGroupMeetingRoom();

    public native void waitingRoomSwitchSuccess();

    public native void switchToMain();

    public native void switchMainSuccess();

    public native void executeSwitchMain();

    public native void switchMainConf();

    public native boolean readySwitchWaitingRoom(long roomid, ISwitchWaitingConfStateNotify rAct);

    public native void readySwitchMainRoom();

    public native void enterMainRoom(long[] users);

    public native void transDataReceiveInfo(long dwSrv, long userid, String sFilename, byte dwStatus);

    public native void callInvitation(CallUserInfo[] vctCallusers, int eSrvType);

    public native void hangUp(CallUserInfo[] callUsers, int mt);

    public native void uploadRollcallResult(int rollcallResult, int rollcallType);

    public native void ackQuickRollCall(long aUserID, long dwRollcallID, String anCode);

    public native void startRollcall(String ranCode, int timeOut);

    public native void sendFileInfo(long[] users, String fileName, String encodeFileName, long index, long length, long fileID, String md5);

    /**
     * The parameter is the concrete ArrayList type, so callers must pass an ArrayList rather than
     * another List implementation.
     */
    public native void enterGroupRoom(long roomID, ArrayList<GroupRoomUser> users);

    public native void callList(long dwSrvID, long dwUserID, int eUserIdentity);

    public native void chatMsg(long targetUser, long sendUser, String content);

    public native void recallChatMsg(long targetUser, long sendUser, String content);

    public native void queryUserFeature(String Feature, byte Enable);

    public native void setRolePermission(String[] group, String[] permissions, String[] vPermission);

    public native void setUserPermission(long aUserId, String[] permissions, String[] vPermission);

    public native void kickUser(long sessionID, long unionID);

    public native void updateGroupRoomConfigInfo(ArrayList<GroupRoomInfo> groupInfos);

    public native void closeGroupRoom(long[] roomIds);

    public native void closeRoom(int cookie, String message);

    public native void managerState(long userid, byte status);

    public native void createGroupRoom(GroupRoomInfo[] roomInfos);

    public native void meetingRename(String name);

    public native void updateGroupRoomState(long[] roomIds, byte stat);

    /**
     * Each value is a signed Java byte from -128 to 127, so a maxUser of 200 cannot be passed as a
     * positive byte. onUpdateGroupRoomGlobalConfigMsg delivers its bytes as maxUser, assign,
     * switch, while this call takes switch before assign; match them by name, not position.
     */
    public native void updateGroupRoomGlobalConfig(byte maxUser, byte allowSwitch, byte allowAssign);

    public native void userNotifyOpenAudioReq(long srvID, long sessID, byte mediaType, int mode, int bSuc);

    /**
     * mediaType comes before mode here. The matching onUserNotifyOpenVideo callback takes mode
     * before mediaType.
     */
    public native void userNotifyOpenVideoReq(long srvID, long sessID, byte mediaType, int mode, int bSuc);

    public native void reqRemoteUserOpenAudio(long srvID, long sessID, byte mediaType, int mode);

    public native void reqRemoteUserOpenVideo(long srvID, long sessID, byte mediaType, int mode);

    public native void roomRecord(byte bEnable);

    public native void sendInvitationCodeCmd();

    public native void reqChairRight(byte right, String code);

    public native void roomReservePresenterVideo(byte bReserve);

    public native void roomLock(byte bLock);

    public native void roomMode(byte bMode);

    public native void userAudioOutMute(long userid, byte stat);

    public native void writeQueryOperateRight(byte operateId, byte right, long srvId, long sessId);

    public native void stopVote(long id, long sn);

    public native void closeVote(long srv, long sn);

    public native void voteResult(long srv, long roomId, long voteId, boolean bAnonymous, VoteItemResult[] results);

    public native void userGroupState(long userid, byte stat);

    public native void roomEnablePubChat(byte bEnable);

    public native void roomEnableP2PChat(byte bEnable);

    public native void userEnableChat(long userId, byte bEnable);

    public native void roomEnableSendFile(byte bEnable);

    public native void roomEnableSaveWB(byte bSave);

    public native void roomEnableChat(byte bDire);

    /**
     * This takes a boolean, whereas neighbouring room switches such as roomEnableSendFile take a
     * byte flag.
     */
    public native void roomEnableScreenRecording(boolean bEnable);

    public native void roomEnableVoiceMotivation(boolean bEnable);

    public native void waterMarkStat(boolean enable, int num);

    public native void userVNCState(long userId, byte state);

    public native void writeMeetingChar(long[] users, int x, int y, long typeface, String text, int size, int colour, int align);

    public native void writeCloseMeetingChar();

    public native void writeUserPrivateTalkState(long userId, long targetId, byte state);

    public native void userUpdateInfo(RoomUserInfo userInfo);

    public native void muteAll();

    /**
     * This registers the main-room notify first and the group notify second, storing each returned
     * handle. release treats a zero result as no handle for that slot.
     */
    public void initAction(MeetingRoomConfStateNotify rNotify, MeetingRoomConfStateNotify groupNotify) {
        uiCallbackHandle = setUICallBack(rNotify);
        groupUiCallbackHandle = setGroupUICallback(groupNotify);
    }

    public native void obtainFaceRecServer(long userId, int mediaType);


    /**
     * Each handle is destroyed independently, so a zero main handle does not stop the group handle
     * from being released. Because each field is zeroed after destroy, a second call does nothing.
     */
    public void release() {
        if (uiCallbackHandle != 0) {
            destroy(uiCallbackHandle);
            uiCallbackHandle = 0;
        }

        if (groupUiCallbackHandle != 0) {
            destroy(groupUiCallbackHandle);
            groupUiCallbackHandle = 0;
        }
    }
}
