/*
 * Persists login and server settings as string key-value pairs through a SharedPreferencesHelper
 * opened on the file name "sdk_cache". Each getter reads one key with a fallback default, and the
 * matching setter writes the same key, so values survive between runs. The setters for user name,
 * password and server type write through put, while the rest use putString.
 */
package com.drabefen.sdk.utils;

/**
 * 分场程序相关配置的缓存类
 */
public class FastMeetingCache {
    private static final String CACHE_FILE_NAME = "sdk_cache";
    private static final String USER_NAME_KEY = "sdk_user_name";
    private static final String USER_PASSWORD_KEY = "sdk_user_password";
    private static final String SERVER_TYPE_KEY = "sdk_server_type";

    private static final String USER_INFO_KEY = "user_info";
    private static final String LOGIN_INFO_KEY = "login_info";
    /**
     * The stored key strings, not the constant names, identify saved data, so changing any of them
     * leaves values written under the old key unreachable; the PAAS parameter, for example, is
     * stored under "pass_online_param".
     */
    private static final String PAAS_ONLINE_PARAM_KEY = "pass_online_param";

    private static final String LOGIN_NAME_KEY = "login_name";

    private final SharedPreferencesHelper preferences;

    public FastMeetingCache() {
        this.preferences = new SharedPreferencesHelper(CACHE_FILE_NAME);
    }

    public String getUserName() {
        return preferences.getString(USER_NAME_KEY, "");
    }

    public String getPassword() {
        return preferences.getString(USER_PASSWORD_KEY, "");
    }

    /**
     * 获取上次使用的服务是公有云还是私有云，默认 public
     */
    public String getServerType() {
        // Unlike the other getters, which fall back to an empty string, this one falls back to
        // "public".
        return preferences.getString(SERVER_TYPE_KEY, "public");
    }

    public String getUserInfo() {
        return preferences.getString(USER_INFO_KEY, "");
    }

    public String getLoginInfo() {
        return preferences.getString(LOGIN_INFO_KEY, "");
    }

    public String getPaasOnlineParam() {
        return preferences.getString(PAAS_ONLINE_PARAM_KEY, "");
    }

    public String getLoginName() {
        return preferences.getString(LOGIN_NAME_KEY,"");
    }


    public void setUserName(String userName) {
        preferences.put(USER_NAME_KEY, userName);
    }

    public void setPassword(String password) {
        preferences.put(USER_PASSWORD_KEY, password);
    }

    /**
     * 保存服务，使用公有云还是私有云
     */
    public void setServerType(String serverType) {
        preferences.put(SERVER_TYPE_KEY, serverType);
    }

    public void setUserInfo(String userInfo) {
        preferences.putString(USER_INFO_KEY, userInfo);
    }

    public void setLoginInfo(String loginInfo) {
        preferences.putString(LOGIN_INFO_KEY, loginInfo);
    }

    public void setPaasOnlineParam(String param) {
        preferences.putString(PAAS_ONLINE_PARAM_KEY, param);
    }

    public void setLoginName(String loginName) {
        preferences.putString(LOGIN_NAME_KEY, loginName);
    }

}
