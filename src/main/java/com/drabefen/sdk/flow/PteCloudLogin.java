/*
 * Runs a username/password login through LoginConfState and reports the result to an
 * OnLoginCallback on the main looper. Both login methods write the credentials and fixed flags
 * into the cached LoginParam and persist it. They then arm a 60-second timeout and call
 * loginServer; LoginConfState answers through the two callbacks registered in the constructor.
 * Each result path removes the pending timeout first, so it cannot also report a failure. The
 * static logout and saveLoginInfo edit the same cached LoginParam without contacting the server.
 */
package com.drabefen.sdk.flow;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.LoginConfState;

public class PteCloudLogin implements LoginConfState.LoginConfStateCallback {

    private final static String TAG = "PteCloudLogin";
    // 登录超时时长 ms
    private final static long LOGIN_TIMEOUT_MS = 60000;
    /**
     * Taken from the cache once, at construction; the no-argument login depends on the credentials
     * already stored there.
     */
    private LoginParam loginInfo;
    private LoginConfState loginConfState;
    /**
     * Both handlers are bound to the main looper, so the timeout and every posted result run on
     * the main thread.
     */
    private volatile Handler timeoutHandler;
    private volatile Handler callbackHandler;

    private OnLoginCallback callback;

    public PteCloudLogin() {
        loginInfo = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginConfState = new LoginConfState();
        loginConfState.setCallback(this);
        timeoutHandler = new Handler(Looper.getMainLooper());
        callbackHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 登录超时
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The callback is read when the timeout fires, 60000 ms after the last login call, and
            // gets failure code 666.
            if (callback != null) {
                // 提示登录超时
                callback.onLoginFailed(666);
            }
        }
    };

    private void notifyLoginSuccess() {
        // Copies the field to a local so that the null check and the call use the same reference.
        OnLoginCallback cb = callback;
        if (cb != null) {
            cb.onLoginSuccess();
        }
    }

    private void notifyLoginFailed() {
        OnLoginCallback cb = callback;
        if (cb != null) {
            cb.onLoginFailed(101);
        }
    }

    /**
     * Only clears the stored name, password and force flag and persists them; nothing is sent to
     * the server.
     */
    public static void logout() {
        LoginParam loginParamFromCache = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParamFromCache.strLastUserName = null;
        loginParamFromCache.strUserPassword = null;
        loginParamFromCache.isForceLoginPaas = false;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginParamFromCache);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    public static void saveLoginInfo(String userName, String userPwd) {
        // Null and empty strings are both rejected, and with NullPointerException, so callers must
        // catch that type.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
            throw new NullPointerException("用户名/密码不能传空!");
        }

        LoginParam loginParamFromCache = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParamFromCache.strLastUserName = userName;
        loginParamFromCache.strUserPassword = userPwd;
        loginParamFromCache.isLoginWithUnRegister = false;
        loginParamFromCache.isSaveUserPassword = true;
        loginParamFromCache.userLoginType = 1;
        loginParamFromCache.isForceLoginPaas = false;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginParamFromCache);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    public void login(String userName, String userPwd) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
            throw new NullPointerException("用户名/密码不能传空!");
        }

        // The credentials are saved and persisted before the server call, so they stay stored even
        // if the login then fails.
        loginInfo.strLastUserName = userName;
        loginInfo.strUserPassword = userPwd;
        loginInfo.isLoginWithUnRegister = false;
        loginInfo.isSaveUserPassword = true;
        loginInfo.userLoginType = 1;
        loginInfo.isForceLoginPaas = false;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginInfo);
        ConfDataContainer.getInstance().saveLoginParamFromCache();

        // Removing before posting restarts the 60-second window on a repeated login, rather than
        // leaving two timeouts pending.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, LOGIN_TIMEOUT_MS);

        loginConfState.loginServer();
    }

    @Override
    public void onLoginConfStateFailed(int nResult) {
        // A result of -101 is reported as code 101 through onSessionCreateFailed; any other code,
        // such as -3, reaches the callback unchanged.
        if (nResult == -101) { //客户端会话创建失败
            onSessionCreateFailed();
        } else {
            // 其他失败码（如密码错误）同样结束登录，并带上该失败码
            timeoutHandler.removeCallbacks(timeoutRunnable);
            // Posting makes the caller's callback run on the main looper whatever thread
            // LoginConfState calls this on.
            callbackHandler.post(() -> {
                OnLoginCallback cb = callback;
                if (cb != null) {
                    cb.onLoginFailed(nResult);
                }
            });
        }
    }

    @Override
    public void onLoginConfStateSucceeded() {

        Log.i(TAG, "onLoginConfStateSucceeded");
        timeoutHandler.removeCallbacks(timeoutRunnable);

        // 提示登录成功
        if (callback != null) {
            // The callback is checked here and again inside notifyLoginSuccess; if it is cleared
            // before the post runs, nothing is delivered.
            callbackHandler.post(this::notifyLoginSuccess);
        }
    }

    public void onSessionCreateFailed() {
        Log.i(TAG, "OnSessionCreateFailed");
        timeoutHandler.removeCallbacks(timeoutRunnable);

        // 提示登录失败
        if (callback != null) {
            callbackHandler.post(this::notifyLoginFailed);
        }
    }

    /**
     * 释放对象
     */
    public void release() {
        if (loginInfo != null) {
            loginInfo = null;
        }

        if (callback != null) {
            callback = null;
        }

        if (loginConfState != null) {
            // The pending login is cancelled before LoginConfState itself is released.
            loginConfState.cancelLogin();
            loginConfState.release();
            loginConfState = null;
        }
    }

    /**
     * Returns this for chaining, as in new PteCloudLogin().setLoginCallback(cb).login().
     */
    public PteCloudLogin setLoginCallback(OnLoginCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Reuses the cached credentials and returns false without starting anything if either is
     * empty; returns true once the login has been started.
     */
    public boolean login() {
        if (TextUtils.isEmpty(loginInfo.strLastUserName)
                || TextUtils.isEmpty(loginInfo.strUserPassword)) {
            return false;
        }
        Log.i(TAG, "login()");

        // 登录
        loginInfo.isLoginWithUnRegister = false;
        loginInfo.isSaveUserPassword = true;
        loginInfo.userLoginType = 1;
        loginInfo.isForceLoginPaas = false;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginInfo);
        ConfDataContainer.getInstance().saveLoginParamFromCache();

        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, LOGIN_TIMEOUT_MS);

        loginConfState.loginServer();

        return true;
    }

    /**
     * 登录回调
     */
    public interface OnLoginCallback {

        void onLoginSuccess();

        /**
         * 登录失败
         *
         * @param nResult 失败码
         */
        void onLoginFailed(int nResult);

        /**
         * 需要升级
         */
        void onNeedUpdate(boolean forceUpload, String html, String[] urls);
    }
}
