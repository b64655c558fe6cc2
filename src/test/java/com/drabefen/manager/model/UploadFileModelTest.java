/*
 * Joins room 8001 as alice, writes a 2048-byte file of zero bytes to the app's cache directory and
 * uploads it through the UploadFileModel singleton, whose listener turns each callback into a
 * string. The steps must run in order: join, let the join's queued work run, then upload and run
 * the queued work twice more. After that the progress list, the upload flag, the selected share
 * item and the room's board file list are all checked. The teardown resets every singleton the
 * test touched, so a later test in the same process starts clean.
 */
package com.drabefen.manager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.nativeapi.standin.ShareStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploading a document in the meeting: it is uploaded, converted by the room's conversion service,
 * lands in the room's file list and is opened as the shared board shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadFileModelTest {

    /**
     * Order matters: the upload model is released and destroyed first, then sharing stops, the
     * board file list is cleared and the meeting model is released last; if any step were skipped,
     * its singleton's state would carry into the next test.
     */
    @After
    public void leaveMeeting() {
        UploadFileModel.release();
        UploadFileModel.destroy();
        ScreenShareManager.getInstance().stopShare();
        WbFileUtils.clear();
        MeetingModel.getInstance().release();
    }

    @Test
    public void anUploadIsConvertedAndShown() throws IOException {
        MeetingRoomJoin.join(8001, "alice");
        // The product type passed to the init listener is ignored; the test only needs the join to
        // finish before the upload starts.
        MeetingModel.getInstance().setInitMeetingListener(productType -> { });
        MeetingRoomJoin.idle();
        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), "budget.pptx");
        try (FileOutputStream out = new FileOutputStream(document)) {
            // The size sets the expected progress: 2048 bytes are reported in two steps of 1024,
            // giving "1024/2048" and then "2048/2048".
            out.write(new byte[2048]);
        }
        List<String> progress = new ArrayList<>();
        UploadFileModel upload = UploadFileModel.getInstance();
        // Every failure callback also adds an entry, so any failure makes the exact list
        // comparison below fail; queue positions are ignored.
        upload.setListener(new UploadFileModel.UploadStateListener() {
            @Override public void uploadFail(boolean oppoFileExists, int uploadState) { progress.add("fail " + uploadState); }
            @Override public void openFail(boolean oppoFileExists) { progress.add("open fail"); }
            @Override public void convertFail(boolean oppoFileExists) { progress.add("convert fail"); }
            @Override public void updateQueueInfo(int waitListIndex) { }
            @Override public void updateConvertInfo(String fileName) { progress.add("convert " + fileName); }
            @Override public void updateUploadInfo(long totalFileSize, long upFileSize) { progress.add(upFileSize + "/" + totalFileSize); }
        });

        upload.startUpload(document);
        // The flag is already true straight after startUpload, before any queued work has run.
        assertTrue(upload.isUploading());
        MeetingRoomJoin.idle();
        // After two rounds the upload, the conversion and the opening have all happened, so the
        // flag is false again.
        MeetingRoomJoin.idle();

        assertEquals(List.of("1024/2048", "2048/2048", "convert budget.pptx"), progress);
        assertFalse(upload.isUploading());
        WhiteBoardData shown = (WhiteBoardData) ShareItemList.getSelectedItem();
        // The board is named after the file without its extension: "budget.pptx" gives "budget".
        assertEquals("budget", shown.getName());
        // Ties the shown board to the room's list: its source must be the guid of the first file
        // in the root folder.
        assertEquals(WbFileUtils.getFileList(WbFileUtils.getRootFolderGuid()).get(0).guidFile,
                ShareStandIn.board(shown.getId()).source);
    }
}
