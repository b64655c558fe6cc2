/*
 * Receives the native engine's login-manager notices and forwards to the LoginManagerCallback
 * given at construction only the ones the flows wait for: login results, the end of the full
 * update and a failed room action. Every other notice is only logged. The two trailing -1L
 * arguments are the same in every report.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.nativeapi.interfaces.LoginManagerConfStateNotify;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.LoginManagerActionDef;
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.fastmeeting.LoginManagerResultDef;
import com.drabefen.sdk.kit.logger.Log;

/**
 * Turns the core's login-manager notices into flow results: the server update done is
 * INIT_COMPONENT, a login done is LOGIN (true for a user, who is then logged in, false for a guest), a join that the core
 * ended without success fails ENTER_MEETING_ROOM with the core's reason.
 */
public class LoginManagerStateNotify implements LoginManagerConfStateNotify {

    private static final String TAG = "LoginManagerStateNotify";

    /**
     * Must not be null: every reporting method calls it without a check.
     */
    private final LoginManagerCallback callback;

    public LoginManagerStateNotify(LoginManagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loginComplete(boolean isSuccess) {
        Log.info(TAG, "loginComplete " + isSuccess);
        if (isSuccess) {
            // what the home screen checks, and what logging out clears
            PlatformConfig.getInstance().setLoginStatus(true);
            callback.onSuccess(FsProcessStep.LOGIN, true, -1L, -1L);
        } else {
            // The notice carries only a flag, so a failed user login reports code -1 and an empty
            // message.
            callback.onBlockFailed(FsProcessStep.LOGIN, -1, "", -1L, -1L);
        }
    }

    @Override
    public void anonymousLoginComplete(boolean isSuccess) {
        Log.info(TAG, "anonymousLoginComplete " + isSuccess);
        if (isSuccess) {
            // Unlike a user login, a guest login leaves the platform's login status as it was.
            callback.onSuccess(FsProcessStep.LOGIN, false, -1L, -1L);
        } else {
            callback.onBlockFailed(FsProcessStep.LOGIN, -1, "", -1L, -1L);
        }
    }

    @Override
    public void onActionComplete(long id, long isLoadRoom, long exitReason) {
        Log.info(TAG, "onActionComplete " + id + " result " + isLoadRoom + " reason " + exitReason);
        // Only a failed AK_INIT action is reported; other actions and successful ones are only
        // logged. The long exitReason is cast to int, so only its low 32 bits reach the callback.
        if (id == LoginManagerActionDef.AK_INIT && isLoadRoom != LoginManagerResultDef.AR_OK) {
            callback.onBlockFailed(FsProcessStep.ENTER_MEETING_ROOM, (int) exitReason, "", -1L, -1L);
        }
    }

    @Override
    public void onActionStart(long id) {
        Log.info(TAG, "onActionStart " + id);
    }

    @Override
    public void backupNetFeature() {
        Log.info(TAG, "backupNetFeature");
    }

    @Override
    public void restoreNetFeature() {
        Log.info(TAG, "restoreNetFeature");
    }

    @Override
    public void startupComplete(boolean packageScaling) {
        Log.info(TAG, "startupComplete " + packageScaling);
    }

    @Override
    public void onUpdateAllComplete() {
        Log.info(TAG, "onUpdateAllComplete");
        // The flag is set before the callback runs, so code reacting to INIT_COMPONENT already
        // sees the server as updated.
        MeetingStateManager.getInstance().setServerUpdated(true);
        callback.onSuccess(FsProcessStep.INIT_COMPONENT, null, -1L, -1L);
    }

    @Override
    public void onUpdateComplete(boolean isNativeTraversal) {
        Log.info(TAG, "onUpdateComplete " + isNativeTraversal);
    }

    @Override
    public void entranceCompleted(long roomId, long userId, long roomRole, String room_jid, String displayName, String account) {
        Log.info(TAG, "entranceCompleted room " + roomId + " user " + userId);
    }

    @Override
    public void onInputPassword() {
        Log.info(TAG, "onInputPassword");
    }
}
