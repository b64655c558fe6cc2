/*
 * Builds and sends a feedback package in steps that must run in order. resetTempDir empties
 * cache/feedback, createFeedbackXML writes feedback.xml there, zipLogFile packs that file and the
 * log folders into a timestamped zip and remembers it in zipFile, and uploadFTP streams the zip
 * through an ftp URLConnection. upload chains the steps and turns any Throwable into 102. The work
 * blocks on disk and network, so it must run off the main thread, with the handler carrying
 * progress back.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.sdk.repository.bean.FtpInfo;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.sdk.utils.CommonConstants;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends feedback with the app's logs: an XML of the text, contact and user, zipped with the log
 * files and stored on the feedback FTP server the meeting server names. Progress goes to the
 * handler: 101 sending, 104 progress (arg1 percent), 103 done, 102 failed.
 */
public class Feedback {

    private static final String TAG = "Feedback";

    /**
     * The constructor stores the application context, so a long upload holds no activity.
     */
    private final Context context;
    /**
     * Set only by zipLogFile once the zip is closed; uploadFTP fails with 102 while it is null. It
     * is never cleared, so calling uploadFTP again without a new zip resends the same file.
     */
    private File zipFile;

    public Feedback(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The one upload path: builds the package and sends it; any failure ends as message 102.
     */
    public void upload(String content, String contact, String subject, RoomUserInfo user, Handler handler) {
        try {
            // If the folder cannot be reset, the upload ends at once with 102 and no XML or zip is
            // attempted.
            File dir = resetTempDir();
            if (dir == null) {
                handler.sendEmptyMessage(102);
                return;
            }
            createFeedbackXML(dir, content, contact, subject, user);
            zipLogFile(dir);
            uploadFTP(handler);
        } catch (Throwable t) {
            Logger.error(TAG, t);
            handler.sendEmptyMessage(102);
        }
    }

    /**
     * An empty folder for this feedback's files, or null when it cannot be made.
     */
    public File resetTempDir() {
        File dir = new File(context.getCacheDir(), "feedback");
        // Deletes the previous feedback's files first. mkdirs returns false when the folder still
        // exists or cannot be made, so a leftover that could not be deleted also gives null.
        deleteAll(dir);
        return dir.mkdirs() ? dir : null;
    }

    public void createFeedbackXML(File dir, String content, String contact, String subject, RoomUserInfo user)
            throws IOException {
        // try-with-resources closes the file even when serialization throws; the exception then
        // reaches upload's catch.
        try (OutputStream out = new FileOutputStream(new File(dir, "feedback.xml"))) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            // The declaration says UTF-8 and standalone, matching the encoding given to setOutput.
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "feedback");
            text(xml, "subject", subject);
            text(xml, "content", content);
            text(xml, "contact", contact);
            text(xml, "version", AppUtils.getVersionName());
            // Without a user, the XML simply has no userId or userName element.
            if (user != null) {
                text(xml, "userId", String.valueOf(user.dwUserID));
                text(xml, "userName", user.strUserName);
            }
            xml.endTag(null, "feedback");
            xml.endDocument();
        }
    }

    /**
     * Zips the feedback XML and the log files of the app and of the engine into one package beside
     * them.
     */
    public void zipLogFile(File dir) throws IOException {
        // The zip is placed in the parent cache folder, not in dir, and named
        // feedback_<millis>.zip, so resetTempDir does not remove earlier packages.
        File zip = new File(dir.getParentFile(), "feedback_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            addToZip(out, new File(dir, "feedback.xml"), "feedback.xml");
            // the app's log folder and the one the engine is given (MeetingCore.init)
            String appLogDir = CommonConstants.getDeviceLogDir(context);
            // Entries are prefixed with their folder's own name, e.g. logs/app.log, so files from
            // the two folders stay apart unless the folders share a name.
            for (String logDir : new String[] {appLogDir, CommonConstants.CLIENT_COMMON_LOG_DIR}) {
                // listFiles returns null for a missing or unreadable folder, which is then
                // skipped; subfolders are skipped as well, so only top-level files go in.
                File[] logs = new File(logDir).listFiles();
                if (logs != null) {
                    for (File log : logs) {
                        if (log.isFile()) {
                            addToZip(out, log, new File(logDir).getName() + "/" + log.getName());
                        }
                    }
                }
            }
        }
        // Assigned only after the stream has closed, so zipFile never names a half-written
        // package.
        zipFile = zip;
    }

    /**
     * Stores the package in the feedback folder of the FTP server.
     */
    public void uploadFTP(Handler handler) {
        FtpInfo ftp = ServerManager.getInstance().getFtpInfo();
        // Missing FTP info, a missing server or a missing package sends 102 without a 101 first.
        if (ftp == null || ftp.ftpServer == null || zipFile == null) {
            handler.sendEmptyMessage(102);
            return;
        }
        handler.sendEmptyMessage(101);
        try {
            String server = ftp.ftpServer.startsWith("ftp://") ? ftp.ftpServer.substring(6) : ftp.ftpServer;
            // Leading and trailing slashes are trimmed and one slash is appended, e.g.
            // "/feedback/" gives "feedback/"; a null folder uploads to the server root.
            String folder = ftp.feedbackDir == null ? "" : ftp.feedbackDir.replaceAll("^/+|/+$", "") + "/";
            // The user name and password are URL-encoded so characters such as @ or : cannot break
            // the host part. ";type=i" selects binary transfer, as the ftp URL scheme defines.
            URL url = new URL("ftp://" + URLEncoder.encode(ftp.ftpUsername, "UTF-8") + ":"
                    + URLEncoder.encode(ftp.ftpPassword, "UTF-8") + "@" + server.replaceAll("/+$", "")
                    + "/" + folder + zipFile.getName() + ";type=i");
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            long total = zipFile.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(zipFile);
                 OutputStream out = connection.getOutputStream()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    // Sends a percentage after each buffer; e.g. 16384 of 65536 bytes gives 25.
                    // The math is done in long, and Math.max keeps an empty zip from dividing by
                    // zero.
                    handler.sendMessage(Message.obtain(handler, 104, (int) (sent * 100 / Math.max(total, 1)), 0));
                }
            }
            // 103 is sent only after the streams have closed, which ends the transfer.
            handler.sendEmptyMessage(103);
        } catch (IOException e) {
            Logger.error(TAG, e);
            handler.sendEmptyMessage(102);
        }
    }

    private static void text(XmlSerializer xml, String name, String value) throws IOException {
        xml.startTag(null, name);
        // A null value is written as an empty element, so every tag appears even without data.
        xml.text(value == null ? "" : value);
        xml.endTag(null, name);
    }

    /**
     * Copies the whole file into one entry and closes it, so the next putNextEntry starts cleanly.
     */
    private static void addToZip(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }

    /**
     * Depth-first: children are deleted before their folder, because a non-empty folder cannot be
     * deleted. Failed deletes are ignored, and a plain file or a missing path gets a single delete
     * call.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
