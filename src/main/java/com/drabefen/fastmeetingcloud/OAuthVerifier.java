package com.drabefen.fastmeetingcloud;

import android.content.Context;

import com.drabefen.sdk.server.ServerManager;

/**
 * Pages of the account server that are opened in the browser.
 */
public final class OAuthVerifier {

    private OAuthVerifier() {}

    /**
     * The account server's page for resetting a forgotten password.
     */
    public static String getForgetPasswordUrl(Context context) {
        return ServerManager.getInstance().getAddress("WS_FORGET_PASSWORD");
    }
}
