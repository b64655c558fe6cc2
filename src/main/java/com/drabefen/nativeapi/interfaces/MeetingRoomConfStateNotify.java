/*
 * This is the callback contract handed to native code through MeetingRoomConfState's
 * setUICallBack, setGroupUICallback and bindMainRoomNotify. Events arrive as calls carrying ids as
 * long, states as signed byte or long, and structured data in adaptor objects. Many events come in
 * pairs, a plain form and an onMainRoom form with a similar payload, such as onChatMsg and
 * onMainRoomChatMsg, and an implementation must handle both. All methods return void except
 * onSetVideoParamByRemote and onSetAudioParamByRemote, which hand a boolean back to their caller.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioMixParam;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.GroupRoomInfo;
import com.drabefen.nativeapi.adaptor.GroupRoomUser;
import com.drabefen.nativeapi.adaptor.PrivateTalkInfo;
import com.drabefen.nativeapi.adaptor.RemoteAudioParam;
import com.drabefen.nativeapi.adaptor.RemoteCameraParam;
import com.drabefen.nativeapi.adaptor.RemoteVideoParam;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoMixParam;
import com.drabefen.nativeapi.adaptor.VideoOSDParam;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.adaptor.VideoPollingState;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItemResult;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

import java.util.ArrayList;
import java.util.HashMap;

public interface MeetingRoomConfStateNotify {
    void onSessionClosed(long eType);

    void onSessionReconnecting(long eType);

    void onSessionReconnected(long type);

    /**
     * This is overloaded with the array form declared next, so an implementation must handle both
     * a single user and a batch.
     */
    void onUserEnter(RoomUserInfo userInfo);

    /**
     * This is the batch form of onUserEnter. Routing each element through the single form keeps
     * one code path for entering users.
     */
    void onUserEnter(RoomUserInfo[] userInfo);

    void onUserLeave(long SessId);

    void onEnableOnlineInvitation(long Enable, boolean bSucc);

    void onUserOnline(RoomUserInfo userInfo);

    void onUserUpdateInfo(RoomUserInfo userInfo);

    void onUserSharerState(long sharerId, long roomId);

    void onUserSpeakerState(long userId, byte state);

    /**
     * roomId comes before userId here, while onUserSpeakerState and onUserDataState take only the
     * user id.
     */
    void onUserAudioState(long roomId, long userId, byte state, byte bMp);

    void onUserVideoState(long roomId, long userId, byte state, byte bMp);

    void onUserDataState(long userId, byte state);

    void onUserEnableChat(long userId, boolean bEnable);

    void onUserEnterGroupRoomMsg(long partipantId, GroupRoomInfo roomInfo, byte msgType);

    void onUserEnterMainRoomMsg(long partipantId);

    void onAVMixParamRep(AudioMixParam audioParam, VideoMixParam videoInfo);

    void onUserPermissionNotify(long dwServiceId, String sPermissionName, long dwNotifyFlag, long dwIsBan);

    /**
     * bCanDo and bIsSet arrive as long values rather than boolean, so any conversion is left to
     * the implementation.
     */
    void onRolePermissionNotify(String aUserGroupName, String aPermissionName, long bCanDo, long bIsSet);

    void onCallInvitationMsg(CallUserInfo[] vctCallusers);

    void onCallListMsg(CallUserInfo callInfo);

    void onHangupMsg(CallUserInfo hangupInfo);

    void onStartQuickRollCall(long roomId, String sSignInCode, long timeout);

    void onAckQuickRollCall(long aUserID, long dwRollcallID, String anCode);

    void onStopQuickRollCall(long roomId, String sSignInCode);

    void onRollcallCancelNotify(int rollcallType);

    void onUploadRollcallResultNotify(int result, int rollcallType, String userGUID, String rollcallInfo, String rollcallTime, String rollcallNum);

    /**
     * rollcallUserID arrives as a String here, while user ids in most other callbacks are long.
     */
    void onStartRollcallNotify(int dwStatus,
                               String sSpeakerNickName, int rollcallType,
                               long rollMgrId, int rollcallUserCount,
                               int timeout, String sSignInCode, String rollcallUserID);

    void onStartRollcallRep(int result, int rollcallType);

    void onSysMsg(int cookie, String message);

    void onMainRoomSysMsg(int cookie, String message);

    void onMeetingCharNotify(int x, int y, String userName, int fontType, int fontSize, int iAlign);

    void onMeetingCharClose();

    void onMeetingRename(String winName);

    void onCreateGroupRoomMsg(ArrayList<GroupRoomInfo> vctGroupRoomlist);

    /**
     * The keys are boxed Long values. A lookup such as get(5) boxes to Integer and finds nothing,
     * so look up with 5L or a Long.
     */
    void onGroupRoomUserInfoNotify(HashMap<Long, ArrayList<GroupRoomUser>> mapGroupUser);

    void onUserRight(long bySlaveRight, byte bRenew);

    void onServerRecordNotify(long iSrvSessID, long fileId, long startTime, long endTime);

    void onServerRecordErrorNotify(long eErrorcode);

    /**
     * This is one of only two callbacks whose return value goes back to the caller, so the
     * returned boolean matters.
     */
    boolean onSetVideoParamByRemote(VideoParam videoParam);

    /**
     * Like onSetVideoParamByRemote, this returns a boolean to its caller instead of void.
     */
    boolean onSetAudioParamByRemote(AudioParam audioParam);

    void onCloseRoom(int Cookie);

    void onCloseGroupRoomMsg(long[] groupRoomArry);

    void onMainRoomWaitingStateMsg(int state, long userid);

    void onUserManagerState(long userId, long bState);

    void onBrdVoteResult(long dwVoteID, VoteInfo voteInfo);

    void onReqChairRightRet(byte slaverole, int result);

    void onSetRoomLock(byte bLock);

    void onSetRoomMode(byte bMode);

    void onUserAudioOutMute(long dwID, byte bMute);

    void onQueryOperateRights(long dwSrvId, long dwSessId, long byOwnerRight, long bSync, long dwOperatorId);

    /**
     * bAnonymous arrives as a long here, while onVoteResult passes its bAnonymous as a boolean.
     */
    void onNewVote(long dwVoteRoomID, long dwSrvID, String sNewVote, long dwVoteID, long dwGroup, long bAnonymous);

    void onMainRoomNewVoteNotify(long dwVoteRoomID, long dwSrvID, String sNewVote, long dwVoteID, long dwGroup, long bAnonymous);

    void onRoomEnableSendFile(boolean bEnable);

    void onRoomEnableSaveWB(boolean bEnable);

    void onRoomEnableChat(boolean bEnable);



    void onUserGroupStateMsg(long userid, byte state);

    void onUpdateGroupRoomConfigInfoMsg(ArrayList<GroupRoomInfo> vctRoomlist);

    void onCloseVote(long dwVoteRoomID, long dwSrvID);

    /**
     * Room ids arrive boxed in an ArrayList<Long>, while updateGroupRoomState on the sending side
     * takes long[]. Unboxing a null element would throw NullPointerException.
     */
    void onUpdateGroupRoomStateMsg(ArrayList<Long> vctRoomGuid, byte stat);

    /**
     * The order is maxUser, control_assign, control_switch. updateGroupRoomGlobalConfig takes
     * allowSwitch before allowAssign.
     */
    void onUpdateGroupRoomGlobalConfigMsg(byte m_maxUser, byte control_assign, byte control_switch);

    void onRoomEnableP2PChat(boolean bEnable);

    void onRoomEnablePubChat(boolean bEnable);

    void onUserKicked(long lSessionID);

    /**
     * mode comes before mediaType here. userNotifyOpenAudioReq and reqRemoteUserOpenAudio take
     * mediaType first.
     */
    void onUserNotifyOpenAudio(long srvID, long sessID, int mode, byte mediaType);

    void onUserNotifyOpenVideo(long srvID, long sessID, int mode, byte mediaType);

    void onRoomEnableChatCheck(boolean bDire);

    void onStateMsg(CallUserInfo stateInfo);

    void onMainRoomBackToWaitingRoom(long sessid);

    void onUserBackToWaitingRoom(long sessId);

    void onGetWndStateReq(long reqSessID, long wndType);

    void onSetWndStateRep(RoomWndState[] wnds);

    /**
     * This delivers an array of window states plus two flags. onSetWndStateRep passes only the
     * array.
     */
    void onWndState(RoomWndState[] wnds, boolean bShare, boolean bSetRealState);

    void onMainRoomWndState(RoomWndState[] wnds, boolean bShare, boolean bSetRealState);

    /**
     * This and the following did callbacks carry no arguments, so any state they need must be read
     * from elsewhere.
     */
    void didStartMain();

    void didStartGroup();

    void didSwitchToMain();

    void didSwitchToGroup();

    void didExecuteSwitchMain();

    void didExitRoom();

    void onTransDataFileStatus(long dwSrv, long userid, String fileName, byte status);

    void onControlCamera(long localID, long remoteID, byte localRole, byte bAutoBeauty);

    void onDelFile(String sPath);

    void onAddDir(WbFileListItem wbFileListItem);

    void onAddFile(WbFileListItem wbFileListItem);

    void onDelDir(String sPath);

    void onRenameRep(String sPath, String sNewPath, long dwResult);

    void onMoveFileRep(String sPath, String dstDir, long dwResult);

    void onUserNotifyTransferUser(long dwSrvID, long dwUserId, long dwTargetID, long dwTransferType, int mediaType);

    void onUserNotifyScreen(long dwSrvID, long dwUserId, long bSharer);

    void onSetWaterMark(boolean bEnable, int nTime);

    void onStartVote(long dwVoteRoomID, VoteInfo info);

    void onStopVote(long dwVoteRoomID, long dwSrvID);

    void onSetRoomRecord(byte bRoomRecord);

    void onActionResult(int result);

    void onUserAVInfoState(long lUserID);

    void onRecallChatMsgNotify(long msgid, String chatContent);

    void onRecallChatMsgRep(int cookie, String sContent);

    void onMainRoomUserAVInfoState(long lUserID);

    /**
     * The parameter set differs from onMeetingCharNotify: here a typeface long and a colour int
     * arrive instead of a user name and font type.
     */
    void onMainRoomMeetingCharNotify(int xPos, int yPos, String sText, int nSize, long typeface, int iColor);

    void onMainRoomMeetingCharClose();

    void onMainRoomRecallChatMsgNotify(long msgId, String msg);

    void onMainRoomRecallChatMsgRep(int cookie, String sContent);

    void onRoomReservePresenterVideo(boolean bEnable);

    void onMainRoomUserVideoState(long lUserID, byte bOpenVideo, byte mediaType);

    void onSendFileNotify(long dwSrvId, String sToUserName, String encodeSFileName, long index, long lengthReceiver, long iFileID, String md5);

    void onMainRoomUserAudioState(long lUserID, byte bOpenAudio, byte mediaType);

    void onOpenFaceServerRep(int retCode, long srvID, int mediaType, int mode, int slot, String ip, String token);

    void onRoomEnableVoiceMotivation(boolean bEnable);

    void onRoomEnableScreenRecording(long dwSrvId, boolean bEnable);

    /**
     * This takes a boolean bAnonymous and an array of item results, matching the voteResult call
     * on MeetingRoomConfState.
     */
    void onVoteResult(long dwID, long dwVoteId, boolean bAnonymous, VoteItemResult[] wndVoteItemState);

    void onMainRoomUserRight(long lUserID, byte bSlaverRights);

    void onUserPrivateTalkState(long dwID, long dwSrvId, long dwTargetId, byte bOption, byte byVersion);

    void onSilentNotify();

    void onUserMediaShare(long lUserID, byte mediaType, byte bShareMedia, byte mediaShareMode);

    void onCameraParamRep(long dwSrvID, long dwSessionID, RemoteCameraParam[] remoteCameraParam);

    void onMainRoomUserPrivateTalkState(long dwID, long dwSrvId, long dwTagId, byte operation, byte atSelf);

    void onAudioParamRep(long dwSrvID, long dwSessionID, RemoteAudioParam remoteAudioParam);

    void onVideoParamRep(long dwSrvID, long dwSessionID, RemoteVideoParam remoteVideoParam);

    void onVideoPollingStateNotify(VideoPollingState pollingState);

    void onMainRoomVideoPollingStateNotify(VideoPollingState pollingState);

    void onChatMsg(ChatMsgInfo msgInfo);

    void onMainRoomChatMsg(ChatMsgInfo msgInfo);

    /**
     * dwInterval is a signed byte, so it carries values from -128 to 127 only.
     */
    void onVideoPollPreNotify(long dwSrvId, long dwNextPollSessid, byte dwInterval, long dwTotalPollCount);

    void onOSDParamNoitfy(VideoOSDParam sOSDParam);

    void onKnockUserNotify(long userId, String userName, boolean bNeedApprove);

    void onMainRoomSaveKnockUser(long userId, String userName, String message, boolean bNeedApprove);

    void onInvitationCodeReq(String code);


    void onMainRoomUserEnter(RoomUserInfo userInfo);

    void onMainRoomUserOnline(RoomUserInfo userInfo);

    void onMainRoomUserUpdateInfo(RoomUserInfo userInfo);


    void onMainRoomUserAudioOutMute(long lUserID, byte muteState);

    void onMainRoomOperateRights(long dwSrv, long dwSesId, long byOwnerRight, long bSync, long dwOperateId);

    void onMainRoomCloseVote(long dwVoteRoomId, long dwSrvId);

    void onMainRoomStopVote(long dwVoteRoomId, long dwSrvId);

    void onMainRoomBrdVoteResult(long dwId, VoteInfo voteInfo);

    void onMainRoomUserGroupStateMsg(long userid, byte state);

    void onUserWBMarkState(long unionid, byte state);

    void onMainRoomSetWaterMark(boolean bEnable, int nCount);

    void onMainRoomStartVote(long groupID, VoteInfo voteInfo);

    void onMainRoomUserDataState(long lUserID, byte bOpenDoc);

    void onVNCControlState(long dwPartipantId, long dwControlMode, byte dwRequestId);

    void onUserVncState(long userId, byte vncState);

    void onUserVncAudioState(long userId, byte vncVoice);

    void onMainRoomSessionClosed(long eType);

    void onMainRoomUserEnableChat(long partipantId, boolean bEnable);

    void onMainRoomUserLeave(long SessId);

    void onMainRoomUserKicked(long lSessionID);

    void onMainRoomCloseRoom(int Cookie);

    void onMainRoomManagerState(long userid, byte bRight);

    void onMainRoomSharerState(long SessId, byte bS);

    void onMainRoomServerRecordNotify(long iSrvSessID, long fileId, long startTime, long endTime);

    void onMainRoomServerRecordErrorNotify(long eErrorcode);

    void onProprcessUserPrivateTalkState(PrivateTalkInfo privateTalkInfo);

    void onUserRecordState(long userId, byte record);

    /**
     * The ids come as a primitive long array, unlike the boxed ArrayList<Long> used by
     * onUpdateGroupRoomStateMsg.
     */
    void onUserSupportFeatureNotify(String sFeature, long[] vctId);

    void onUserReceivedLanguageChanged(long lUserId, long sessionID, String receivedLangaugeID);

}
