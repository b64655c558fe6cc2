/*
 * Builds strings for the account server from ServerManager's current settings: a page address
 * looked up by key, and a Basic authorization value made from the client id and value.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.util.Base64;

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

    /**
     * The client credentials of the current server for an H5 page, in the Basic scheme the
     * server's REST calls use: "Basic " and the Base64 of "id:value".
     */
    public static String generate(Context context) {
        // Example: id abc and value xyz give the text abc:xyz, and its Base64 is placed after
        // "Basic ".
        String key = ServerManager.getInstance().getOauthId() + ":" + ServerManager.getInstance().getOauthValue();
        // NO_WRAP keeps the Base64 on one line, since a line break would split the header value.
        // getBytes uses the platform's default charset.
        return "Basic " + Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
    }
}
