package com.drabefen.fastmeetingcloud.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. The hooks are empty; a screen overrides the ones it needs and calls
 * them in its own order.
 */
public class BaseActivity extends AppCompatActivity {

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
