/*
 * Exposes the signed-in user's display name, numeric id and login state, and lets the name be
 * changed, all by delegating to the PlatformConfig singleton that the sole, eagerly built instance
 * captures when it is created.
 */
package com.drabefen.sdk.open;

import com.drabefen.sdk.PlatformConfig;

public class UserModel {

    private static UserModel instance = new UserModel();

    private PlatformConfig platformConfig;

    private UserModel() {
        platformConfig = PlatformConfig.getInstance();
    }

    public static UserModel getInstance() {
        return instance;
    }

    public String getDisplayName() {
        if (platformConfig != null && platformConfig.getCurrentUserInfo() != null) {
            return platformConfig.getCurrentUserInfo().getDisplayName();
        }
        return "";
    }

    /**
     * Returns 0 when there is no user info; otherwise the stored id string is parsed, so "1024"
     * gives 1024 and a non-numeric id throws NumberFormatException.
     */
    public long getUserId() {
        return platformConfig.getCurrentUserInfo() != null
                ? Long.parseLong(platformConfig.getCurrentUserInfo().getUserId())
                : 0;
    }

    public boolean isLoginStatus() {
        return platformConfig.isLoginStatus();
    }

    public void setDisplayName(String displayName) {
        platformConfig.getCurrentUserInfo().setDisplayName(displayName);
    }
}
