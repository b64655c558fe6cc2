/*
 * Common base of the app's activities, with empty init and meeting hooks for subclasses and a
 * stop-time notice that the app keeps running. The notice appears on onStop only while the flag is
 * set and the activity is not finishing. The flag stays set after it is shown.
 */
package com.drabefen.fastmeetingcloud.base;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;

/**
 * Base of the app's screens. The hooks are empty; a screen overrides the ones it needs and calls
 * them in its own order.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Joins rooms for this screen; a screen creates it when it needs it.
     */
    protected LoginManagerDialog loginManagerDialog;

    /**
     * Whether leaving the app from this screen tells the user it goes on in the background. A
     * screen clears it before it opens another of the app's screens.
     */
    private boolean showStopToast;

    protected LoginManagerDialog createLoginManagerDialog() {
        // Each call builds a new dialog bound to this activity and does not assign it to
        // loginManagerDialog.
        return new LoginManagerDialog(this);
    }

    protected void setShowStopToast(boolean show) {
        showStopToast = show;
    }

    /**
     * Arms the background notice again, e.g. once the screen is shown.
     */
    protected void setToastPending() {
        showStopToast = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A finishing activity also stops, so it is excluded; since the flag is not cleared here,
        // every later stop shows the notice again while it stays set.
        if (showStopToast && !isFinishing()) {
            ToastUtils.show(R.string.app_running_background);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * Resets the screen after a call-in ended or before one starts.
     */
    protected void onCallInReset() {
    }

    /**
     * Resets the screen when a meeting ends (and once at start).
     */
    protected void onMeetingFinish() {
    }

    /**
     * Prepares the screen for a meeting.
     */
    protected void onMeetingPrepare() {
    }
}
