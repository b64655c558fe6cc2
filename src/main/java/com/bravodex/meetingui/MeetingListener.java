/*
 * Callbacks the host app registers to hear the meeting start and end, and to supply the
 * meeting-info web view and the vote dialog.
 */
package com.bravodex.meetingui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 会议开始、结束以及会议信息页面的外部监听，通过 {@link MeetingManager#setListener(MeetingListener)} 设置
 */
public interface MeetingListener {

    /**
     * The host builds the info view for the given room id in the given context.
     */
    View onGetMeetingInfoWebView(Context context, long roomId);

    boolean onIsShowMeetingInfoWebView();

    void onMeetingEnd();

    void onMeetingStart();

    /**
     * Opens the meeting's vote for the local user (the More menu's vote entry); the returned
     * dialog is the one shown.
     */
    Dialog onShowVoteDialog(Context context, long userId, String nickName);
}
