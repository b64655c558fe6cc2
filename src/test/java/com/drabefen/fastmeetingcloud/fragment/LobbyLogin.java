package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.LoginManagerCallback;

import java.util.function.BooleanSupplier;

/**
 * Logs a user in through LoginManager against the server stand-in, going on after the update
 * check as the login screen does (until its LOGIN step), and waits on the engine's and the main looper.
 */
final class LobbyLogin {

    private LobbyLogin() {
    }

    static void login(String user, String password) {
        boolean[] loggedIn = new boolean[1];
        LoginManager.INSTANCE.initialize();
        LoginManager.INSTANCE.addCallback(new LoginManagerCallback() {
            @Override
            public void onSuccess(FsProcessStep step, Object info, long taskId, long action) {
                if (step == FsProcessStep.CHECK_UPDATE) {
                    LoginManager.INSTANCE.continueTask();
                } else if (step == FsProcessStep.LOGIN) {
                    loggedIn[0] = true;
                }
            }
        });
        LoginManager.INSTANCE.login(user, password, "password");
        until(() -> loggedIn[0]);
    }

    /**
     * Runs the engine's looper and the main one until the condition holds; fails after 10 s.
     */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
