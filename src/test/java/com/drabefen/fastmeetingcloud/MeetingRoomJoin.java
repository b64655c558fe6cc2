/*
 * Drives the meeting engine into a room for tests, replaying the app's join path without its
 * dialog. join sets up the app and the engine, writes the user name and room id into
 * ConfDataContainer, and registers an Action and a Notify with LoginManagerConfState before asking
 * it to join. Every request the engine then raises with an action id is answered at once with a
 * success result through putActionResult. idle pumps the engine's looper and the main looper so
 * the queued steps of the join run to their end.
 */
package com.drabefen.fastmeetingcloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.LoginManagerAction;
import com.drabefen.nativeapi.interfaces.LoginManagerConfState;
import com.drabefen.nativeapi.interfaces.LoginManagerConfStateNotify;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.robolectric.RuntimeEnvironment;

/**
 * Brings the engine into a room the way the join path does (until LoginManagerDialog does it):
 * the app set-up, MeetingCore.init, the login cache with the user, the room, then
 * LoginManagerConfState.joinMeeting answering every action the engine asks with success, up to
 * the engine's startupComplete.
 */
public final class MeetingRoomJoin {

    private MeetingRoomJoin() {
    }

    /**
     * The order matters: the login cache and current room must be written before joinMeeting reads
     * them, and initAction must come before joinMeeting so that the engine's action requests reach
     * Action and are answered rather than left pending.
     */
    public static void join(long roomId, String userName) {
        Context context = RuntimeEnvironment.getApplication();
        AppInitializer.init(context);
        // The engine gets the app's native library folder, an inline client config, the files
        // folder with a trailing slash, the cache folder and the Android platform constant.
        MeetingCore.getInstance().init(context.getApplicationInfo().nativeLibraryDir,
                "<ClientConfig><Version>5.2.0</Version><DefServer>meeting.example:1089</DefServer></ClientConfig>",
                context.getFilesDir().getAbsolutePath() + "/", context.getCacheDir().getAbsolutePath(),
                MeetingCore.PLATFORM_ANDROID);
        // The cached login is read, changed and written back, so only the user name is replaced
        // and every other cached field keeps its value.
        LoginParam login = ConfDataContainer.getInstance().getLoginInfoFromCache();
        login.strLastUserName = userName;
        ConfDataContainer.getInstance().setLoginInfoToCache(login);
        RoomInfo room = new RoomInfo();
        room.dwRoomID = roomId;
        ConfDataContainer.getInstance().setCurrentRoomInfo(room);
        LoginManagerConfState.getInstance().initAction(new Notify(), new Action());
        LoginManagerConfState.getInstance().joinMeeting(true, true);
        idle();
    }

    /**
     * Runs what the engine's looper and the main looper have queued.
     */
    public static void idle() {
        // Three rounds are run because work done on one looper can post to the other; a message
        // posted during the engine's idle still runs in the same round's main idle, and a chain
        // longer than three hops stays queued.
        for (int i = 0; i < 3; i++) {
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every result field is zero and the text is "0", which is how each action is answered with
     * success.
     */
    private static void ok(long actionId) {
        LoginManagerConfState.getInstance().putActionResult(actionId, 0L, 0L, 0L, "0");
    }

    /**
     * Each callback that carries an action id answers it inside the call; roomLockedWaiting and
     * inputPassword get no answer, so a join that reaches either one stays waiting.
     */
    private static final class Action implements LoginManagerAction {
        @Override public void checkUpgrade(long actionId) { ok(actionId); }
        @Override public void enterWaitingRoom(long actionId) { ok(actionId); }
        @Override public void roomLockedWaiting() { }
        @Override public void inputPassword() { }
        @Override public void queryAllServiceAddress(long actionId) { ok(actionId); }
        @Override public void queryLocalFeature(long actionId) { ok(actionId); }
        @Override public void queryNetFeature(long actionId) { ok(actionId); }
        @Override public void queryPassAuthInfo(long actionId) { ok(actionId); }
        @Override public void refreshToken(long actionId) { ok(actionId); }
        @Override public void startupComplete() { }
        @Override public void verifyRoom(long actionId) { ok(actionId); }
        @Override public void verifyUser(long actionId) { ok(actionId); }
    }

    /**
     * Every notification is ignored; tests read the outcome from the engine and the data container
     * instead.
     */
    private static final class Notify implements LoginManagerConfStateNotify {
        @Override public void loginComplete(boolean isSuccess) { }
        @Override public void anonymousLoginComplete(boolean isSuccess) { }
        @Override public void onActionComplete(long id, long isLoadRoom, long exitReason) { }
        @Override public void onActionStart(long id) { }
        @Override public void backupNetFeature() { }
        @Override public void restoreNetFeature() { }
        @Override public void startupComplete(boolean packageScaling) { }
        @Override public void onUpdateAllComplete() { }
        @Override public void onUpdateComplete(boolean isNativeTraversal) { }
        @Override public void entranceCompleted(long roomId, long userId, long roomRole, String roomJid,
                                                String displayName, String account) { }
        @Override public void onInputPassword() { }
    }
}
