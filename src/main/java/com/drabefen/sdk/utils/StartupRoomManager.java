/*
 * Drives the startup of a meeting room and relays its progress to one registered
 * StartupRoomCallback, guarded by a three-minute timeout. The entry methods write login parameters
 * and the current room into the shared ConfDataContainer cache, push the local config to the frame
 * core, arm the timeout and then ask the single StartupRoomConfState to start. That state object
 * reports back through the StartupRoomConfStateNotify methods here. Most of them cancel the
 * timeout, and every one forwards to the callback only while it reports itself active. The timeout
 * is posted to a Handler bound to the main looper, so onTimeout fires on the main thread.
 */
package com.drabefen.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import androidx.annotation.NonNull;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.configcenter.ConfigChannelModel;
import com.drabefen.sdk.configcenter.ConfigModel;

public class StartupRoomManager implements StartupRoomConfStateNotify {
    private static final String TAG = "StartupRoomManager";
    /**
     * Created once in the constructor and shared by every entry method; getStartupRoomConfState
     * hands out this same object.
     */
    private StartupRoomConfState startupRoomConfState;
    private Handler handler;
    private static StartupRoomManager instance;
    /**
     * 3 * 60 * 1000 = 180000 ms, the delay between arming the timeout and onTimeout firing if no
     * notification removes it first.
     */
    private final static long TIMEOUT_MS = 3 * 60 * 1000;
    /**
     * Stored in LoginParam.userLoginType: 0x01 for enterMeeting with user name and password, and
     * also forced for anonymous entry when logged in with both config states on; 0x02 for other
     * anonymous entries.
     */
    private final static int LOGIN_TYPE_REGISTERED = 0x01;
    private final static int LOGIN_TYPE_ANONYMOUS = 0x02;


    public interface StartupRoomCallback {
        /**
         * Every forward from the notify methods and from the timeout checks this first, so an
         * inactive interface receives nothing; cancelStartup calls onUserCancel without this
         * check.
         */
        boolean isInterfaceActive();

        void inputRoomPassword(boolean withoutSip);

        void onNeedUpdate(boolean mustUpdate, String url, String installationPackageName[]);

        void onUserCancel();

        void onComponentFail(String code);

        /**
         * when session connection closed,
         * this method will be invoked.
         */
        void onSessionClosed();

        /**
         * when session connection cannot create successfully,
         * this method will be invoked.
         */
        void onSessionCreateFailed();

        void onActionResult(int result);

        void onState(int state);

        /**
         * when time count has exceed the {@link StartupRoomManager#TIMEOUT_MS}
         * but no response, this method will be invoked.
         */
        void onTimeout();
    }

    /**
     * Only one callback is held: setting a new one replaces the old, and null silences all
     * forwarding.
     */
    private StartupRoomCallback callback;

    public void setStartupRoomCallback(StartupRoomCallback callback) {

        this.callback = callback;
    }

    /**
     * Only reports the timeout to the callback; it does not cancel the startup itself.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "timeoutTask");
            if (callback != null && callback.isInterfaceActive()) {
                callback.onTimeout();
            }
        }
    };

    private StartupRoomManager() {
        Log.d(TAG, "StartupRoomManager()");
        startupRoomConfState = new StartupRoomConfState();
        // Registers this instance as the state object's notify target, so its reports arrive at
        // the overridden methods below.
        startupRoomConfState.initAction(this);
        handler = new Handler(Looper.getMainLooper());
    }

    private void removeTimeoutTask() {
        Log.d(TAG, "removeTimeoutTask()");
        handler.removeCallbacks(timeoutTask);
    }

    private void watchTimeout() {
        Log.d(TAG, "watchTimeout()");
        // Removing first keeps at most one pending timeout, so each call restarts the full 180000
        // ms window instead of stacking timers.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_MS);
    }

    public static StartupRoomManager getInstance() {
        // Lazy creation on the first call; later calls return the same instance together with its
        // registered callback.
        if (instance == null) {
            instance = new StartupRoomManager();
        }
        return instance;
    }

    /**
     * cancels the startup in progress
     * and notifies the callback
     */
    public void cancelStartup() {
        // The timer is removed first, so no timeout stays pending after the startup is cancelled.
        removeTimeoutTask();
        startupRoomConfState.cancelStartup();
        if (callback != null) {
            callback.onUserCancel();
        }
    }

    public boolean enterMeeting(long dwRoomID, @NonNull String userName, @NonNull String userPassword, int joinRoomType) {
        // Login parameters are persisted before the room is set, so they stay saved even when this
        // method returns false; nickname and room password are stored as null.
        saveLoginParamsWithJoinType(userName, userPassword, null, null, LOGIN_TYPE_REGISTERED, false, dwRoomID,joinRoomType);
        ConfDataContainer confContainer = ConfDataContainer.getInstance();

        RoomInfo roomInfo = new RoomInfo();
        roomInfo.dwRoomID = dwRoomID;
        // Only the room ID is filled in; a false result stops before the timeout is armed or
        // startup begins.
        if (!confContainer.setCurrentRoomInfo(roomInfo)) {
            Log.e(TAG, "filed to setCurrentRoomInfo()");
            return false;
        }

        // Logging the config map is best effort: any exception from fetching or serialising it is
        // logged, and startup continues.
        try {
            Log.i("Config", "Config Get : " + new Gson().toJson(ConfigChannelModel.getInstance().getConfigMap()));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // On every entry the local config file is loaded and pushed to the frame core before
        // startup is requested.
        ConfigModel.getInstance().setToFrameCore(ConfigModel.getInstance().getLocalConfigFromFile());
        // Arming before startupMeetingRoom means a notification that removes the timer cannot be
        // followed by a new timer from this call.
        watchTimeout();
        startupRoomConfState.startupMeetingRoom();
        return true;
    }

    public boolean enterMeetingByAnon(long dwRoomID, @NonNull String userNickName, String password) {
        // Passes anonymous type 0x02 and an unregistered login, which saveAnonymousLoginParams may
        // override to registered.
        saveAnonymousLoginParams(userNickName, password, LOGIN_TYPE_ANONYMOUS, true, dwRoomID);

        ConfDataContainer confContainer = ConfDataContainer.getInstance();
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.dwRoomID = dwRoomID;
        if (!confContainer.setCurrentRoomInfo(roomInfo)) {
            Log.e(TAG, "filed to setCurrentRoomInfo()");
            return false;
        }

        ConfigModel.getInstance().setToFrameCore(ConfigModel.getInstance().getLocalConfigFromFile());
        watchTimeout();
        // Example: with the FSP config state on and no login, the selected-room start is used; if
        // logged in or with FSP off, the plain start used by the other entry methods is used.
        if (ConfigChannelModel.getInstance().getFspConfigState() && !PlatformConfig.getInstance().isLoginStatus()) {
            startupRoomConfState.startupMeetingRoomWhenUserSelectedRoom();
        } else {
            startupRoomConfState.startupMeetingRoom();
        }
        return true;
    }

    /**
     * Reads the cached LoginParam, overwrites every login field including joinRoomType, writes it
     * back and persists it; isForceLoginPaas is always reset to false.
     */
    private void saveLoginParamsWithJoinType(String strLastUserName, String strUserPassword, String strLastNickName,
                                    String strRoomPassword, int userLoginType, boolean isLoginWithUnRegister,
                                    long dwLoginRoomID,int joinRoomType) {
        ConfDataContainer confContainer = ConfDataContainer.getInstance();
        LoginParam loginParam = confContainer.getLoginInfoFromCache();
        loginParam.strLastUserName = strLastUserName;
        loginParam.strUserPassword = strUserPassword;
        loginParam.strLastNickName = strLastNickName;
        loginParam.strRoomPassword = strRoomPassword;
        loginParam.userLoginType = userLoginType;
        loginParam.isLoginWithUnRegister = isLoginWithUnRegister;
        loginParam.dwLoginRoomID = dwLoginRoomID;
        loginParam.joinRoomType = joinRoomType;
        loginParam.isForceLoginPaas = false;
        confContainer.setLoginInfoToCache(loginParam);
        confContainer.saveLoginParamFromCache();
    }

    /**
     * Same read, write-back and persist as saveLoginParamsWithJoinType, but the cached
     * joinRoomType is left unchanged.
     */
    private void saveLoginParams(String strLastUserName, String strUserPassword, String strLastNickName,
                                 String strRoomPassword, int userLoginType, boolean isLoginWithUnRegister,
                                 long dwLoginRoomID) {
        ConfDataContainer confContainer = ConfDataContainer.getInstance();
        LoginParam loginParam = confContainer.getLoginInfoFromCache();
        loginParam.strLastUserName = strLastUserName;
        loginParam.strUserPassword = strUserPassword;
        loginParam.strLastNickName = strLastNickName;
        loginParam.strRoomPassword = strRoomPassword;
        loginParam.userLoginType = userLoginType;
        loginParam.isLoginWithUnRegister = isLoginWithUnRegister;
        loginParam.dwLoginRoomID = dwLoginRoomID;
        loginParam.isForceLoginPaas = false;
        confContainer.setLoginInfoToCache(loginParam);
        confContainer.saveLoginParamFromCache();
    }

    private void saveAnonymousLoginParams(String strLastNickName, String strRoomPassword, int userLoginType,
                                          boolean isLoginWithUnRegister, long dwLoginRoomID) {
        ConfDataContainer confContainer = ConfDataContainer.getInstance();
        LoginParam loginParam = confContainer.getLoginInfoFromCache();
        // The cached user name and password are kept; only nickname and room password are
        // replaced.
        loginParam.strLastNickName = strLastNickName;
        loginParam.strRoomPassword = strRoomPassword;
        boolean loginStatus = PlatformConfig.getInstance().isLoginStatus();
        boolean currentSSConfigState = ConfigChannelModel.getInstance().getSSConfigState();
        boolean currentFspConfigState = ConfigChannelModel.getInstance().getFspConfigState();
        // Example: logged in with both SS and FSP states true, this stores type 0x01 and
        // isLoginWithUnRegister false even though the caller passed 0x02 and true; if any of the
        // three is false, the caller's values are kept.
        if (loginStatus && currentFspConfigState && currentSSConfigState) {
            loginParam.userLoginType = LOGIN_TYPE_REGISTERED;
            loginParam.isLoginWithUnRegister = false;
        } else {
            loginParam.userLoginType = userLoginType;
            loginParam.isLoginWithUnRegister = isLoginWithUnRegister;
        }
        loginParam.dwLoginRoomID = dwLoginRoomID;
        loginParam.isForceLoginPaas = false;
        confContainer.setLoginInfoToCache(loginParam);
        confContainer.saveLoginParamFromCache();
    }



    public boolean enterMeeting(long roomId, @NonNull String roomPassword) {
        ConfDataContainer confContainer = ConfDataContainer.getInstance();
        // This overload leaves the cached login parameters alone and lets the container set the
        // room from ID and password; false stops before the timeout is armed.
        if (!confContainer.setCurrentRoomInfoByRoomID(roomId, roomPassword)) {
            Log.e(TAG, "filed to setCurrentRoomInfoByRoomID()");
            return false;
        }
        ConfigModel.getInstance().setToFrameCore(ConfigModel.getInstance().getLocalConfigFromFile());
        watchTimeout();
        startupRoomConfState.startupMeetingRoom();
        return true;
    }

    /**
     * stores the Room Password and starts up the Meeting Room
     *
     * @param roomPassWord String roomPassWord
     * @param withoutSip   Boolean withoutSip
     */
    public void startupWhenInputRoomPassword(boolean withoutSip, @NonNull String roomPassWord) {
        setRoomPassword(roomPassWord);
        try {
            Log.i("Config", "Config Get : " + new Gson().toJson(ConfigChannelModel.getInstance().getConfigMap()));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Re-arms the full timeout, which the inputRoomPassword notification removed when the
        // password was requested.
        watchTimeout();
        startupRoomConfState.startupMeetingRoomWhenInputRoomPassWord(withoutSip);
    }

    /**
     * starts up the Meeting Room
     * with the cached Room Password
     *
     * @param withoutSip Boolean withoutSip
     */
    public void startupWhenInputRoomPassword(boolean withoutSip) {
        // Relies on the room password already in the login cache, for example one stored earlier
        // through setRoomPassword.
        watchTimeout();
        startupRoomConfState.startupMeetingRoomWhenInputRoomPassWord(withoutSip);
    }

    public void setRoomPassword(@NonNull String strRoomPassword) {
        ConfDataContainer confContainer = ConfDataContainer.getInstance();
        LoginParam loginParam = confContainer.getLoginInfoFromCache();
        loginParam.strRoomPassword = strRoomPassword;
        // Also clears isForceLoginPaas, as every other writer of the login cache here does.
        loginParam.isForceLoginPaas = false;
        confContainer.setLoginInfoToCache(loginParam);
        confContainer.saveLoginParamFromCache();
    }

    public void exitRoom() {
        // Goes through cancelStartup, so the timer is removed and the callback gets onUserCancel
        // before the container leaves the room.
        cancelStartup();
        ConfDataContainer.getInstance().exitMeetingRoom();
    }

    public void exitStartUpMeetingRoom() {
        // Unlike exitRoom, this neither removes a pending timeout nor notifies the callback.
        startupRoomConfState.exitStartupMeetingRoom();
    }

    public StartupRoomConfState getStartupRoomConfState() {
        return startupRoomConfState;
    }

    @Override
    public void inputRoomPassword(boolean withoutSIP) {
        // The timer is removed while the password is requested; either
        // startupWhenInputRoomPassword overload arms it again.
        removeTimeoutTask();
        if (callback != null && callback.isInterfaceActive()) {
            callback.inputRoomPassword(withoutSIP);
        }
    }

    @Override
    public void onNeedUpdate(boolean s, String ret, String[] stringConfigUpdate) {
        removeTimeoutTask();
        if (callback != null && callback.isInterfaceActive()) {
            callback.onNeedUpdate(s, ret, stringConfigUpdate);
        }
    }

    @Override
    public void onUserCancel() {
        removeTimeoutTask();
        if (callback != null && callback.isInterfaceActive()) {
            callback.onUserCancel();
        }

    }

    @Override
    public void onComponentFail(int component, int err) {
        // This notification and onState leave any pending timeout in place.
        Log.d(TAG, "onComponentFail : component = " + component + ", err = " + err);
        if (callback != null && callback.isInterfaceActive()) {
            // Component and error are joined with no separator: component 3 and err 12 give
            // "C312".
            callback.onComponentFail("C" + component + err);
        }
    }

    @Override
    public void onSessionClosed() {
        removeTimeoutTask();
        if (callback != null && callback.isInterfaceActive()) {
            callback.onSessionClosed();
        }

    }

    @Override
    public void onSessionCreateFailed() {
        removeTimeoutTask();
        if (callback != null && callback.isInterfaceActive()) {
            callback.onSessionCreateFailed();
        }
    }

    @Override
    public void onActionResult(int result) {
        removeTimeoutTask();
        if (callback != null && callback.isInterfaceActive()) {
            callback.onActionResult(result);
        }
    }

    @Override
    public void onState(int state) {
        // Progress states are forwarded without touching the timer.
        if (callback != null && callback.isInterfaceActive()) {
            callback.onState(state);
        }
    }

}
