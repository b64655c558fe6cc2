package com.drabefen.fastmeetingcloud.loginManager.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerDialogTest {

    private MeetingServerStandIn server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    private static <T> T poll(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void guestJoinOpensTheMeeting() throws Exception {
        server = StandIns.startServer();
        StandIns.addRoom(server, 1001, "Weekly", null);
        LoginManager.INSTANCE.initialize();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent("INTENT_ACTION_JOIN_MEETING");
        intent.putExtra("roomId", 1001L);
        intent.putExtra("nickname", "bob");
        intent.putExtra("meetingPassword", "");
        JoinRoomParam param = new JoinRoomParam();
        param.setJoinType(2);
        intent.putExtra("join_param", param);
        new LoginManagerDialog(activity).joinMeeting(intent);
        Intent started = poll(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(started);
        assertEquals("com.drabefen.fastmeetingcloud.activity.MeetingActivity", started.getComponent().getClassName());
        assertEquals(1001L, started.getLongExtra("roomId", 0));
    }
}
