/*
 * Keeps a participant list view in step with the room. start registers a listener for every kind
 * of member update and draws the list once, stop removes that listener, and search changes the
 * filter. Each of these paths ends in refresh, which reads the session's current users, keeps
 * those whose display name contains the search key ignoring case, and passes the kept list
 * together with the room's full count to the view. The listener asks to be called on the main
 * thread.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the participant list: follows the room's members (entering, leaving, and every
 * change of their state) and hands the view the members whose name matches the search.
 */
public class UserPresenter implements IBasePresenter {

    /**
     * Every update type of MeetingSessionManager.
     */
    private static final int ALL_UPDATES = MeetingSessionManager.UPDATE_USER_ENTER
            | MeetingSessionManager.UPDATE_USER_LEAVE | MeetingSessionManager.UPDATE_AUDIO_STATE
            | MeetingSessionManager.UPDATE_VIDEO_STATE | MeetingSessionManager.UPDATE_USER_INFO
            | MeetingSessionManager.UPDATE_DATA_STATE | MeetingSessionManager.UPDATE_SPEAKER_RIGHT;

    private final UserFragment view;
    /**
     * Empty means no filter; search stores the key trimmed and turns null into empty.
     */
    private String searchKey = "";

    private final UserHelper.UserStateUpdateListener stateListener =
            new UserHelper.UserStateUpdateListener(ALL_UPDATES, UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
                @Override
                public void onUserStateUpdate(int userListUpdate, RoomUserState userInfo, RoomUserState[] additionUserInfo) {
                    // The kind of update and the users it names are ignored: any change rebuilds
                    // the whole list.
                    refresh();
                }
            };

    public UserPresenter(UserFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        MeetingSessionManager.getInstance().addUserStateListener(stateListener);
        // Draws the list at once, since the listener fires only on later changes.
        refresh();
    }

    public void stop() {
        MeetingSessionManager.getInstance().removeUserStateListener(stateListener);
    }

    public void search(String key) {
        searchKey = key == null ? "" : key.trim();
        refresh();
    }

    private void refresh() {
        List<RoomUserState> all = MeetingSessionManager.getInstance().getUsers();
        List<RoomUserState> shown = new ArrayList<>();
        for (RoomUserState user : all) {
            // Case is folded on both sides on every pass: the key "an" keeps "Ann" and "Joan" but
            // not "Bob".
            if (searchKey.isEmpty() || user.getDisplayName().toLowerCase().contains(searchKey.toLowerCase())) {
                shown.add(user);
            }
        }
        // The second argument is the unfiltered count, so the view can show, for example, 2
        // members found out of 5.
        view.showUsers(shown, all.size());
    }
}
