/*
 * A lazily created singleton that the engine calls back once start has registered it, until stop
 * releases it. Both calls are synchronized and guarded by the started flag, so repeating either
 * does nothing. The chat receiver, waiting-room model and notify hook are volatile fields set from
 * outside, and each handler reads the one it needs into a local once. Requests that need the local
 * user's answer are posted to the main thread through mainHandler, and the answer goes back to the
 * engine through the same roomConfState. Other code reaches the meeting models by name through
 * queryInterface.
 */
package com.ixrodor.meeting;

/*
 * The in-meeting core: the one receiver of the engine's meeting-room events. It registers with the
 * engine's MeetingRoomConfState when the meeting screen starts (MeetingModel.setInitMeetingListener)
 * and hands each event to the model that keeps that part of the room: members and their audio,
 * video, data and speaker state to MeetingSessionManager, the window layout to MeetingModel, the
 * host's open-audio/video requests to AudioModel/VideoModel (or, while a meeting screen set one,
 * to its MeetingRoomNotifyHook, which asks the local user first; the chair's roll call goes to the
 * hook too), the watermark to WaterMarkModel, the group rooms to the meeting UI's GroupRoomModel
 * and the moves between rooms to its RoomSwitchModel.
 * Events arrive on the engine's thread; the models move them to the main thread for the UI.
 * Events that no in-meeting job uses yet are accepted and dropped.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bravodex.meetingui.meeting.model.GroupRoomModel;
import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.ModelProvider;
import com.drabefen.fastmeetingcloud.RoomSwitchModel;
import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.share.MediaShareModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.VoteModel;
import com.drabefen.manager.model.WaterMarkModel;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.AudioMixParam;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.ChatBaseEvent;
import com.ixrodor.meeting.interfaces.IWaitingRoomModel;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.GroupRoomInfo;
import com.drabefen.nativeapi.adaptor.GroupRoomUser;
import com.drabefen.nativeapi.adaptor.PrivateTalkInfo;
import com.drabefen.nativeapi.adaptor.RemoteAudioParam;
import com.drabefen.nativeapi.adaptor.RemoteCameraParam;
import com.drabefen.nativeapi.adaptor.RemoteVideoParam;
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

import java.util.function.IntConsumer;

import kotlin.Unit;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;
import com.drabefen.nativeapi.interfaces.UserManager;

public class MeetingModule implements MeetingRoomConfStateNotify {

    /**
     * Keys for queryInterface; the switch compares them with String.equals, so a name must match
     * one of these exactly.
     */
    public static final String USER_MODEL = "USER_MODEL";
    public static final String AUDIO_MODEL = "AUDIO_MODEL";
    public static final String VIDEO_MODEL = "VIDEO_MODEL";
    public static final String SHARE_MODEL = "SHARE_MODEL";
    public static final String LAYOUT_MODEL = "LAYOUT_MODEL";
    public static final String WAITING_ROOM_MODEL = "WAITING_ROOM_MODEL";
    public static final String GROUP_MEETING_MODEL = "GROUP_MEETING_MODEL";

    /**
     * Created on the first getInstance call and never reset here, so every caller shares one
     * module and with it one roomConfState.
     */
    private static MeetingModule instance;

    /**
     * Created once with the module; start calls initAction on it and stop calls release, so a
     * later start reuses this same object.
     */
    private final MeetingRoomConfState roomConfState = new MeetingRoomConfState();
    private boolean started;
    /**
     * Volatile because it is set from outside and read on the engine's thread. Handlers copy it
     * into a local, so a set to null between the check and the call cannot cause a
     * NullPointerException.
     */
    private volatile ChatBaseEvent chatEvent;
    private volatile IWaitingRoomModel waitingRoomModel;
    /**
     * Returned by queryInterface while waitingRoomModel is null, so WAITING_ROOM_MODEL never
     * yields null; its one method answers false.
     */
    private static final IWaitingRoomModel NOT_WAITING = () -> false;
    private volatile MeetingRoomNotifyHook notifyHook;
    /**
     * Bound to the main looper, so hook runs hook methods on the UI thread whatever thread the
     * event arrived on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized on the class, so two threads calling at once cannot create two modules.
     */
    public static synchronized MeetingModule getInstance() {
        if (instance == null) {
            instance = new MeetingModule();
        }
        return instance;
    }

    public Context getContext() {
        return AppHolder.getInstance().getContext();
    }

    /**
     * The engine's meeting room this module listens to.
     */
    public MeetingRoomConfState getRoomConfState() {
        // The engine calls back through this object, and this class sends its answers through it
        // as well, such as userNotifyOpenAudioReq and ackQuickRollCall.
        return roomConfState;
    }

    /**
     * The room the engine is in.
     */
    public RoomInfo getMeetingInfo() {
        // Read from ConfDataContainer on every call, so it follows the engine's current room
        // rather than a copy kept here.
        return ConfDataContainer.getInstance().getCurrentRoomInfo();
    }

    /**
     * The model kept under a name: USER_MODEL (the members), AUDIO_MODEL, VIDEO_MODEL, SHARE_MODEL
     * (the shared data), LAYOUT_MODEL, WAITING_ROOM_MODEL (the SDK's login manager, which enters
     * the waiting room for the app's join and the SDK's joinMeeting; before any join, not waiting),
     * GROUP_MEETING_MODEL (the group rooms); null for any other name.
     */
    public Object queryInterface(String name) {
        // A null name makes the String switch throw NullPointerException rather than return null.
        switch (name) {
            case USER_MODEL:
                return MeetingSessionManager.getInstance();
            case AUDIO_MODEL:
                return AudioModel.getInstance();
            case VIDEO_MODEL:
                return VideoModel.getInstance();
            case SHARE_MODEL:
                return ScreenShareManager.getInstance();
            case LAYOUT_MODEL:
                return MeetingModel.getInstance();
            case WAITING_ROOM_MODEL:
                return waitingRoomModel != null ? waitingRoomModel : NOT_WAITING;
            case GROUP_MEETING_MODEL:
                return groupRoomModel();
            default:
                return null;
        }
    }

    private static GroupRoomModel groupRoomModel() {
        // Looked up through ModelProvider on each call, so events go to the group-room model of
        // whatever models set is current at that moment.
        return ModelProvider.getInstance().getModels().getGroupRoomModel();
    }

    /**
     * Who knows whether the local user waits in the waiting room (the SDK's login manager).
     */
    public void setWaitingRoomModel(IWaitingRoomModel waitingRoomModel) {
        // Takes effect from the next queryInterface call; setting null goes back to NOT_WAITING.
        this.waitingRoomModel = waitingRoomModel;
    }

    /**
     * The meeting screen's hook that asks the local user before a request to open the mic or the
     * video (or to see the video) is answered; null: such requests are accepted at once.
     */
    public void setNotifyHook(MeetingRoomNotifyHook notifyHook) {
        // Read at each event, so setting or clearing the hook mid-meeting applies from the next
        // request; a request already posted keeps the hook it was posted with.
        this.notifyHook = notifyHook;
    }

    /**
     * Hands an event to the hook on the main thread (it shows dialogs); the hook answers through
     * the block, with 0 for agreed.
     */
    private void hook(MeetingRoomNotifyHook hook, String methodName, Object[] args, IntConsumer answer) {
        // hookMethod takes a Kotlin function returning Unit, so this lambda adapts it to the
        // IntConsumer. The answer runs on whatever thread the hook calls it from: a dialog
        // answering 0 on the main thread reaches answer.accept(0) there.
        mainHandler.post(() -> hook.hookMethod(methodName, args, result -> {
            answer.accept(result);
            return Unit.INSTANCE;
        }));
    }

    /**
     * A member's audio or video state reaches the hook, which closes a request the state has
     * answered.
     */
    private void hookUserState(String methodName, long userId) {
        // Read once, so a hook cleared meanwhile cannot be checked and then used as null.
        MeetingRoomNotifyHook hook = notifyHook;
        // Looked up after the caller's refreshUser. A member the session manager does not know is
        // skipped, and nothing happens when no hook is set.
        RoomUserState user = MeetingSessionManager.getInstance().getUser(userId);
        if (hook != null && user != null) {
            // The hook's answer to a state notice is ignored.
            hook(hook, methodName, new Object[]{user}, result -> { });
        }
    }

    /**
     * The chat's receiver of the room's chat messages and chat permissions.
     */
    public void setChatEvent(ChatBaseEvent chatEvent) {
        // Read at each chat event; setting null stops delivery.
        this.chatEvent = chatEvent;
    }

    /**
     * Runs the block on the engine's thread.
     */
    public void postRunnable(Runnable runnable) {
        // The engine's handler; when getInstance returns null the block is not run and nothing
        // reports it.
        Handler handler = MeetingCoreMessage.getInstance();
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Registers with the engine and reports the room UI ready; the engine then reports the members
     * already in the room, the local user among them.
     */
    public synchronized void start() {
        // A second start without stop returns here, so the module never registers twice.
        if (started) {
            return;
        }
        started = true;
        // Registration comes first and initComplete last. initComplete lets the engine start
        // reporting members, so by then the permission processor and the vote model already hold
        // this state.
        roomConfState.initAction(this, this);
        RolePermissionEngine.getInstance().setProcessor(roomConfState);
        VoteModel.getInstance().setRoomConfState(roomConfState);
        roomConfState.initComplete();
    }

    /**
     * Stops listening and forgets the room's members.
     */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        // Released before the models are cleared, so the models are emptied after the module stops
        // listening rather than while events still refill them.
        roomConfState.release();
        MeetingSessionManager.getInstance().clear();
        // VoteModel is released rather than cleared; the next start sets roomConfState on whatever
        // VoteModel.getInstance then returns.
        VoteModel.releaseInstance();
        groupRoomModel().clear();
    }

    @Override
    public void onSessionClosed(long eType) {
    }

    @Override
    public void onSessionReconnecting(long eType) {
    }

    @Override
    public void onSessionReconnected(long type) {
    }

    @Override
    public void onUserEnter(RoomUserInfo userInfo) {
        // The member is added before the local-user check, so onLocalUserEntered runs with the
        // local user already in the session manager.
        MeetingSessionManager.getInstance().onUserEnter(userInfo);
        if (userInfo.dwUserID == UserManager.getInstance().getLocalUserID()) {
            MeetingModel.getInstance().onLocalUserEntered();
        }
    }

    @Override
    public void onUserEnter(RoomUserInfo[] userInfo) {
        // Each member goes through the single-member handler, so the local-user check runs for
        // every one of them; a null array would throw.
        for (RoomUserInfo user : userInfo) {
            onUserEnter(user);
        }
    }

    @Override
    public void onUserLeave(long SessId) {
        // The session id is handed to the session manager as the member's key.
        MeetingSessionManager.getInstance().onUserLeave(SessId);
    }

    @Override
    public void onEnableOnlineInvitation(long Enable, boolean bSucc) {
    }

    @Override
    public void onUserOnline(RoomUserInfo userInfo) {
    }

    @Override
    public void onUserUpdateInfo(RoomUserInfo userInfo) {
        // An info update refreshes the member with UPDATE_USER_INFO, the same kind of update used
        // for permission and manager changes.
        MeetingSessionManager.getInstance().onUserUpdate(userInfo, MeetingSessionManager.UPDATE_USER_INFO);
    }

    @Override
    public void onUserSharerState(long sharerId, long roomId) {
    }

    @Override
    public void onUserSpeakerState(long userId, byte state) {
        // The state byte is not forwarded; the session manager receives only the member id and
        // which part changed.
        MeetingSessionManager.getInstance().refreshUser(userId, MeetingSessionManager.UPDATE_SPEAKER_RIGHT);
    }

    @Override
    public void onUserAudioState(long roomId, long userId, byte state, byte bMp) {
        // The refresh runs before hookUserState, so the RoomUserState the hook receives already
        // carries the new audio state.
        MeetingSessionManager.getInstance().refreshUser(userId, MeetingSessionManager.UPDATE_AUDIO_STATE);
        hookUserState("onUserAudioState", userId);
    }

    @Override
    public void onUserVideoState(long roomId, long userId, byte state, byte bMp) {
        MeetingSessionManager.getInstance().refreshUser(userId, MeetingSessionManager.UPDATE_VIDEO_STATE);
        // Same order as the audio handler: refresh first, then the hook.
        hookUserState("onUserVideoState", userId);
    }

    @Override
    public void onUserDataState(long userId, byte state) {
        MeetingSessionManager.getInstance().refreshUser(userId, MeetingSessionManager.UPDATE_DATA_STATE);
    }

    @Override
    public void onUserEnableChat(long userId, boolean bEnable) {
        // Chat events that arrive before setChatEvent, or after it is set to null, reach no one.
        ChatBaseEvent event = chatEvent;
        if (event != null) {
            event.onUserEnableChat(userId, bEnable);
        }
    }

    @Override
    public void onUserEnterGroupRoomMsg(long partipantId, GroupRoomInfo roomInfo, byte msgType) {
        // msgType is not forwarded; group-room entry and return to the main room both go to the
        // group-room model.
        groupRoomModel().onUserEnterGroupRoomMsg(partipantId, roomInfo);
    }

    @Override
    public void onUserEnterMainRoomMsg(long partipantId) {
        groupRoomModel().onUserEnterMainRoomMsg(partipantId);
    }

    @Override
    public void onAVMixParamRep(AudioMixParam audioParam, VideoMixParam videoInfo) {
    }

    @Override
    public void onUserPermissionNotify(long dwServiceId, String sPermissionName, long dwNotifyFlag, long dwIsBan) {
    }

    @Override
    public void onRolePermissionNotify(String aUserGroupName, String aPermissionName, long bCanDo, long bIsSet) {
        // The notify names a user group rather than a user, so every member's info is refreshed.
        MeetingSessionManager.getInstance().refreshAll(MeetingSessionManager.UPDATE_USER_INFO);
    }

    @Override
    public void onCallInvitationMsg(CallUserInfo[] vctCallusers) {
    }

    @Override
    public void onCallListMsg(CallUserInfo callInfo) {
    }

    @Override
    public void onHangupMsg(CallUserInfo hangupInfo) {
    }

    /**
     * The chair's roll call goes to the meeting screen's hook, which shows it for its timeout; the
     * local user's sign-in (0) acknowledges it with its id and code.
     */
    @Override
    public void onStartQuickRollCall(long roomId, String sSignInCode, long timeout) {
        MeetingRoomNotifyHook hook = notifyHook;
        if (hook != null) {
            // Only the timeout goes to the hook; roomId and the sign-in code stay in the closure,
            // and the local id is read when the answer arrives. Any answer other than 0 sends
            // nothing to the engine.
            hook(hook, "onStartQuickRollCall", new Object[]{timeout}, result -> {
                if (result == 0) {
                    roomConfState.ackQuickRollCall(
                            UserManager.getInstance().getLocalUserID(), roomId, sSignInCode);
                }
            });
        }
    }

    @Override
    public void onAckQuickRollCall(long aUserID, long dwRollcallID, String anCode) {
    }

    @Override
    public void onStopQuickRollCall(long roomId, String sSignInCode) {
        MeetingRoomNotifyHook hook = notifyHook;
        if (hook != null) {
            // Sends no arguments and ignores the answer; the hook only has to close what it
            // showed.
            hook(hook, "onStopQuickRollCall", new Object[0], result -> { });
        }
    }

    @Override
    public void onRollcallCancelNotify(int rollcallType) {
    }

    @Override
    public void onUploadRollcallResultNotify(int result, int rollcallType, String userGUID, String rollcallInfo, String rollcallTime, String rollcallNum) {
    }

    @Override
    public void onStartRollcallNotify(int dwStatus, String sSpeakerNickName, int rollcallType, long rollMgrId, int rollcallUserCount, int timeout, String sSignInCode, String rollcallUserID) {
    }

    @Override
    public void onStartRollcallRep(int result, int rollcallType) {
    }

    @Override
    public void onSysMsg(int cookie, String message) {
    }

    @Override
    public void onMainRoomSysMsg(int cookie, String message) {
    }

    @Override
    public void onMeetingCharNotify(int x, int y, String userName, int fontType, int fontSize, int iAlign) {
        // fontType and iAlign are not passed on.
        MeetingModel.getInstance().onMeetingCharNotify(x, y, userName, fontSize);
    }

    @Override
    public void onMeetingCharClose() {
        MeetingModel.getInstance().onMeetingCharClose();
    }

    @Override
    public void onMeetingRename(String winName) {
    }

    @Override
    public void onCreateGroupRoomMsg(ArrayList<GroupRoomInfo> vctGroupRoomlist) {
        groupRoomModel().onCreateGroupRoomMsg(vctGroupRoomlist);
    }

    @Override
    public void onGroupRoomUserInfoNotify(HashMap<Long, ArrayList<GroupRoomUser>> mapGroupUser) {
        groupRoomModel().onGroupRoomUserInfoNotify(mapGroupUser);
    }

    @Override
    public void onUserRight(long bySlaveRight, byte bRenew) {
        // Applies only to the local user; the right value itself is not passed.
        MeetingSessionManager.getInstance().refreshUser(UserManager.getInstance().getLocalUserID(),
                MeetingSessionManager.UPDATE_SPEAKER_RIGHT);
    }

    @Override
    public void onServerRecordNotify(long iSrvSessID, long fileId, long startTime, long endTime) {
    }

    @Override
    public void onServerRecordErrorNotify(long eErrorcode) {
        // The error code is passed on unchanged.
        MeetingModel.getInstance().onServerRecordError(eErrorcode);
    }

    @Override
    public boolean onSetVideoParamByRemote(VideoParam videoParam) {
        return false;
    }

    @Override
    public boolean onSetAudioParamByRemote(AudioParam audioParam) {
        return false;
    }

    @Override
    public void onCloseRoom(int Cookie) {
    }

    @Override
    public void onCloseGroupRoomMsg(long[] groupRoomArry) {
        groupRoomModel().onCloseGroupRoomMsg(groupRoomArry);
    }

    @Override
    public void onMainRoomWaitingStateMsg(int state, long userid) {
    }

    @Override
    public void onUserManagerState(long userId, long bState) {
        // Events about other members are ignored. For the local user, bState 2 gives
        // onManagerState(true) and any other value, such as 1, gives false.
        if (userId == UserManager.getInstance().getLocalUserID()) {
            MeetingSessionManager.getInstance().refreshUser(userId, MeetingSessionManager.UPDATE_USER_INFO);
            MeetingModel.getInstance().onManagerState(bState == 2);
        }
    }

    @Override
    public void onBrdVoteResult(long dwVoteID, VoteInfo voteInfo) {
        // The vote is updated before the change is posted, so listeners read the new result.
        VoteModel.getInstance().updateVote(voteInfo);
        VoteModel.getInstance().postVoteChanged(dwVoteID);
    }

    @Override
    public void onReqChairRightRet(byte slaverole, int result) {
        // A result of 0 produces nothing; any other value is passed to the meeting model as an
        // error.
        if (result != 0) {
            MeetingModel.getInstance().onManagerStateError(result);
        }
    }

    @Override
    public void onSetRoomLock(byte bLock) {
    }

    @Override
    public void onSetRoomMode(byte bMode) {
    }

    @Override
    public void onUserAudioOutMute(long dwID, byte bMute) {
    }

    @Override
    public void onQueryOperateRights(long dwSrvId, long dwSessId, long byOwnerRight, long bSync, long dwOperatorId) {
    }

    @Override
    public void onNewVote(long dwVoteRoomID, long dwSrvID, String sNewVote, long dwVoteID, long dwGroup, long bAnonymous) {
    }

    @Override
    public void onMainRoomNewVoteNotify(long dwVoteRoomID, long dwSrvID, String sNewVote, long dwVoteID, long dwGroup, long bAnonymous) {
    }

    @Override
    public void onRoomEnableSendFile(boolean bEnable) {
    }

    @Override
    public void onRoomEnableSaveWB(boolean bEnable) {
        MeetingModel.getInstance().onRoomEnableSaveWB(bEnable);
    }

    @Override
    public void onRoomEnableChat(boolean bEnable) {
        ChatBaseEvent event = chatEvent;
        if (event != null) {
            event.onRoomEnableChat(bEnable);
        }
    }

    @Override
    public void onUserGroupStateMsg(long userid, byte state) {
    }

    @Override
    public void onUpdateGroupRoomConfigInfoMsg(ArrayList<GroupRoomInfo> vctRoomlist) {
        groupRoomModel().onUpdateGroupRoomConfigInfoMsg(vctRoomlist);
    }

    @Override
    public void onCloseVote(long dwVoteRoomID, long dwSrvID) {
        // Vote close, start and stop reach VoteModel with the ids exactly as received.
        VoteModel.getInstance().onVoteClosed(dwVoteRoomID, dwSrvID);
    }

    @Override
    public void onUpdateGroupRoomStateMsg(ArrayList<Long> vctRoomGuid, byte stat) {
        groupRoomModel().onUpdateGroupRoomStateMsg(vctRoomGuid, stat);
    }

    @Override
    public void onUpdateGroupRoomGlobalConfigMsg(byte m_maxUser, byte control_assign, byte control_switch) {
    }

    @Override
    public void onRoomEnableP2PChat(boolean bEnable) {
        ChatBaseEvent event = chatEvent;
        if (event != null) {
            event.onRoomEnableP2PChat(bEnable);
        }
    }

    @Override
    public void onRoomEnablePubChat(boolean bEnable) {
        ChatBaseEvent event = chatEvent;
        if (event != null) {
            event.onRoomEnablePubChat(bEnable);
        }
    }

    @Override
    public void onUserKicked(long lSessionID) {
    }

    @Override
    public void onUserNotifyOpenAudio(long srvID, long sessID, int mode, byte mediaType) {
        MeetingRoomNotifyHook hook = notifyHook;
        // Without a hook the request goes straight to AudioModel, the same call an agreed answer
        // makes.
        if (hook == null) {
            AudioModel.getInstance().onOpenAudioRequested(srvID, sessID, mode, mediaType);
            return;
        }
        hook(hook, "onUserNotifyOpenAudio", new Object[]{srvID, sessID, mode, mediaType}, result -> {
            if (result == 0) {
                AudioModel.getInstance().onOpenAudioRequested(srvID, sessID, mode, mediaType);
            } else {
                // On any non-zero answer the engine is answered directly. This call takes
                // mediaType before mode, the reverse of the event's order, followed by a final 0.
                roomConfState.userNotifyOpenAudioReq(srvID, sessID, mediaType, mode, 0);
            }
        });
    }

    /**
     * Mode 1 asks to see the local user's video, any other to open it; agreeing to either opens it.
     */
    @Override
    public void onUserNotifyOpenVideo(long srvID, long sessID, int mode, byte mediaType) {
        MeetingRoomNotifyHook hook = notifyHook;
        // Without a hook the request goes straight to VideoModel, the same call an agreed answer
        // makes.
        if (hook == null) {
            VideoModel.getInstance().onOpenVideoRequested(srvID, sessID, mode, mediaType);
            return;
        }
        hook(hook, "onUserNotifyOpenVideo", new Object[]{srvID, sessID, mode, mediaType}, result -> {
            if (result == 0) {
                VideoModel.getInstance().onOpenVideoRequested(srvID, sessID, mode, mediaType);
            } else {
                // Same argument order as the audio refusal: mediaType, then mode, then 0.
                roomConfState.userNotifyOpenVideoReq(srvID, sessID, mediaType, mode, 0);
            }
        });
    }

    @Override
    public void onRoomEnableChatCheck(boolean bDire) {
    }

    @Override
    public void onStateMsg(CallUserInfo stateInfo) {
    }

    @Override
    public void onMainRoomBackToWaitingRoom(long sessid) {
    }

    @Override
    public void onUserBackToWaitingRoom(long sessId) {
    }

    @Override
    public void onGetWndStateReq(long reqSessID, long wndType) {
    }

    @Override
    public void onSetWndStateRep(RoomWndState[] wnds) {
    }

    @Override
    public void onWndState(RoomWndState[] wnds, boolean bShare, boolean bSetRealState) {
        // Only the first window state is used; a null or empty array changes nothing.
        if (wnds != null && wnds.length > 0) {
            MeetingModel.getInstance().onWndState(wnds[0]);
        }
    }

    @Override
    public void onMainRoomWndState(RoomWndState[] wnds, boolean bShare, boolean bSetRealState) {
    }

    @Override
    public void didStartMain() {
    }

    @Override
    public void didStartGroup() {
    }

    @Override
    public void didSwitchToMain() {
        // didSwitchToMain reports ROOM_MAIN and didSwitchToGroup reports ROOM_GROUP; the other
        // did- callbacks change nothing.
        ModelProvider.getInstance().getModels().getRoomSwitchModel().onSwitchRoom(RoomSwitchModel.ROOM_MAIN);
    }

    @Override
    public void didSwitchToGroup() {
        ModelProvider.getInstance().getModels().getRoomSwitchModel().onSwitchRoom(RoomSwitchModel.ROOM_GROUP);
    }

    @Override
    public void didExecuteSwitchMain() {
    }

    @Override
    public void didExitRoom() {
    }

    @Override
    public void onTransDataFileStatus(long dwSrv, long userid, String fileName, byte status) {
    }

    @Override
    public void onControlCamera(long localID, long remoteID, byte localRole, byte bAutoBeauty) {
    }

    @Override
    public void onDelFile(String sPath) {
        // Files and directories share one removal path through WbFileUtils, keyed by path.
        WbFileUtils.removeItem(sPath);
    }

    @Override
    public void onAddDir(WbFileListItem wbFileListItem) {
        // Directories and files are added the same way.
        WbFileUtils.addItem(wbFileListItem);
    }

    @Override
    public void onAddFile(WbFileListItem wbFileListItem) {
        WbFileUtils.addItem(wbFileListItem);
    }

    @Override
    public void onDelDir(String sPath) {
        WbFileUtils.removeItem(sPath);
    }

    @Override
    public void onRenameRep(String sPath, String sNewPath, long dwResult) {
    }

    @Override
    public void onMoveFileRep(String sPath, String dstDir, long dwResult) {
    }

    @Override
    public void onUserNotifyTransferUser(long dwSrvID, long dwUserId, long dwTargetID, long dwTransferType, int mediaType) {
    }

    @Override
    public void onUserNotifyScreen(long dwSrvID, long dwUserId, long bSharer) {
    }

    @Override
    public void onSetWaterMark(boolean bEnable, int nTime) {
        // The enable flag and time go on to WaterMarkModel unchanged.
        WaterMarkModel.getInstance().notifyOpenWaterMark(bEnable, nTime);
    }

    @Override
    public void onStartVote(long dwVoteRoomID, VoteInfo info) {
        VoteModel.getInstance().onVoteStarted(dwVoteRoomID, info);
    }

    @Override
    public void onStopVote(long dwVoteRoomID, long dwSrvID) {
        VoteModel.getInstance().onVoteStopped(dwVoteRoomID, dwSrvID);
    }

    @Override
    public void onSetRoomRecord(byte bRoomRecord) {
        // The room record flag goes on with a fixed second argument of 0.
        MeetingModel.getInstance().onServerRecordStatus(bRoomRecord, 0);
    }

    @Override
    public void onActionResult(int result) {
    }

    @Override
    public void onUserAVInfoState(long lUserID) {
    }

    @Override
    public void onRecallChatMsgNotify(long msgid, String chatContent) {
    }

    @Override
    public void onRecallChatMsgRep(int cookie, String sContent) {
    }

    @Override
    public void onMainRoomUserAVInfoState(long lUserID) {
    }

    @Override
    public void onMainRoomMeetingCharNotify(int xPos, int yPos, String sText, int nSize, long typeface, int iColor) {
    }

    @Override
    public void onMainRoomMeetingCharClose() {
    }

    @Override
    public void onMainRoomRecallChatMsgNotify(long msgId, String msg) {
    }

    @Override
    public void onMainRoomRecallChatMsgRep(int cookie, String sContent) {
    }

    @Override
    public void onRoomReservePresenterVideo(boolean bEnable) {
    }

    @Override
    public void onMainRoomUserVideoState(long lUserID, byte bOpenVideo, byte mediaType) {
    }

    @Override
    public void onSendFileNotify(long dwSrvId, String sToUserName, String encodeSFileName, long index, long lengthReceiver, long iFileID, String md5) {
    }

    @Override
    public void onMainRoomUserAudioState(long lUserID, byte bOpenAudio, byte mediaType) {
    }

    @Override
    public void onOpenFaceServerRep(int retCode, long srvID, int mediaType, int mode, int slot, String ip, String token) {
    }

    @Override
    public void onRoomEnableVoiceMotivation(boolean bEnable) {
    }

    @Override
    public void onRoomEnableScreenRecording(long dwSrvId, boolean bEnable) {
    }

    @Override
    public void onVoteResult(long dwID, long dwVoteId, boolean bAnonymous, VoteItemResult[] wndVoteItemState) {
    }

    @Override
    public void onMainRoomUserRight(long lUserID, byte bSlaverRights) {
    }

    @Override
    public void onUserPrivateTalkState(long dwID, long dwSrvId, long dwTargetId, byte bOption, byte byVersion) {
    }

    @Override
    public void onSilentNotify() {
    }

    @Override
    public void onUserMediaShare(long lUserID, byte mediaType, byte bShareMedia, byte mediaShareMode) {
        // The member's data state is refreshed before the share model reacts, the same order
        // onUserVncState uses.
        MeetingSessionManager.getInstance().refreshUser(lUserID, MeetingSessionManager.UPDATE_DATA_STATE);
        MediaShareModel.getInstance().onUserMediaShare(lUserID, mediaType, bShareMedia, mediaShareMode);
    }

    @Override
    public void onCameraParamRep(long dwSrvID, long dwSessionID, RemoteCameraParam[] remoteCameraParam) {
    }

    @Override
    public void onMainRoomUserPrivateTalkState(long dwID, long dwSrvId, long dwTagId, byte operation, byte atSelf) {
    }

    @Override
    public void onAudioParamRep(long dwSrvID, long dwSessionID, RemoteAudioParam remoteAudioParam) {
    }

    @Override
    public void onVideoParamRep(long dwSrvID, long dwSessionID, RemoteVideoParam remoteVideoParam) {
    }

    @Override
    public void onVideoPollingStateNotify(VideoPollingState pollingState) {
    }

    @Override
    public void onMainRoomVideoPollingStateNotify(VideoPollingState pollingState) {
    }

    @Override
    public void onChatMsg(ChatMsgInfo msgInfo) {
        ChatBaseEvent event = chatEvent;
        if (event != null) {
            // Chat messages follow the same rule as chat permissions: they go only to the receiver
            // set at that moment.
            event.onChatMsg(msgInfo);
        }
    }

    @Override
    public void onMainRoomChatMsg(ChatMsgInfo msgInfo) {
    }

    @Override
    public void onVideoPollPreNotify(long dwSrvId, long dwNextPollSessid, byte dwInterval, long dwTotalPollCount) {
    }

    @Override
    public void onOSDParamNoitfy(VideoOSDParam sOSDParam) {
    }

    @Override
    public void onKnockUserNotify(long userId, String userName, boolean bNeedApprove) {
    }

    @Override
    public void onMainRoomSaveKnockUser(long userId, String userName, String message, boolean bNeedApprove) {
    }

    @Override
    public void onInvitationCodeReq(String code) {
    }

    @Override
    public void onMainRoomUserEnter(RoomUserInfo userInfo) {
    }

    @Override
    public void onMainRoomUserOnline(RoomUserInfo userInfo) {
    }

    @Override
    public void onMainRoomUserUpdateInfo(RoomUserInfo userInfo) {
    }

    @Override
    public void onMainRoomUserAudioOutMute(long lUserID, byte muteState) {
    }

    @Override
    public void onMainRoomOperateRights(long dwSrv, long dwSesId, long byOwnerRight, long bSync, long dwOperateId) {
    }

    @Override
    public void onMainRoomCloseVote(long dwVoteRoomId, long dwSrvId) {
    }

    @Override
    public void onMainRoomStopVote(long dwVoteRoomId, long dwSrvId) {
    }

    @Override
    public void onMainRoomBrdVoteResult(long dwId, VoteInfo voteInfo) {
    }

    @Override
    public void onMainRoomUserGroupStateMsg(long userid, byte state) {
    }

    @Override
    public void onUserWBMarkState(long unionid, byte state) {
    }

    @Override
    public void onMainRoomSetWaterMark(boolean bEnable, int nCount) {
    }

    @Override
    public void onMainRoomStartVote(long groupID, VoteInfo voteInfo) {
    }

    @Override
    public void onMainRoomUserDataState(long lUserID, byte bOpenDoc) {
    }

    @Override
    public void onVNCControlState(long dwPartipantId, long dwControlMode, byte dwRequestId) {
    }

    @Override
    public void onUserVncState(long userId, byte vncState) {
        MeetingSessionManager.getInstance().refreshUser(userId, MeetingSessionManager.UPDATE_DATA_STATE);
        // Refresh first, then VncRecvModel gets the raw vncState byte.
        VncRecvModel.getInstance().onUserVncState(userId, vncState);
    }

    @Override
    public void onUserVncAudioState(long userId, byte vncVoice) {
    }

    @Override
    public void onMainRoomSessionClosed(long eType) {
    }

    @Override
    public void onMainRoomUserEnableChat(long partipantId, boolean bEnable) {
    }

    @Override
    public void onMainRoomUserLeave(long SessId) {
    }

    @Override
    public void onMainRoomUserKicked(long lSessionID) {
    }

    @Override
    public void onMainRoomCloseRoom(int Cookie) {
    }

    @Override
    public void onMainRoomManagerState(long userid, byte bRight) {
    }

    @Override
    public void onMainRoomSharerState(long SessId, byte bS) {
    }

    @Override
    public void onMainRoomServerRecordNotify(long iSrvSessID, long fileId, long startTime, long endTime) {
    }

    @Override
    public void onMainRoomServerRecordErrorNotify(long eErrorcode) {
    }

    @Override
    public void onProprcessUserPrivateTalkState(PrivateTalkInfo privateTalkInfo) {
    }

    @Override
    public void onUserRecordState(long userId, byte record) {
    }

    @Override
    public void onUserSupportFeatureNotify(String sFeature, long[] vctId) {
    }

    @Override
    public void onUserReceivedLanguageChanged(long lUserId, long sessionID, String receivedLangaugeID) {
    }
}
