package com.drabefen.fastmeetingcloud.fragment;

import com.drabefen.fastmeetingcloud.Poll;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;
import com.drabefen.sdk.repository.bean.ServerAddress;
import com.drabefen.standin.server.MeetingServerStandIn;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Sets the server stand-in as the app's server the way the server setting screen does
 * (LoginManager.queryAddress, kept), then logs a user in through LoginManager, going on after the
 * update check as the login screen does, until its LOGIN step.
 */
final class LobbyLogin {

    private LobbyLogin() {
    }

    static void login(MeetingServerStandIn server, String user, String password) {
        boolean[] serverSet = new boolean[1];
        boolean[] loggedIn = new boolean[1];
        LoginManager.INSTANCE.initialize();
        LoginManager.INSTANCE.addCallback(new LoginManagerCallback() {
            @Override
            public void onAddressSuccess(Boolean isPublicServer, List<ServerAddress> result) {
                serverSet[0] = true;
            }

            @Override
            public void onSuccess(FsProcessStep step, Object info, long taskId, long action) {
                if (step == FsProcessStep.CHECK_UPDATE) {
                    LoginManager.INSTANCE.continueTask();
                } else if (step == FsProcessStep.LOGIN) {
                    loggedIn[0] = true;
                }
            }
        });
        LoginManager.INSTANCE.queryAddress("127.0.0.1", String.valueOf(server.getPort()), true);
        until(() -> serverSet[0]);
        LoginManager.INSTANCE.login(user, password, "password");
        until(() -> loggedIn[0]);
    }

    /**
     * Runs the engine's looper and the main one until the condition holds; fails after 10 s.
     */
    static void until(BooleanSupplier condition) {
        Poll.until("the condition", 10_000, condition);
    }
}
