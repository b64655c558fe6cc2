/*
 * Wraps a RoomUserInfo object and turns its numeric fields into named boolean queries about role,
 * chat, sharing, audio, video and sort order. The chat and control checks also read the
 * MeetingModel singleton. isLocalUser compares the user ID with UserManager's local user ID. The
 * wrapped object can be swapped with setInfo, after which every query reads the new one.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;

public abstract class RoomUser {

    /**
     * These ranks override userRight in getSortRank. The local rank of 100 and the share rank of
     * 99 sit above the userRight values 1 to 3 tested below, while terminal type 4 drops to -100.
     */
    private static final int TERMINAL_RANK = -100;
    private static final int LOCAL_RANK = 100;
    private static final int SHARE_RANK = 99;

    protected RoomUserInfo info;

    RoomUser(RoomUserInfo info) {
        this.info = info;
    }

    public long getUserId() {
        return info.dwUserID;
    }

    /**
     * Any non-null nickname wins, even an empty one, over the user name. When both are null the
     * result is an empty string, never null.
     */
    public String getDisplayName() {
        if (info.strNickName != null) {
            return info.strNickName;
        }
        if (info.strUserName != null) {
            return info.strUserName;
        }
        return "";
    }

    /**
     * 是否允许在会议中聊天
     *
     * @return true-允许，false-不允许
     */
    private boolean isChatEnabled() {
        return info.isEnableChat == 1;
    }

    public boolean isDataStatePending() {
        return info.dataState == 1;
    }

    public boolean isDataStateIdle() {
        return info.dataState == 0;
    }

    public boolean isDataStateNotIdle() {
        return !isDataStateIdle();
    }

    public boolean isDataStateActive() {
        return info.dataState == 2;
    }

    public boolean isManager() {
        return info.userRight == 3;
    }

    public boolean isViewer() {
        return info.userRight == 1;
    }

    public boolean isNotViewer() {
        return !isViewer();
    }

    public boolean isCoHost() {
        return info.userRight == 2;
    }

    public final boolean isLocalUser() {
        return UserManager.getInstance().getLocalUserID() == info.dwUserID;
    }

    /**
     * The checks run in this order, so a local user on terminal type 4 still gets -100, and a
     * local user who is sharing gets 100 rather than 99. A non-local user who is not sharing and
     * has userRight 2 simply ranks 2.
     */
    public int getSortRank() {
        if (isMobileTerminal()) {
            return TERMINAL_RANK;
        }
        if (isLocalUser()) {
            // 本端置顶显示
            return LOCAL_RANK;
        }
        if (isDataStateActive()) {
            // 会中开启共享用户位于普通与会者之上
            return SHARE_RANK;
        }
        return info.userRight;
    }

    public boolean isSpecialTerminal() {
        return info.terminalType == 16;
    }

    public boolean hasAudio() {
        return info.audioChannel.hasAudio == 1;
    }

    public boolean isAudioChannelClosed() {
        return info.audioChannel.state == 0;
    }

    public boolean isAudioChannelOpening() {
        return info.audioChannel.state == 1;
    }

    public boolean isAudioChannelReady() {
        return info.audioChannel.state == 2;
    }

    public boolean isMediaShareActive() {
        return info.mediaShareState == 1;
    }

    public boolean hasNoMediaShare() {
        return info.audioShareID == 0 && info.videoShareID == 0;
    }

    /**
     * This is not the negation of hasNoMediaShare, because it also requires mediaShareState to
     * differ from 1. A user with a share ID whose isMediaShareActive is true returns false from
     * both.
     */
    public boolean hasMediaShare() {
        return (info.audioShareID != 0 || info.videoShareID != 0) && info.mediaShareState != 1;
    }

    /**
     * A null video channel manager counts as not done, which makes this method and
     * isVideoStateNotDone exact opposites.
     */
    public boolean hasVideoStateDone() {
        return info.vclmgr != null && info.vclmgr.hasStateDone();
    }

    public boolean isVideoStateNotDone() {
        return info.vclmgr == null || !info.vclmgr.hasStateDone();
    }

    public boolean hasVideoChannels() {
        if (info.vclmgr == null) {
            return false;
        }
        return info.vclmgr.getChannelCount() > 0;
    }

    public boolean isVideoChannelReady(byte index) {
        return info.vclmgr != null && info.vclmgr.getChannelState(index) == 2;
    }

    public boolean isMobileTerminal() {
        return info.terminalType == 4;
    }

    public boolean isWhiteboardMarked() {
        return info.wbMarkState == 2;
    }

    public boolean isVncIdle() {
        return info.vncState == 0;
    }

    public boolean isVncActive() {
        return info.vncState == 2;
    }

    /**
     * Returns a new empty list when there is no channel manager, and otherwise whatever the
     * manager's getChannelList returns.
     */
    public ArrayList<VideoChannel> getVideoChannels() {
        if (info.vclmgr == null) {
            return new ArrayList<>();
        }
        return info.vclmgr.getChannelList();
    }

    public VideoChannelManager getVideoChannelManager() {
        return info.vclmgr;
    }

    public byte getVncAudioId() {
        return info.vncAudioId;
    }

    /**
     * Replaces the wrapped object; every later query reads the new one.
     */
    public void setInfo(RoomUserInfo info) {
        this.info = info;
    }

    public boolean hasManagerRight() {
        return info.userRight == 3;
    }

    /**
     * 用户是否是会议管理员或者共享者
     *
     * @return true-用户是管理员或者共享者，false-只是与会者
     */
    public boolean hasSpecialRole() {
        return isManager() || isDataStateActive();
    }

    /**
     * 用户是否是管理员或者共享者
     *
     * @return true-用户是管理员或者共享者，false-只是与会者
     */
    public boolean isManagerOrShareOwner() {
        return hasSpecialRole();
    }

    /**
     * 与会者是否能与会议交互
     *
     * @return true-能与会议交互，false-不能与会议交互
     */
    public boolean canInteract() {
        // Holds only when the user is not a viewer and the meeting's interaction lock is off.
        return canControlMeeting() && isNotViewer();
    }

    /**
     * 用户是否有权控制会议
     *
     * @return true-有权控制会议，false-无权控制会议
     */
    public boolean canControlMeeting() {
        return !isViewer() && !MeetingModel.getInstance().isInteractionLocked();
    }

    /**
     * 判断该用户是否是普通与会者（非观看者）
     *
     * @return true-该用户是与会者
     */
    public boolean isParticipant() {
        return !isViewer();
    }

    public boolean canUseParticipantFeatures() {
        return isParticipant();
    }

    public boolean canChatInMeeting() {
        MeetingModel model = MeetingModel.getInstance();
        // All three must hold: the general chat switch, the meeting-level chat switch, and this
        // user's isEnableChat flag equal to 1. canChatInRoom differs only in checking the
        // room-level switch instead.
        return model.isChatAllowed() && model.isMeetingChatAllowed() && isChatEnabled();
    }

    public boolean canChatInRoom() {
        MeetingModel model = MeetingModel.getInstance();
        return model.isChatAllowed() && model.isRoomChatAllowed() && isChatEnabled();
    }
}
