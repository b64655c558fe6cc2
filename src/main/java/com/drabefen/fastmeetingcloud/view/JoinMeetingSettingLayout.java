/*
 * Narrows the shared settings layout for use before login. The account, feedback, mode-change and
 * exit hooks do nothing here, and openLanguageSettings opens AboutActivity without animation. Each
 * item-init hook hides inherited views with GONE so they take no space. When these hooks run is
 * decided by SettingLayout.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.drabefen.fastmeetingcloud.activity.AboutActivity;

/**
 * The settings shown before login (from the join screen): devices, receive mode and server;
 * the items that need an account are hidden.
 */
public class JoinMeetingSettingLayout extends SettingLayout {

    public JoinMeetingSettingLayout(Context context) {
        this(context, null);
    }

    public JoinMeetingSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSettingModeChanged(int mode) {
    }

    @Override
    protected void onAccountClick() {
    }

    @Override
    protected void openFeedbackPage() {
    }

    /**
     * Opens About without its update item.
     */
    @Override
    protected void openLanguageSettings() {
        // context is the field inherited from SettingLayout.
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra("isUpdateVisible", false);
        context.startActivity(intent);
        // Only an Activity has a pending transition to override, hence the guarded cast; (0, 0)
        // opens the page without animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void initMeetingItems() {
        recordSwitchView.setVisibility(GONE);
    }

    @Override
    protected void initVideoItems() {
        shareView.setVisibility(GONE);
    }

    @Override
    protected void initNetworkItems() {
        aboutView.setVisibility(GONE);
    }

    @Override
    protected void initAudioItems() {
        // These views belong to SettingLayout; hiding them here changes only this subclass.
        logView.setVisibility(GONE);
        accountView.setVisibility(GONE);
        loginView.setVisibility(GONE);
        exitView.setVisibility(GONE);
    }

    @Override
    protected void exitMeeting() {
    }
}
