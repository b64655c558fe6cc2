/*
 * Connects the More menu's view with the session and the engine. start registers the speaker
 * listener and draws the current speaker state, and onStop removes the listener, so each start is
 * matched by onStop to unregister it. The speaker row is redrawn from the local user's state on
 * start, on resume, when the menu becomes visible and on each speaker update. Taps go to the
 * engine through MeetingModule's room state, and the view is set at once to the requested result.
 * The record and phone-invite checks read the local user held by MeetingSessionManager.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Application;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IMoreContract;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.sdk.utils.ShareUtil;
import com.ixrodor.meeting.MeetingModule;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the in-meeting More menu: the local user's main-speaker request, the local record
 * flag, sharing the meeting number, and the phone-meeting service checks.
 */
public class MorePresenter implements IMoreContract.IMorePresenter {

    /**
     * The view this presenter drives; the constructor hands this presenter back to it, so the two
     * refer to each other.
     */
    private final IMoreContract.IMoreView view;

    /**
     * Follows the local user's speaker state, so the main-speaker row shows none, wait or done.
     */
    private final UserHelper.UserStateUpdateListener speakerListener =
            new UserHelper.UserStateUpdateListener(MeetingSessionManager.UPDATE_SPEAKER_RIGHT,
                    UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
                @Override
                public void onUserStateUpdate(int userListUpdate, RoomUserState userInfo,
                                              RoomUserState[] additionUserInfo) {
                    // Updates about other users are ignored; only the local user's state moves the
                    // row.
                    if (userInfo != null && userInfo.isLocalUser()) {
                        showSpeakerState(userInfo);
                    }
                }
            };

    public MorePresenter(IMoreContract.IMoreView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        MeetingSessionManager.getInstance().addUserStateListener(speakerListener);
        view.setMainSpeakerLayoutVisibility(true);
        view.setShareLayoutVisibility(true);
        // Draws the state the user already has, without waiting for an update to reach the
        // listener.
        showSpeakerState(MeetingSessionManager.getInstance().getLocalUser());
    }

    @Override
    public void onStop() {
        MeetingSessionManager.getInstance().removeUserStateListener(speakerListener);
    }

    @Override
    public void onMoreViewVisible(boolean visible) {
        // Only becoming visible redraws; hiding leaves the row as it was.
        if (visible) {
            showSpeakerState(MeetingSessionManager.getInstance().getLocalUser());
        }
    }

    @Override
    public void onResume() {
        showSpeakerState(MeetingSessionManager.getInstance().getLocalUser());
    }

    private void showSpeakerState(RoomUserState localUser) {
        // With no local user (null) the row is left unchanged rather than shown as none.
        if (localUser == null) {
            return;
        }
        // Any state other than done or waiting, including none and any unknown value, shows as
        // none.
        byte state = localUser.getSpeakerState();
        if (state == RoomUserInfo.STATE_DONE) {
            view.setMainSpeakerLayoutDone();
        } else if (state == RoomUserInfo.STATE_WAITING) {
            view.setMainSpeakerLayoutWait();
        } else {
            view.setMainSpeakerLayoutNone();
        }
    }

    /**
     * Asks the engine for the main-speaker right when the local user has none yet, and gives up
     * the request or the right otherwise.
     */
    @Override
    public void onMainSpeaker() {
        RoomUserState localUser = MeetingSessionManager.getInstance().getLocalUser();
        // Toggle: none becomes waiting, which is a request; waiting or done both become none, so
        // one tap either asks for the right or gives it up.
        byte next = localUser.getSpeakerState() == RoomUserInfo.STATE_NONE
                ? RoomUserInfo.STATE_WAITING : RoomUserInfo.STATE_NONE;
        MeetingModule.getInstance().getRoomConfState().userSpeakerState(localUser.getUserId(), next);
        // The row is set from the requested state at once instead of waiting for the engine. If
        // the session then reports a speaker update for the local user, the listener redraws the
        // row from that.
        if (next == RoomUserInfo.STATE_WAITING) {
            view.setMainSpeakerLayoutWait();
        } else {
            view.setMainSpeakerLayoutNone();
        }
    }

    /**
     * 215 closes the side panel the menu stands in.
     */
    @Override
    public void onBack() {
        EventBus.getDefault().post(new BaseDto(215));
    }

    @Override
    public void onMeetingInfo() {
        view.showMeetingInfo();
    }

    @Override
    public void onShare() {
        // The room id is passed to the view's share action as its decimal text.
        view.showShare(String.valueOf(MeetingModel.getInstance().getRoomId()));
    }

    /**
     * Tells the room that the local user records, and keeps the "meeting_record" flag the menu
     * reads when it is built again.
     */
    @Override
    public void onRecordStart() {
        setRecordState(true);
    }

    @Override
    public void onRecordStop(boolean missSpace) {
        setRecordState(false);
    }

    /**
     * Shared by record start and stop, in a fixed order: engine state, then the saved flag, then
     * the check box. The check box therefore ends up matching the requested state.
     */
    private void setRecordState(boolean record) {
        RoomUserState localUser = MeetingSessionManager.getInstance().getLocalUser();
        // In the engine's record state, done stands for recording and none for not recording.
        MeetingModule.getInstance().getRoomConfState().userRecordState(localUser.getUserId(),
                record ? RoomUserInfo.STATE_DONE : RoomUserInfo.STATE_NONE);
        Application application = ApplicationHolder.getInstance().getApplication();
        // Without an Application the flag is not saved, but the engine call has already gone out
        // and the check box is still set.
        if (application != null) {
            ShareUtil.setShare(application, AppConstants.KEY_MEETING_RECORD, record);
        }
        view.setRecordCheckBox(record);
    }

    /**
     * Phone invitation is a bought service of the local user (RoomUserInfo.BUYSERVER_TELPHONEINVITE).
     */
    @Override
    public boolean checkBuyServers() {
        // Bit test on the bought-services mask: other bits set alongside do not matter, and a mask
        // of 0 gives false.
        return (MeetingSessionManager.getInstance().getLocalUser().getBuyServer()
                & RoomUserInfo.BUYSERVER_TELPHONEINVITE) != 0;
    }

    @Override
    public boolean checkPMPermissions() {
        // Answers from the user's role alone, independently of checkBuyServers.
        return RolePermissionUtil.getInstance().canPhoneInvite();
    }
}
