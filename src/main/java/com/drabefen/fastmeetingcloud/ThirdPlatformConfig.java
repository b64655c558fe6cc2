/*
 * Mutable holder for one third-party meeting login: the server's answers (current user, login
 * info, local config, pre-room info) and the company id and credentials used for it. Every field
 * starts as null or zero and changes only through its setter. Nothing here validates or clears the
 * fields, so values from an earlier meeting stay until they are overwritten.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.sdk.repository.bean.ConfigLocalDto;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.repository.bean.PreRoomInfo;

/**
 * Login data of a meeting joined through a third-party server, kept apart from the user's own
 * login in PlatformConfig (used while ServerManager.isThirdMeeting()).
 */
public class ThirdPlatformConfig {

    private CurrentUserInfo currentUserInfo;
    private LoginInfo loginInfo;
    private ConfigLocalDto localConfig;
    private PreRoomInfo preRoomInfo;
    /**
     * 0 until setCompanyId is called.
     */
    private int companyId;
    private String userName;
    private String password;

    public CurrentUserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(CurrentUserInfo currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public ConfigLocalDto getLocalConfig() {
        return localConfig;
    }

    public void setLocalConfig(ConfigLocalDto localConfig) {
        this.localConfig = localConfig;
    }

    public PreRoomInfo getPreRoomInfo() {
        return preRoomInfo;
    }

    public void setPreRoomInfo(PreRoomInfo preRoomInfo) {
        this.preRoomInfo = preRoomInfo;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The access token of the third-party login, or "" before it.
     */
    public String getToken() {
        // Both the login info and its token are checked, so a missing login and a login without a
        // token each give "" and never null.
        return loginInfo != null && loginInfo.getToken() != null ? loginInfo.getToken() : "";
    }
}
