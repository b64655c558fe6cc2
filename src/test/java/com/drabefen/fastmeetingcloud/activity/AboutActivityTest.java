package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.SettingFragment;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;
import com.drabefen.standin.server.UpdateEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * About, opened from the settings tab of the home screen with its update item: the server's
 * update centre decides whether there is a newer version, and a newer one is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * The server is started inside the test and stopped in stopServer after each test.
     */
    private MeetingServerStandIn server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void upToDateUntilANewerVersionIsPublishedThenDownloadsIt() throws Exception {
        server = StandIns.startServer();
        UpdateEndpoints updates = UpdateEndpoints.install(server);
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        SettingFragment settings = HomeSteps.openTab(home, R.id.bt_setting, SettingFragment.class);
        // at 320x470dp the About row is below the tab's fold until the settings are scrolled up
        View aboutRow = SettingsSteps.row(settings.getView(), R.string.about);
        // The row has to start off-screen, so the scroll loop is really exercised.
        assertFalse(aboutRow.getGlobalVisibleRect(new Rect()));
        // At most ten swipes of 150 are made, stopping as soon as any part of the row is visible.
        for (int swipe = 0; swipe < 10 && !aboutRow.getGlobalVisibleRect(new Rect()); swipe++) {
            SettingsSteps.swipeUp(aboutRow.getParent(), 150);
        }
        assertTrue(aboutRow.getGlobalVisibleRect(new Rect()));
        aboutRow.performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        TextView update = about.findViewById(R.id.about_update);
        TextView state = about.findViewById(R.id.about_update_state);
        String upToDate = about.getString(R.string.about_up_to_date);
        String done = about.getString(R.string.about_download_done);

        update.performClick();
        SettingsSteps.until(() -> state.getText().length() > 0);
        assertEquals(upToDate, state.getText().toString());

        // Version 99.0 is published; the download is expected as update_99.0.apk in the cache
        // folder with exactly these bytes.
        byte[] apk = "a newer client".getBytes(StandardCharsets.UTF_8);
        updates.publish("99.0", apk);
        update.performClick();
        // The wait also ends on the failure text, so a failed download stops the wait at once and
        // the following assert reports it.
        SettingsSteps.until(() -> done.contentEquals(state.getText())
                || about.getString(R.string.about_download_failed).contentEquals(state.getText()));
        assertEquals(done, state.getText().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(about.getCacheDir(), "update_99.0.apk").toPath()));
    }
}
