/*
 * Holds the logged-in user's identity, company and level as read from the server. Only userName
 * and displayName can be changed after creation, and because it is Serializable it can be written
 * and restored as one object.
 */
package com.drabefen.sdk.repository.bean;

import java.io.Serializable;

/**
 * The logged-in user as the server describes it (getUserInfo).
 */
public class CurrentUserInfo implements Serializable {

    private String userId;

    private String userName;

    private String displayName;

    private String password;

    /**
     * Stays 0 when never filled.
     */
    private int companyId;

    private String userLevel;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPassword() {
        return password;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getUserLevel() {
        return userLevel;
    }
}
