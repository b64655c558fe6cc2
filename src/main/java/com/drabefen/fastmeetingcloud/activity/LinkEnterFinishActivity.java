/*
 * Base class for the logged-in screens, with one way to leave for the login screen. A normal
 * logout clears PlatformConfig's global data and the AccountUtils login, then opens
 * AccountLoginActivity. A forced logout skips all of that and only closes this screen.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;

import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.sdk.PlatformConfig;

/**
 * Base of the screens reached after logging in. When the login is no longer valid such a screen
 * goes back to the login screen.
 */
public class LinkEnterFinishActivity extends BaseActivity {

    /**
     * Leaves this screen for the login screen. A forced logout (the server refused the account)
     * only closes the screen; otherwise the login is cleared first and the login screen opened.
     */
    public void logoutAndGoToLogin(boolean isForceLogout) {
        if (!isForceLogout) {
            PlatformConfig.getInstance().releaseGlobalData();
            AccountUtils.release(this);
            startActivity(new Intent(this, AccountLoginActivity.class));
        }
        // The check keeps finish from being called on a screen that is already closing.
        if (!isFinishing()) {
            finish();
        }
    }
}
