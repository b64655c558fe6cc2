/*
 * Drives the home screen's settings tab to the privacy screen and refuses the policy there,
 * checking that the stored agreement is taken back. The server is started inside the test and kept
 * in a field so the after-hook can stop it. The agreement is first written as true, so the final
 * read can only come back false if the refusal wrote false, even though that read defaults to
 * true.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.SettingFragment;
import com.drabefen.sdk.utils.ShareUtil;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy policy again from the settings tab of the home screen: refusing it there takes back
 * the agreement given at the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    private MeetingServerStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void disagreeingTakesTheAgreementBack() throws Exception {
        server = StandIns.startServer();
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        ShareUtil.setShare(home, "privacy_protocol", true);
        SettingFragment settings = HomeSteps.openTab(home, R.id.bt_setting, SettingFragment.class);
        SettingsSteps.tapRow(settings.getView(), R.string.privacy_title);
        // The settings row starts the privacy screen through the home activity, so its intent is
        // taken from the home screen's shadow and built into a working activity.
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        privacy.findViewById(R.id.privacy_policy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_disagree).performClick();
        // Refusing closes the policy dialog as well as clearing the flag.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShareUtil.getBoolean(home, "privacy_protocol", true));
    }
}
