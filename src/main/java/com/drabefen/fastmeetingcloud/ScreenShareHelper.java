/*
 * Holds the meeting activity and, while it is held, resets the ScreenShareManager singleton to end
 * the local share.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;

import com.drabefen.manager.share.ScreenShareManager;

/**
 * Ends the local screen share of the meeting screen: when the share is stopped (event 119) and
 * when the screen goes.
 */
public class ScreenShareHelper {

    private Activity activity;

    public ScreenShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The local screen share ends: its item goes and the local user no longer hosts.
     */
    public void stop() {
        if (activity != null) {
            ScreenShareManager.getInstance().reset();
        }
    }

    public void release() {
        // stop runs before the activity is dropped; once the activity is released, later stop
        // calls leave ScreenShareManager untouched.
        stop();
        activity = null;
    }
}
