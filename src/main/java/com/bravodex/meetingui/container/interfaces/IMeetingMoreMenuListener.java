/*
 * Callbacks from the More menu to the meeting screen: one per plain entry, enable methods taking a
 * boolean for the switchable entries, and isManager so the menu can ask the user's role.
 */
package com.bravodex.meetingui.container.interfaces;

/**
 * What the meeting screen does for the entries of its More menu (MeetingMoreMenuView).
 */
public interface IMeetingMoreMenuListener {

    boolean isManager();

    void onClickApplyManagerListener();

    void onClickFinishMeetingListener();

    void onClickInvitationItemListener();

    void onClickChangeLayoutItemListener();

    void onClickChatItemListener();

    void onClickSettingListener();

    void onClickAttendeeItemListener();

    void enableCloudRecording(boolean enable);

    void enableOffScreen(boolean enable);

    void enableWaterMark(boolean enable);

    void enableVideoPreviewListener(boolean enable);
}
