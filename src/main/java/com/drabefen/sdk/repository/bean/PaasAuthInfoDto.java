/*
 * Response wrapper holding a result code, a message and the PaasAuthInfo payload; it exposes
 * getters only.
 */
package com.drabefen.sdk.repository.bean;

/**
 * paas认证信息
 */
public class PaasAuthInfoDto {
    private int resCode;
    private String resMessage;
    private PaasAuthInfo result;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public PaasAuthInfo getResult() {
        return result;
    }
}
