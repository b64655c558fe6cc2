/*
 * Builds and shows an AlertDialog titled with the member's display name and returns it. The item
 * list and its click handler are fixed from the member's state at the moment show is called.
 */
package com.drabefen.fastmeetingcloud;

import android.app.AlertDialog;
import android.content.Context;

import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.permission.RolePermissionUtil;

/**
 * The menu of one meeting member: turn the member's video on or stop it, and, for who may assign
 * the presenter, make the member the main speaker.
 */
public final class UserMenuDialog {

    private UserMenuDialog() {
    }

    public static AlertDialog show(Context context, RoomUserState user) {
        // Read once, so both the first item's label and its action use this snapshot, and the item
        // switches video relative to the state when the menu opened.
        boolean videoOpened = user.isVideoOpened();
        // Needs the member not already to be main speaker and the local user to hold the right
        // over that member; otherwise the second item is left out.
        boolean canAssign = !user.isMainSpeaker() && RolePermissionUtil.getInstance().canAssignPresenter(
                MeetingSessionManager.getInstance().getLocalUser().getUserId(), user.getUserId());
        String[] items = canAssign
                ? new String[]{context.getString(videoOpened ? R.string.meetingui_stop_video : R.string.meetingui_turn_on_video),
                context.getString(R.string.meetingui_main_speaker)}
                : new String[]{context.getString(videoOpened ? R.string.meetingui_stop_video : R.string.meetingui_turn_on_video)};
        return new AlertDialog.Builder(context)
                .setTitle(user.getDisplayName())
                .setItems(items, (dialog, which) -> {
                    // Index 0 is always the video item, so any other index can only be the
                    // main-speaker item, which exists only when canAssign held.
                    if (which == 0) {
                        VideoModel.getInstance().openVideo(user, !videoOpened);
                    } else {
                        MeetingSessionManager.getInstance().setMainSpeaker(user);
                    }
                })
                .show();
    }
}
