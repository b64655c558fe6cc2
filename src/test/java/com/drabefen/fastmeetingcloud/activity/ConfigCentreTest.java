package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;

import com.drabefen.nativeapi.interfaces.ConfigChannel;
import com.drabefen.sdk.configcenter.ConfigModel;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The config centre: the local features the server hands out at login reach the engine with the
 * value whose conditions match this device (ConfigModel, ConfigChannelModel, ConfigGetDeviceParam
 * reading DeviceInfo), and are kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCentreTest {

    private static final String MAX_FRAME_RATE = ConfigChannel.SVC_MAX_FRAME_RATE_KEY;

    private final Application app = RuntimeEnvironment.getApplication();
    private MeetingServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        // 15.0 matches this device's brand; 30.0 is tied to "other-" plus the brand, which never
        // equals it. isLatest is false, so the features in the answer are meant to be used.
        MeetingServerStandIn.Handler features = (user, p, rest) -> Map.of("code", 0, "message", "ok",
                "result", Map.of("featureVersion", 2, "isLatest", false, "features", Map.of(MAX_FRAME_RATE, List.of(
                        Map.of("conditions", Map.of("brand", Build.BRAND), "value", 15.0),
                        Map.of("conditions", Map.of("brand", "other-" + Build.BRAND), "value", 30.0)))));
        // The same handler answers both endpoints, so the test passes whichever one the login asks
        // for.
        server.addHandler("CONFIG_QUERY_LOCALFEATURES", features);
        server.addHandler("PRIVATE_CONFIG_LOCALFEATURES", features);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void localFeaturesOfTheLoginReachTheEngineForThisDevice() {
        AccountLoginActivity login = AccountLoginActivityTest.openLoginScreen(app);
        AccountLoginActivityTest.logIn(login, "alice", "secret");
        AccountLoginActivityTest.waitForStart(app, "the room list");

        // The engine holds the value as text, and the matched 15.0 must arrive as "15", not "30".
        assertEquals("15", ConfigChannel.getInstance().localGet(MAX_FRAME_RATE));
        assertEquals(2, ConfigModel.getInstance().getFeatureVersion());
    }
}
