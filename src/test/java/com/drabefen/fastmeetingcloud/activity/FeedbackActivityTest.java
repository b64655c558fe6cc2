/*
 * Sends feedback through settings, the feedback page and the report form, against a
 * MeetingServerStandIn and a FeedbackFtpServer whose files go to a temporary folder. The FTP
 * address is registered on the server under ERR_HOMEPAGE before alice logs in. The form is first
 * submitted empty and must show the reupload dialog. It is then submitted with text and must show
 * the success dialog. The upload must be a single zip holding feedback.xml with the text and both
 * log files.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.fragment.SettingFragment;
import com.drabefen.sdk.utils.CommonConstants;
import com.drabefen.standin.server.FeedbackFtpServer;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Feedback from the settings tab of the home screen: the feedback page opens the form; an empty
 * text is refused, a written one is sent with the app's and the engine's logs to the FTP server
 * that the address list of the server set in the app names.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * TemporaryFolder gives every test a new directory and deletes it afterwards, so uploads from
     * one run never count in another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MeetingServerStandIn server;
    private FeedbackFtpServer ftp;

    @After
    public void stopServer() {
        // Both servers are stopped after each test so their ports are released.
        ftp.stop();
        server.stop();
    }

    @Test
    public void emptyTextIsRefusedAndWrittenTextIsUploaded() throws Exception {
        server = StandIns.startServer();
        ftp = FeedbackFtpServer.start(folder.getRoot());
        // Added before the login step, so the server already holds the FTP address under this key
        // when the app logs in.
        server.addAddress("ERR_HOMEPAGE", ftp.address());
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        // what the app and the engine logged, in the log folders they are given
        Files.writeString(new File(CommonConstants.APP_LOG_DIR, "app.log").toPath(), "app started");
        Files.writeString(new File(CommonConstants.CLIENT_COMMON_LOG_DIR, "engine.log").toPath(), "engine started");
        SettingFragment settings = HomeSteps.openTab(home, R.id.bt_setting, SettingFragment.class);
        SettingsSteps.tapRow(settings.getView(), R.string.feedback_title);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        feedback.findViewById(R.id.feedback_report).performClick();
        // The feedback page's report entry starts the form, whose intent is read from the feedback
        // activity's own shadow.
        Intent next = shadowOf(feedback).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();

        report.findViewById(R.id.submit).performClick();
        // The empty form is refused by showing the dialog that holds the reupload button, not the
        // success one.
        SettingsSteps.until(() -> shownDialogWith(R.id.reupload_btn));

        Thread.sleep(600); // the form takes one submit per half second
        ((EditText) report.findViewById(R.id.content)).setText("The camera stays black");
        report.findViewById(R.id.submit).performClick();
        // Waiting for either dialog ends the wait as soon as the upload succeeds or fails, instead
        // of running into the 10 s timeout on failure.
        SettingsSteps.until(() -> shownDialogWith(R.id.success_ok) || shownDialogWith(R.id.reupload_btn));
        assertTrue("upload failed", shownDialogWith(R.id.success_ok));

        File[] uploads = ftp.getFeedbackDir().listFiles();
        // Exactly one file proves the refused empty submit uploaded nothing.
        assertEquals(1, uploads.length);
        try (ZipFile zip = new ZipFile(uploads[0])) {
            ZipEntry xml = zip.getEntry("feedback.xml");
            assertNotNull(xml);
            String text = new String(zip.getInputStream(xml).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("The camera stays black"));
            assertNotNull(zip.getEntry("log/engine.log"));
            // The app's log sits under a folder named after the last path segment of APP_LOG_DIR;
            // for example, a directory ending in "applog" gives the entry "applog/app.log".
            assertNotNull(zip.getEntry(new File(CommonConstants.APP_LOG_DIR).getName() + "/app.log"));
        }
    }

    /**
     * Only the most recent dialog is checked, and only while it is still showing, so a dismissed
     * earlier dialog holding the same view does not count.
     */
    private static boolean shownDialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
    }
}
