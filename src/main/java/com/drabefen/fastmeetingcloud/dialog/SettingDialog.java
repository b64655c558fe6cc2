/*
 * Uses a SettingLayout subclass as its whole content, with no title bar. The window size is
 * applied on show and again by refreshLayout, which rereads the orientation; the height always
 * fills the screen. The subclass leaves the mode callback, the account, feedback and language
 * actions, and every item group except audio empty. Its exit action closes this dialog before
 * posting the event.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.view.SettingLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings opened from the meeting's More menu: the app's setting items without the account
 * and login rows; its exit row asks the meeting screen for the exit dialog (event 219). In
 * landscape it takes half the screen's width, in portrait the whole width.
 */
public class SettingDialog extends Dialog {

    /**
     * Not final: the constructor takes it from the caller, and refreshLayout overwrites it with
     * the current orientation.
     */
    private boolean landscape;

    public SettingDialog(Context context, boolean landscape) {
        super(context);
        this.landscape = landscape;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new MeetingSettingLayout(context, this));
    }

    @Override
    public void show() {
        super.show();
        applySize();
    }

    /**
     * Sizes the dialog again for the screen's current orientation.
     */
    public void refreshLayout() {
        // Rereading the orientation here lets a dialog built in portrait switch to half width
        // after turning to landscape.
        landscape = ScreenUtils.isLandscape(getContext());
        applySize();
    }

    private void applySize() {
        Window window = getWindow();
        if (window != null) {
            // For example, a screen 2340 px wide in landscape gives a 1170 px wide window; in
            // portrait the width fills the screen.
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout(landscape ? width / 2 : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The setting items as a meeting shows them.
     */
    private static class MeetingSettingLayout extends SettingLayout {

        private final Dialog dialog;

        MeetingSettingLayout(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        /**
         * Empty, so a mode change has no further effect in the meeting.
         */
        @Override
        public void onSettingModeChanged(int mode) {
        }

        @Override
        protected void onAccountClick() {
        }

        @Override
        protected void openFeedbackPage() {
        }

        @Override
        protected void openLanguageSettings() {
        }

        @Override
        protected void initMeetingItems() {
        }

        @Override
        protected void initVideoItems() {
        }

        @Override
        protected void initNetworkItems() {
        }

        @Override
        protected void initAudioItems() {
            // The account and login rows are hidden from within the audio hook, the only item hook
            // with a body here.
            accountView.setVisibility(GONE);
            loginView.setVisibility(GONE);
        }

        @Override
        protected void exitMeeting() {
            // Dismissing first closes the settings before the event 219 is posted.
            dialog.dismiss();
            EventBus.getDefault().post(new BaseDto(219));
        }
    }
}
