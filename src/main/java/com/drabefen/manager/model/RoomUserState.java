/*
 * Wraps the engine's RoomUserInfo record for one room member and answers state questions by
 * comparing its raw numeric fields to fixed codes. The BaseUser methods delegate to these same
 * predicates. replaceUserInfo can swap in a new info object. When it does, it saves the old right
 * for hasRoleChanged and lets the new channel manager take over receive-video state from the old
 * one. Most video-channel queries read the info's vclmgr and return an empty or false result when
 * it is null. A few checks ask shared singletons instead: UserManager, MeetingModel and
 * RolePermissionUtil.
 */
package com.drabefen.manager.model;

import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.ixrodor.meeting.entities.BaseUser;

import java.util.ArrayList;

/**
 * 个人状态
 */
public class RoomUserState implements BaseUser {

    /**
     * getUserRightLevel returns these in place of the raw right. They sit above (100, 99) or below
     * (-100) the right codes 1 to 3 tested below, so ordering by level puts the local user first,
     * data starters next and phone members last.
     */
    private static final int LOCAL_USER_RANK = 100;
    private static final int DATA_USER_RANK = 99;
    private static final int PHONE_USER_RANK = -100;

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    /**
     * Built with userRight 1, so isViewerRight() is true for it. Every other info field is left as
     * the RoomUserInfo constructor sets it.
     */
    public static final RoomUserState DEFAULT_USER;
    static {
        RoomUserInfo defaultInfo = new RoomUserInfo();
        defaultInfo.userRight = 1;
        DEFAULT_USER = new RoomUserState(defaultInfo);
    }

    /**
     * Held on this object, not in the info, so it survives replaceUserInfo.
     */
    private boolean extraFlag = false;

    /**
     * Whether the local user holds the room's layout right (the last operate-right answer).
     */
    private boolean layoutRight;

    /**
     * The right before the last info update, for hasRoleChanged.
     */
    private byte previousUserRight;

    /**
     * Every getter reads the current object. A RoomUserInfo obtained earlier from getRoomUserInfo
     * goes stale after replaceUserInfo swaps this.
     */
    protected RoomUserInfo userInfo;

    /**
     * Seeds previousUserRight with the current right, so hasRoleChanged starts out false.
     */
    RoomUserState(RoomUserInfo userInfo) {
        this.userInfo = userInfo;
        this.previousUserRight = userInfo.userRight;
    }

    private boolean isChatEnabled() {
        return userInfo.isEnableChat == 1;
    }

    /**
     * Note the parameter order: video id first, audio id second.
     */
    public void setShareIds(byte videoShareId, byte audioShareId) {
        userInfo.audioShareID = audioShareId;
        userInfo.videoShareID = videoShareId;
    }

    public long getBuyServer() {
        return userInfo.dwBuyServer;
    }

    public int getCallRight() {
        return userInfo.callRight;
    }

    /**
     * @return 返回用户当前默认的视频源编号
     */
    public int getDefVideoDevId() {
        return userInfo.defVideoDevId;
    }

    public String getLanguageCode() {
        return userInfo.strLanguageCode;
    }

    public byte getMediaShareState() {
        return userInfo.mediaShareState;
    }

    public String getDisplayName() {
        // Nickname first, then user name, then the empty string, so the result is never null. For
        // example, nickname null and user name "a" gives "a".
        return userInfo.strNickName == null ? userInfo.strUserName == null ? "" : userInfo.strUserName : userInfo.strNickName;
    }

    public int getTerminalType() {
        return userInfo.terminalType;
    }

    public long getUserCornet() {
        return userInfo.dwUserCornet;
    }

    /**
     * The member as the engine reported it.
     */
    public RoomUserInfo getRoomUserInfo() {
        return userInfo;
    }

    public long getUserId() {
        return userInfo.dwUserID;
    }

    /**
     * Order matters. A local user on a phone terminal still gets -100, and a member who has
     * started data gets 99 even with right 3.
     */
    public int getUserRightLevel() {

        if (isPhoneTerminal()) {
            return PHONE_USER_RANK;
        }

        // 本地用户优先级最高
        if (isLocalUser()) {
            return LOCAL_USER_RANK;
        }

        if (isDataStarted()) {
            return DATA_USER_RANK;
        }

        return userInfo.userRight;
    }

    public boolean getExtraFlag() {
        return extraFlag;
    }

    public ArrayList<VideoChannel> getChannelList() {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        // Gives a fresh empty list when there is no channel manager, so callers can iterate
        // without a null check.
        return null == videoChannelManager ? new ArrayList<>() : videoChannelManager.getChannelList();
    }

    public VideoChannelManager getVideoChannelManager() {
        return userInfo.vclmgr;
    }

    public byte getVncAudioId() {
        return userInfo.vncAudioId;
    }

    public boolean canOperate() {
        // True only when the right is not viewer (1) and MeetingModel is not in manager mode.
        return isNotViewerAndNotManager() && isNotViewer();
    }

    public boolean hasAudioChannel() {
        return userInfo.audioChannel.hasAudio == 1;
    }

    public boolean hasChannels() {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        return null == videoChannelManager ? false : videoChannelManager.getChannelCount() > 0L;
    }

    public boolean hasMediaShare() {
        // True when either share id is non-zero and the media share state is not 1 (the value
        // isMediaShareActive tests). For example, audio 3, video 0 and state 0 gives true, while
        // state 1 gives false. This is not the negation of hasNoShare: non-zero ids with state 1
        // make both false.
        return ((userInfo.audioShareID != 0) || (userInfo.videoShareID != 0)) && (userInfo.mediaShareState != 1) ? true : false;
    }

    public boolean hasNoShare() {
        return userInfo.audioShareID == 0 && userInfo.videoShareID == 0;
    }

    /**
     * Both permission checks ask the global RolePermissionUtil with no member argument, so the
     * answer does not depend on which member this object wraps.
     */
    public boolean hasRoleEditPermission() {
        return RolePermissionUtil.getInstance().canOperatePublicChat();
    }

    public boolean hasRolePermission() {
        return RolePermissionUtil.getInstance().canOperatePrivateChat();
    }

    public boolean isAssistantRight() {
        return userInfo.userRight == 2;
    }

    /**
     * Across these three checks, audio channel state is read as 0 closed, 1 pending and 2 open.
     * Any other value makes all three false.
     */
    public boolean isAudioChannelClosed() {
        return userInfo.audioChannel.state == 0;
    }

    public boolean isAudioChannelOpen() {
        return userInfo.audioChannel.state == 2;
    }

    public boolean isAudioChannelPending() {
        return userInfo.audioChannel.state == 1;
    }

    public boolean isChannelDone() {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        return null == videoChannelManager ? false : videoChannelManager.hasStateDone();
    }

    public boolean isChannelIdle() {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        // Unlike the other channel queries, a missing manager counts as idle (true). Otherwise it
        // is idle only when no channel is done or waiting.
        return null == videoChannelManager || ((!videoChannelManager.hasStateDone()) && (!userInfo.vclmgr.hasStateWaiting()));
    }

    public boolean isChannelReady(byte channelId) {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        // Channel state 2 counts as ready. An unknown channel id gives whatever the manager
        // reports.
        return null == videoChannelManager ? false : videoChannelManager.getChannelState(channelId) == 2;
    }

    public boolean isChannelReceiving(byte channelId) {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        return null == videoChannelManager ? false : videoChannelManager.isRecvVideo(channelId);
    }

    public boolean isChannelWaiting() {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        return null == videoChannelManager ? false : videoChannelManager.hasStateWaiting();
    }

    public boolean isDataNotStopped() {
        return !isDataStopped();
    }

    /**
     * Data state is read as 0 stopped, 1 paused and 2 started. isDataNotStopped is therefore true
     * for both paused and started.
     */
    public boolean isDataPaused() {
        return userInfo.dataState == 1;
    }

    public boolean isDataSharer() {
        return userInfo.dataSharer == 2;
    }

    public boolean isDataStarted() {
        return userInfo.dataState == 2;
    }

    public boolean isDataStopped() {
        return userInfo.dataState == 0;
    }

    public final boolean isLocalUser() {
        // Compared against UserManager on every call, so the result follows the current local user
        // id.
        return UserManager.getInstance().getLocalUserID() == userInfo.dwUserID;
    }

    public boolean isManagerOn() {
        return userInfo.managerState == 2;
    }

    /**
     * isManagerRight, isPresenterRight and isChair all test right 3.
     */
    public boolean isManagerRight() {
        return userInfo.userRight == 3;
    }

    public boolean isMediaShareActive() {
        return userInfo.mediaShareState == 1;
    }

    public boolean isOnlineInvitationEnabled() {
        return userInfo.enableOnlineInvitation == 1;
    }

    public boolean isNormalUserType() {
        return userInfo.userType == 0;
    }

    public boolean isNotViewer() {
        return !isViewerRight();
    }

    public boolean isNotViewerRole() {
        return !isViewerRight();
    }

    public boolean isNotViewerAndNotManager() {
        return !isViewerRight() && !MeetingModel.getInstance().isManagerMode();
    }

    public boolean isNotViewerUser() {
        return isNotViewerRole();
    }

    public boolean isPhoneTerminal() {
        return userInfo.terminalType == 4;
    }

    public boolean isTvTerminal() {
        return userInfo.terminalType == 26;
    }

    public boolean isPresenterRight() {
        return userInfo.userRight == 3;
    }

    public boolean isPrivileged() {
        // True for right 3 or for a member whose data state is started (2).
        return isPresenterRight() || isDataStarted();
    }

    public boolean isPrivilegedUser() {
        return isPrivileged();
    }

    public boolean isReceivingVideo() {
        VideoChannelManager videoChannelManager = userInfo.vclmgr;
        return null == videoChannelManager ? false : videoChannelManager.isRecvVideo();
    }

    public boolean isVncActive() {
        return userInfo.vncState == 2;
    }

    public boolean isVncIdle() {
        return userInfo.vncState == 0;
    }

    public boolean isViewerRight() {
        return userInfo.userRight == 1;
    }

    public boolean isWebTerminal() {
        return userInfo.terminalType == 16;
    }

    public boolean isWhiteboardMarking() {
        return userInfo.wbMarkState == 2;
    }

    public void setChannelState(byte channelId, byte state) {
        // Unlike the queries, this dereferences vclmgr directly, so the info must carry a channel
        // manager. The same holds for setRecvVideoState.
        userInfo.vclmgr.setChannelState(channelId, state);
    }

    void setDataSharer(byte dataSharer) {
        userInfo.dataSharer = dataSharer;
    }

    /**
     * Kept on this object, not in the info, so a replaceUserInfo call does not reset it.
     */
    public void setLayoutRight(boolean layoutRight) {
        this.layoutRight = layoutRight;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    void setManagerState(byte state) {
        userInfo.managerState = state;
    }

    void setOnlineInvitationEnabled(boolean enabled) {
        // Stores 1 or 0, matching the test for 1 in isOnlineInvitationEnabled.
        if (enabled) {
            userInfo.enableOnlineInvitation = 1;
        } else {
            userInfo.enableOnlineInvitation = 0;
        }
    }

    public void setRecvVideoState(byte channelId, byte state) {
        userInfo.vclmgr.setRecvVideoState(channelId, state);
    }

    void replaceUserInfo(RoomUserInfo userInfo) {
        // The old manager and the old right must be read before the info is overwritten. After the
        // swap, the new manager copies receive-video state from the old one, so the new info's
        // vclmgr must not be null.
        VideoChannelManager oldManager = this.userInfo.vclmgr;
        previousUserRight = this.userInfo.userRight;
        this.userInfo = userInfo;
        userInfo.vclmgr.updateRecvVideoState(oldManager);
    }

    /**
     * True when the last info update changed the member's right (listener, attender, chair).
     */
    public boolean hasRoleChanged() {
        return previousUserRight != userInfo.userRight;
    }

    /**
     * The member's speaker state: RoomUserInfo.STATE_NONE, STATE_WAITING (asked for) or STATE_DONE.
     */
    public byte getSpeakerState() {
        return userInfo.speakerState;
    }

    /**
     * The main speaker is the member whose speaker state is done.
     */
    public boolean isMainSpeaker() {
        return userInfo.speakerState == RoomUserInfo.STATE_DONE;
    }

    /**
     * True when one of the member's video channels is broadcast.
     */
    public boolean isVideoOpened() {
        return isChannelDone();
    }

    /**
     * Recording is a bought service of the member (RoomUserInfo.BUYSERVER_RECODE).
     */
    public boolean canRecord() {
        // A bit test on the bought-services mask; this is the same as
        // isBuyServer(RoomUserInfo.BUYSERVER_RECODE).
        return (userInfo.dwBuyServer & RoomUserInfo.BUYSERVER_RECODE) != 0;
    }

    /**
     * The member's sound output was muted by the host.
     */
    public boolean isAudioBlocked() {
        return userInfo.audioOutMute == RoomUserInfo.STATE_BOOL_TRUE;
    }

    /**
     * The BaseUser answers map onto this class's own predicates. Speech done is an open audio
     * channel and speech wait a pending one. Video done and wait come from the channel manager's
     * states.
     */
    @Override
    public boolean isSpeechDone() {
        return isAudioChannelOpen();
    }

    @Override
    public boolean isMainSpeakerDone() {
        return isMainSpeaker();
    }

    @Override
    public boolean hasVideoStateDone() {
        return isChannelDone();
    }

    @Override
    public VideoChannelManager getVideoManager() {
        return getVideoChannelManager();
    }

    @Override
    public String getNickName() {
        return getDisplayName();
    }

    @Override
    public boolean isManager() {
        return isManagerOn();
    }

    @Override
    public boolean isSpeechWait() {
        return isAudioChannelPending();
    }

    @Override
    public boolean isVideoDone() {
        return isChannelDone();
    }

    @Override
    public boolean isVideoWait() {
        return isChannelWaiting();
    }

    @Override
    public boolean isPrivateChatDone() {
        // Private talk uses the same STATE_DONE code as the speaker state.
        return userInfo.privateTalkState == RoomUserInfo.STATE_DONE;
    }

    @Override
    public boolean isChair() {
        return isPresenterRight();
    }

    @Override
    public boolean isBuyServer(long service) {
        // True if any bit of service is set. For example, with services 0b0101 and mask 0b0110,
        // the result is true through bit 0b0100.
        return (userInfo.dwBuyServer & service) != 0;
    }
}
