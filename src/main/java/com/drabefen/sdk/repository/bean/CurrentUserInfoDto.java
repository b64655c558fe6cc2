/*
 * Response wrapper pairing a result code and message with the current user's info.
 */
package com.drabefen.sdk.repository.bean;

public class CurrentUserInfoDto {

    private int resCode;

    private CurrentUserInfo userInfo;

    private String resMessage;

    /**
     * The int field is boxed on read; passing a null Integer to setResCode throws
     * NullPointerException on unboxing.
     */
    public Integer getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public CurrentUserInfo getUserInfo() {
        return userInfo;
    }

    public void setResCode(Integer resCode) {
        this.resCode = resCode;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public void setUserInfo(CurrentUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
