package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.LoginResponse;
import com.drabefen.standin.server.BindingEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;
import com.drabefen.standin.signin.ThirdPartySignInStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * After a QQ sign-in, the user binds it to their meeting account with the account's name and
 * password; the binding screen then gives way to the success page, which leads to the room list.
 * The login screen's QQ button starts it, with every area's services installed.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest {

    /**
     * The server is started inside each test and stopped in stopServer.
     */
    private MeetingServerStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theLoginScreensQqButtonSignsInAndBindsWithEveryAreaInstalled() throws Exception {
        server = StandIns.startServer();
        // EveryArea installs every area's services on the server; its bindings field is read at
        // the end of the test.
        HomeSteps.EveryArea areas = new HomeSteps.EveryArea(server);
        SettingsSteps.setServer(server);
        AccountLoginActivity login = AccountLoginActivityTest.openLoginScreen(RuntimeEnvironment.getApplication());
        // The row with the other login options must be shown before the QQ button inside it is
        // pressed.
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_other_way_login).getVisibility());
        login.findViewById(R.id.ib_qq_login).performClick();

        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingActivity.class.getName(), open.getComponent().getClassName());
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, open).setup().get();
        ((EditText) binding.findViewById(R.id.edt_txt_username)).setText("alice");
        ((EditText) binding.findViewById(R.id.edt_txt_password)).setText("secret");
        binding.findViewById(R.id.btn_binding).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity still
        // returns it afterwards.
        SettingsSteps.until(() -> shadowOf(binding).peekNextStartedActivity() != null);

        assertEquals(BindingSuccessActivity.class.getName(),
                shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        LoginResponse qq = PlatformConfig.getInstance().getLoginResponse();
        assertEquals(LoginResponse.LoginType.QQ, qq.getType());
        assertEquals("alice", areas.bindings.boundAccount(4, qq.getOpenId()));
    }

    @Test
    public void qqSignInIsBoundToTheAccountThenRoomList() throws Exception {
        server = StandIns.startServer();
        BindingEndpoints bindings = BindingEndpoints.install(server);
        SettingsSteps.setServer(server);
        LoginResponse qq = ThirdPartySignInStandIn.signIn(LoginResponse.LoginType.QQ, "qq-alice");

        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
        View bind = button(binding, R.string.binding);
        // The bind button is enabled only once both the name and the password have been typed.
        assertFalse("nothing typed yet", bind.isEnabled());
        ((EditText) binding.findViewById(R.id.edt_txt_username)).setText("alice");
        assertFalse("no password yet", bind.isEnabled());
        ((EditText) binding.findViewById(R.id.edt_txt_password)).setText("secret");
        assertTrue(bind.isEnabled());
        bind.performClick();
        SettingsSteps.until(() -> shadowOf(binding).peekNextStartedActivity() != null);

        Intent next = shadowOf(binding).getNextStartedActivity();
        assertEquals(BindingSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", bindings.boundAccount(4, qq.getOpenId()));

        BindingSuccessActivity success = Robolectric.buildActivity(BindingSuccessActivity.class, next).setup().get();
        assertEquals("Your QQ sign-in is bound to your meeting account",
                ((TextView) success.findViewById(R.id.tv_loading_tip)).getText().toString());
        // Pressing the success page's button must leave the user logged in and start the room
        // list.
        success.findViewById(R.id.btn_i_know).performClick();
        assertTrue(PlatformConfig.getInstance().isLoginStatus());
        assertEquals("com.drabefen.fastmeetingcloud.activity.RoomListActivity",
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Finds views whose text contains the label, ignoring case, anywhere under the decor view, and
     * returns the first one; it throws IndexOutOfBoundsException if no view shows the label.
     */
    private static View button(android.app.Activity screen, int label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(label), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
