/*
 * Stores login and session state for the process. init creates it with the oauth id and value, and
 * getInstance throws NullPointerException until init has run. Current user info, login info, PaaS
 * online parameters and login name live in fields and are mirrored in FastMeetingCache. Their
 * setters write both places, and their getters parse the cached copy when the field is null. When
 * ServerManager reports a third-party meeting, user info, login info, company id and token come
 * from ThirdPlatformConfig instead. releaseGlobalData clears session data on logout.
 */
package com.drabefen.sdk;

import com.drabefen.fastmeetingcloud.ThirdPlatformConfig;
import com.drabefen.nativeapi.adaptor.PaasOnlineParam;
import com.drabefen.sdk.repository.bean.ConfigLocalDto;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.repository.bean.LoginResponse;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.sdk.utils.FastMeetingCache;
import com.drabefen.sdk.utils.JsonUtils;

import java.util.Calendar;

/**
 * 第三方平台的APP全局配置
 *
 */
public class PlatformConfig {

    private static PlatformConfig instance;

    /**
     * Static and replaced together with instance on every init call.
     */
    private static ThirdPlatformConfig thirdPlatformConfig;

    private final String oauthId;

    private final String oauthValue;

    private PreRoomInfo preRoomInfo;

    private CurrentUserInfo currentUserInfo;

    private LoginResponse loginResponse;

    private String password;
    private String loginName;
    private String userName;
    private PaasOnlineParam paasOnlineParam;
    /**
     * Set only through setCompanyId; getRealCompId never reads it.
     */
    private int companyId;

    private LoginInfo loginInfo;

    private boolean loginStatus;

    private FastMeetingCache fastMeetingCache;

    private boolean onlineStatus;

    private PlatformConfig(String oauthId, String oauthValue) {
        this.oauthId = oauthId;
        this.oauthValue = oauthValue;
        this.fastMeetingCache = new FastMeetingCache();
    }

    public static PlatformConfig getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException("call init() first");
    }

    /**
     * A repeated call discards the previous instance, with its fields and cache object, and
     * replaces the third-party config as well.
     */
    public static void init(String oauthId, String oauthValue) {
        instance = new PlatformConfig(oauthId, oauthValue);
        thirdPlatformConfig = new ThirdPlatformConfig();
    }

    public String getOauthId() {
        return oauthId;
    }

    public String getOauthValue() {
        return oauthValue;
    }

    public PreRoomInfo getPreRoomInfo() {
        return preRoomInfo;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Parsed lazily from the cache; if the cached string is empty the result is null and the cache
     * is read again on the next call.
     */
    public PaasOnlineParam getPaasOnlineParam() {
        if (paasOnlineParam == null) {
            String paasOnlineParamStr = fastMeetingCache.getPaasOnlineParam();
            if (!paasOnlineParamStr.isEmpty()) {
                paasOnlineParam = JsonUtils.parseJson(paasOnlineParamStr, PaasOnlineParam.class);
            }
        }
        return paasOnlineParam;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CurrentUserInfo getCurrentUserInfo() {
        // The third-party branch is checked first, so neither the local field nor the cache is
        // consulted in that mode.
        if (ServerManager.getInstance().isThirdMeeting()) {
            return thirdPlatformConfig.getCurrentUserInfo();
        }

        if (currentUserInfo == null) {
            String currentUserInfoStr = fastMeetingCache.getUserInfo();
            if (!currentUserInfoStr.isEmpty()) {
                currentUserInfo = JsonUtils.parseJson(currentUserInfoStr, CurrentUserInfo.class);
            }
        }
        return currentUserInfo;
    }

    public ThirdPlatformConfig getThirdPlatformConfig() {
        return thirdPlatformConfig;
    }

    /**
     * Builds a fresh name from the current epoch milliseconds, for example "user_123456" at 123456
     * ms, so each call can differ.
     */
    public String getName() {
        return "user_" + Calendar.getInstance().getTimeInMillis();
    }

    public void setPreRoomInfo(PreRoomInfo preRoomInfo) {
        this.preRoomInfo = preRoomInfo;
    }

    /**
     * The user info and login info setters also overwrite their cached copies. password,
     * loginName, userName, paasOnlineParam and companyId are left untouched.
     */
    public void releaseGlobalData() {
        setCurrentUserInfo(null);
        setLoginInfo(null);
        setPreRoomInfo(null);
        setLoginResponse(null);
        setLoginStatus(false);
        setLocalConfig(null);
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public LoginInfo getLoginInfo() {
        if (ServerManager.getInstance().isThirdMeeting()) {
            return thirdPlatformConfig.getLoginInfo();
        }

        if (loginInfo == null) {
            String loginInfoStr = fastMeetingCache.getLoginInfo();
            if (!loginInfoStr.isEmpty()) {
                loginInfo = JsonUtils.parseJson(loginInfoStr, LoginInfo.class);
            }
        }
        return loginInfo;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
        fastMeetingCache.setLoginName(loginName);
    }

    public String getLoginName() {
        // Loaded from the cache only while the field is null, so a null from the cache is retried
        // on each call.
        if (loginName == null) {
            loginName = fastMeetingCache.getLoginName();
        }
        return loginName;
    }

    /**
     * Passing false also drops the in-memory login info, but not its cached copy, so the next
     * getLoginInfo call parses the cache again.
     */
    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        if (!loginStatus) {
            loginInfo = null;
        }
    }

    public FastMeetingCache getFastMeetingCache() {
        return fastMeetingCache;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setCurrentUserInfo(CurrentUserInfo currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
        // The cached JSON is rewritten for every value, null included.
        fastMeetingCache.setUserInfo(JsonUtils.toJsonString(currentUserInfo));
    }

    public void setLocalConfig(ConfigLocalDto configLocalDto) {
        thirdPlatformConfig.setLocalConfig(configLocalDto);
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        if (loginInfo != null) {
            // The caller's object is stamped with the current time before it is serialized, so the
            // cached copy carries that timestamp.
            loginInfo.setCurrentTimeStamp(System.currentTimeMillis());
        }
        fastMeetingCache.setLoginInfo(JsonUtils.toJsonString(loginInfo));
    }

    public void setPaasOnlineParam(PaasOnlineParam paasOnlineParam) {
        this.paasOnlineParam = paasOnlineParam;
        fastMeetingCache.setPaasOnlineParam(JsonUtils.toJsonString(paasOnlineParam));
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    /**
     * Outside third-party mode this loads the user info from the cache when needed, and
     * if both currentUserInfo and preRoomInfo are null, preRoomInfo.getCompanyId throws.
     */
    public int getRealCompId() {
        if (ServerManager.getInstance().isThirdMeeting()) {
            // Fallback order in third-party mode is user info, then pre-room info, then the
            // third-party config's own company id.
            if ( thirdPlatformConfig.getCurrentUserInfo() != null) {
                return thirdPlatformConfig.getCurrentUserInfo().getCompanyId();
            } else if (thirdPlatformConfig.getPreRoomInfo() != null) {
                return thirdPlatformConfig.getPreRoomInfo().getCompanyId();
            } else {
                return thirdPlatformConfig.getCompanyId();
            }
        }
        CurrentUserInfo userInfo = getCurrentUserInfo();
        if (userInfo == null) {
            return preRoomInfo.getCompanyId();
        } else {
            return userInfo.getCompanyId();
        }
    }


    public String getToken() {
        if (ServerManager.getInstance().isThirdMeeting()) {
            return thirdPlatformConfig.getToken();
        } else {
            // getLoginInfo fills the loginInfo field from the cache when needed, so the field read
            // right after it is non-null; the result is "" when no login info exists.
            return getLoginInfo() != null ? loginInfo.getToken() : "";
        }
    }
}
