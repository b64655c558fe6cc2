/*
 * Read-only holder of a third-party login; type is one of the four LoginType values, or null when
 * never filled.
 */
package com.drabefen.sdk.repository.bean;

/**
 * Result of a third-party login: the platform type, its open id and token.
 */
public class LoginResponse {

    /**
     * The platforms a third-party login can come from.
     */
    public enum LoginType {
        QQ, WeChat, EMail, Phone
    }

    private LoginType type;

    private String openId;

    private String token;

    public LoginType getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }
}
