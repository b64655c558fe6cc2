/*
 * Finds three children of the inflated toolbar once inflation is done. It then shows the local
 * user's microphone and camera state through their text and selected state, and enables or
 * disables the more entry. The child references exist only after onFinishInflate, so a toolbar
 * built in code without those children must not receive showLocalState or setMoreEnabled. No click
 * actions are attached in this class.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.RoomUserState;

/**
 * The meeting's bottom toolbar: the local user's microphone and camera (showing their state), and
 * the entries to sharing, the member list, the chat and the more panel. The buttons are its
 * children in activity_meeting; ToolbarBinder gives them their actions.
 */
public class BottomToolBar extends LinearLayout {

    private TextView audioView;
    private TextView videoView;
    private View moreView;

    public BottomToolBar(Context context) {
        super(context);
    }

    public BottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must be children of this view in its XML; otherwise findViewById returns null
        // and the setters below throw.
        audioView = findViewById(R.id.tv_toolbar_audio);
        videoView = findViewById(R.id.tv_toolbar_video);
        moreView = findViewById(R.id.tv_toolbar_more);
    }

    /**
     * Shows whether the local user's microphone and camera are on.
     */
    public void showLocalState(RoomUserState localUser) {
        boolean audioOn = localUser.isAudioChannelOpen();
        boolean videoOn = localUser.isVideoOpened();
        // Selected state mirrors on and off, so any selected-state resource of the view follows
        // it, while the label switches between the on and off strings.
        audioView.setSelected(audioOn);
        audioView.setText(audioOn ? R.string.meeting_toolbar_mic_on : R.string.meeting_toolbar_mic_off);
        videoView.setSelected(videoOn);
        videoView.setText(videoOn ? R.string.meeting_toolbar_camera_on : R.string.meeting_toolbar_camera_off);
    }

    /**
     * The more panel holds the meeting's settings; its entry is offered once the meeting is ready.
     */
    public void setMoreEnabled(boolean enabled) {
        moreView.setEnabled(enabled);
    }
}
