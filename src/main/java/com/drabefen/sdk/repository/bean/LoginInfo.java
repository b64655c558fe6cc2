/*
 * Token response holder: Gson maps the JSON keys access_token, token_type, expires_in and
 * refresh_token onto camelCase fields, while currentTimeStamp has no JSON name and is set through
 * its setter.
 */
package com.drabefen.sdk.repository.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录信息
 */
public class LoginInfo {

    private String scope;

    private long currentTimeStamp;

    @SerializedName("access_token")
    private String token;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private long expires;

    @SerializedName("refresh_token")
    private String refreshToken;

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public long getExpires() {
        return expires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public String getToken() {
        return token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    @Override
    public String toString() {
        // Prints every field under its JSON key name, token values included.
        return "scope=" + scope + " access_token=" + token + " token_type="
                + tokenType + " expires_in=" + expires
                + " refresh_token=" + refreshToken;
    }
}
