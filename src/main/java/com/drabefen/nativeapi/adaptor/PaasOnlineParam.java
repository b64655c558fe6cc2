/*
 * A bean of the login parameters for the PaaS online service. Every field stays at its Java
 * default (0, null or false) until its setter is called, and nothing here checks the values.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * Parameters for logging in to the PaaS online service.
 */
public class PaasOnlineParam {
    /**
     * An int, where the other user ids in this package are long.
     */
    private int userId;
    private int companyId;
    private String appId;
    private String token;
    /**
     * A string, held and passed on unchanged.
     */
    private String mutexTerminal; // 互斥终端
    private String deviceId;
    /**
     * Address of the FSP_ACCESS service to connect to.
     */
    private String serverAddrLink; // FSP_ACCESS 地址
    /**
     * false until setRegisterUser is called.
     */
    private boolean isRegisterUser; // 是否注册用户

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMutexTerminal() {
        return mutexTerminal;
    }

    public void setMutexTerminal(String mutexTerminal) {
        this.mutexTerminal = mutexTerminal;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getServerAddrLink() {
        return serverAddrLink;
    }

    public void setServerAddrLink(String serverAddrLink) {
        this.serverAddrLink = serverAddrLink;
    }

    public boolean isRegisterUser() {
        return isRegisterUser;
    }

    /**
     * Sets isRegisterUser, which isRegisterUser returns.
     */
    public void setRegisterUser(boolean registerUser) {
        isRegisterUser = registerUser;
    }
}
