/*
 * Singleton that holds at most one PteCloudLogin at a time and forwards that login's success and
 * failure to the caller's callback, while ignoring its update notices. Starting a login and
 * cancelling one both release the held login under the instance lock. When login() returns false,
 * the login is released at once and the caller hears ERROR_NO_CACHED_ACCOUNT.
 */
package com.drabefen.fastmeetingcloud.model.login;

import com.drabefen.sdk.flow.PteCloudLogin;

/**
 * The account login to a private server, made again from the account last saved (the login
 * cache) and cancelled when the room list is left or reloaded.
 */
public final class AccountLoginManager {

    /** Error code when no account is saved to log in with. */
    public static final int ERROR_NO_CACHED_ACCOUNT = -1;

    private static final AccountLoginManager INSTANCE = new AccountLoginManager();

    private PteCloudLogin login;

    private AccountLoginManager() {}

    public static AccountLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hears how a login ended.
     */
    public interface OnLoginCallback {
        void onLoginSuccess();

        void onLoginFailed(int error);
    }

    /**
     * Told once a login has been cancelled.
     */
    public interface OnLoginCanceledCallback {
        void onLoginCanceled();
    }

    /**
     * Logs in again with the user name and password last saved; a login under way is cancelled
     * first.
     */
    public synchronized void loginByLastCache(OnLoginCallback callback) {
        // The previous login is released before the new one is created, so the field only ever
        // holds the newest login.
        releaseLogin();
        login = new PteCloudLogin().setLoginCallback(new PteCloudLogin.OnLoginCallback() {
            @Override
            public void onLoginSuccess() {
                callback.onLoginSuccess();
            }

            @Override
            public void onLoginFailed(int nResult) {
                callback.onLoginFailed(nResult);
            }

            @Override
            public void onNeedUpdate(boolean forceUpload, String html, String[] urls) {
                // The private login does not ask for updates.
            }
        });
        // A false result is treated as having no saved account, and the callback then hears it at
        // once on the calling thread while the instance lock is still held.
        if (!login.login()) {
            releaseLogin();
            callback.onLoginFailed(ERROR_NO_CACHED_ACCOUNT);
        }
    }

    /**
     * Cancels the login under way, if any, then tells the callback.
     */
    public void cancelLogin(OnLoginCanceledCallback callback) {
        // Only the release takes the lock, and the callback runs after the lock is let go, on the
        // caller's thread, even when no login was under way.
        synchronized (this) {
            releaseLogin();
        }
        callback.onLoginCanceled();
    }

    /**
     * Callers hold the instance lock, as both loginByLastCache and cancelLogin do.
     */
    private void releaseLogin() {
        if (login != null) {
            login.release();
            login = null;
        }
    }
}
