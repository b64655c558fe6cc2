/*
 * Starts the engine with MeetingCore.init and a client config XML whose server element each test
 * picks. It then logs in through PteCloudLogin and records each callback as a string. Work runs on
 * two loopers, the engine's message looper and the main looper. Tests idle both, or hold the
 * engine looper, to decide which answers arrive. ConfConfig holds the saved login parameters that
 * a successful login writes and logout clears.
 */
package com.drabefen.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.sdk.utils.ClientConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Logging in to a private meeting server through PteCloudLogin, on the engine stand-in started the
 * way the SDK starts it (MeetingCore.init with the client config XML).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PteCloudLoginTest {

    /**
     * Callback results in arrival order. A failure keeps its code, for example "failed 4098".
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records each callback as one string. An update request is recorded without its version or
     * download links.
     */
    private final PteCloudLogin.OnLoginCallback callback = new PteCloudLogin.OnLoginCallback() {
        @Override
        public void onLoginSuccess() {
            events.add("success");
        }

        @Override
        public void onLoginFailed(int nResult) {
            events.add("failed " + nResult);
        }

        @Override
        public void onNeedUpdate(boolean isMustUpdate, String strUpgradeVersion, String[] lsDownloadUrl) {
            events.add("update");
        }
    };

    /**
     * Builds a config with version 5.2.0 and product FastMeeting, inserting serverElement as
     * given; an empty string leaves no server. The engine starts with the app's native library
     * dir, its files dir with a trailing slash, and its cache dir.
     */
    private void startEngine(String serverElement) {
        Context context = RuntimeEnvironment.getApplication();
        String config = "<ClientConfig><Version>5.2.0</Version><ProductName>FastMeeting</ProductName>"
                + serverElement + "</ClientConfig>";
        MeetingCore.getInstance().init(context.getApplicationInfo().nativeLibraryDir, config,
                context.getFilesDir().getAbsolutePath() + "/", context.getCacheDir().getAbsolutePath(),
                MeetingCore.PLATFORM_ANDROID);
    }

    /**
     * The engine looper runs first, then the main looper, so work the engine's handling posts to
     * the main looper also runs before the asserts.
     */
    private void idle() {
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSavesTheUserAndLogoutForgetsIt() {
        startEngine("<DefServer>meeting.example:1089</DefServer>");
        // ClientConfigUtils reads these values from the XML passed to init.
        assertEquals("5.2.0", ClientConfigUtils.getClientConfigAPPVersion());
        assertEquals("FastMeeting", ClientConfigUtils.getProductName());

        new PteCloudLogin().setLoginCallback(callback).login("alice", "secret");
        idle();

        assertEquals(List.of("success"), events);
        // After success the saved login parameters hold the last user name; logout sets it to
        // null.
        assertEquals("alice", ConfConfig.getInstance().readLoginParam().strLastUserName);

        PteCloudLogin.logout();
        assertNull(ConfConfig.getInstance().readLoginParam().strLastUserName);
    }

    @Test
    public void loginReleasedAfterTheServerAnsweredTellsNoOne() {
        startEngine("<DefServer>meeting.example:1089</DefServer>");

        PteCloudLogin login = new PteCloudLogin().setLoginCallback(callback);
        login.login("alice", "secret");
        // Only the engine looper runs, so the engine's answer still waits on the main looper when
        // release() is called. No callback may fire after release.
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
        login.release();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(), events);
    }

    @Test
    public void aLoginTheEngineRefusesFailsAtOnceWithItsCode() {
        startEngine("<DefServer>meeting.example:1089</DefServer>");

        PteCloudLogin login = new PteCloudLogin().setLoginCallback(callback);
        ShadowLooper engine = shadowOf(MeetingCoreMessage.getInstance().getLooper());
        // Pausing the engine looper keeps its own handling of the login from running, so only the
        // refusal delivered below reaches the login.
        engine.pause();
        login.login("alice", "secret");
        // the engine's answer to a wrong password (LoginConfState's callback)
        login.onLoginConfStateFailed(4098);
        // The main looper is advanced 61 seconds before the engine resumes. Even after any timed
        // work has run, the one refusal with its code is the only event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        engine.unPause();

        assertEquals(List.of("failed 4098"), events);
    }

    @Test
    public void loginWithoutAnyServerFails() {
        // With no server element in the config, login fails with code 101.
        startEngine("");

        new PteCloudLogin().setLoginCallback(callback).login("alice", "secret");
        idle();

        assertEquals(List.of("failed 101"), events);
    }
}
