/*
 * Built once per meeting screen. The constructor wires every button's click. It then registers
 * with MeetingModel as an Observer, with MeetingSessionManager for local-user updates and with the
 * lifecycle helper, and draws the title and local state once. Afterwards the title is redrawn on
 * model notifications and the local state on user updates, both on resume, and onRelease undoes
 * both registrations. Most buttons only post a BaseDto code on the EventBus, leaving the reaction
 * to its subscribers.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.VideoModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Observable;
import java.util.Observer;

/**
 * Binds the meeting screen's toolbars to the meeting: the room's name as title, the local user's
 * microphone and camera (shown, and switched by their buttons), and the buttons that open the
 * exit dialog (event 219), the share menu, the members (208), the chat (207) and more (206). It
 * follows the meeting until the lifecycle helper releases it.
 */
public class ToolbarBinder implements MeetingLifecycleHelper.LifecycleCallback, Observer {

    /**
     * A bitwise OR of update flags, so the listener fires only for user-enter, audio, video or
     * user-info updates.
     */
    private static final int LOCAL_STATE_UPDATES = MeetingSessionManager.UPDATE_USER_ENTER
            | MeetingSessionManager.UPDATE_AUDIO_STATE | MeetingSessionManager.UPDATE_VIDEO_STATE
            | MeetingSessionManager.UPDATE_USER_INFO;

    private final TextView titleView;
    private final BottomToolBar bottomToolBar;

    /**
     * ThreadMode.MAIN is requested for delivery; the callback ignores its arguments and reads the
     * local user again.
     */
    private final UserHelper.UserStateUpdateListener localStateListener =
            new UserHelper.UserStateUpdateListener(LOCAL_STATE_UPDATES, UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
                @Override
                public void onUserStateUpdate(int userListUpdate, RoomUserState userInfo, RoomUserState[] additionUserInfo) {
                    showLocalState();
                }
            };

    public ToolbarBinder(MeetingLifecycleHelper lifecycleHelper, Activity activity) {
        titleView = activity.findViewById(R.id.tv_meeting_title);
        bottomToolBar = activity.findViewById(R.id.bottom_tool_bar);
        bottomToolBar.setMoreEnabled(false);

        // These buttons only post their code; the share button instead opens a popup made once
        // here, and showAbove is passed the clicked view.
        post(activity, R.id.tv_meeting_exit, 219);
        ShareMenuPopup shareMenu = new ShareMenuPopup(activity);
        activity.findViewById(R.id.tv_toolbar_share).setOnClickListener(shareMenu::showAbove);
        post(activity, R.id.tv_toolbar_users, 208);
        post(activity, R.id.tv_toolbar_chat, 207);
        post(activity, R.id.tv_toolbar_more, 206);
        activity.findViewById(R.id.tv_toolbar_audio).setOnClickListener(v ->
                AudioModel.getInstance().toggleAudio(MeetingSessionManager.getInstance().getLocalUser()));
        activity.findViewById(R.id.tv_toolbar_video).setOnClickListener(v -> {
            // The local user is fetched at click time, and video is switched to the opposite of
            // its current state.
            RoomUserState localUser = MeetingSessionManager.getInstance().getLocalUser();
            VideoModel.getInstance().openVideo(localUser, !localUser.isVideoOpened());
        });

        // Registered before the first draw, so an update during construction is not lost.
        MeetingModel.getInstance().addObserver(this);
        MeetingSessionManager.getInstance().addUserStateListener(localStateListener);
        lifecycleHelper.addCallback(this);
        showTitle();
        showLocalState();
    }

    private static void post(Activity activity, int viewId, int event) {
        activity.findViewById(viewId).setOnClickListener(v -> EventBus.getDefault().post(new BaseDto(event)));
    }

    private void showTitle() {
        titleView.setText(MeetingModel.getInstance().getRoomName());
    }

    private void showLocalState() {
        bottomToolBar.showLocalState(MeetingSessionManager.getInstance().getLocalUser());
    }

    /**
     * The meeting's settings changed (e.g. the room's name was read again).
     */
    @Override
    public void update(Observable o, Object arg) {
        // Observable may notify from any thread, so the title is redrawn through the main thread.
        ThreadUtils.runOnUiThread(this::showTitle);
    }

    @Override
    public void onResume() {
        // Both are redrawn on resume, not only when notifications arrive.
        showTitle();
        showLocalState();
    }

    @Override
    public void onRelease() {
        // Without this, MeetingModel and MeetingSessionManager would keep references to this
        // binder and its views.
        MeetingModel.getInstance().deleteObserver(this);
        MeetingSessionManager.getInstance().removeUserStateListener(localStateListener);
    }
}
