/*
 * Joins a meeting through InMeeting, opens MeetingActivity and adds one document, "Q3 results", in
 * the folder "Reports" through ShareStandIn. It then opens the file list from the whiteboard tool
 * ball and clicks the folder and then the document. The checks confirm that the selected share
 * item is a WhiteBoardData built from the document, with its name, four pages and the document
 * flag. They also confirm that the engine's board was opened from the file's guid and then
 * selected. After the test, sharing is stopped, WbFileUtils is cleared and the meeting model is
 * released, so no board carries into later tests.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.drabefen.nativeapi.standin.ShareStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Opening a document from the meeting's file list (opened from the meeting screen's whiteboard
 * tools): the room's folders are browsed and the document picked is opened by the engine and shown
 * as the selected shared board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileListFragmentTest {

    @After
    public void leaveMeeting() {
        ScreenShareManager.getInstance().stopShare();
        WbFileUtils.clear();
        MeetingModel.getInstance().release();
    }

    @Test
    public void aDocumentIsOpenedFromAFolder() {
        InMeeting.join();
        MeetingActivity activity = InMeeting.open();
        // The last argument, 4, is the page count that the shown board must report.
        WbFileListItem report = ShareStandIn.addDocument("Reports", "Q3 results", "pdf", 4);
        MeetingRoomJoin.idle();
        ViewGroup toolBall = activity.findViewById(R.id.white_board_tool_ball);
        // The tool ball's third child opens the file list panel; the test finds it by position,
        // not by id.
        InMeeting.tap(toolBall.getChildAt(2));
        FileListFragment fragment = InMeeting.panel(activity, FileListFragment.class);
        assertTrue(fragment.isVisible());

        ListView list = fragment.getView().findViewById(R.id.docs_list_view);
        // At the top level only the folder is listed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Reports", ((WbFileListItem) list.getAdapter().getItem(0)).wszFileDisplayName);
        list.performItemClick(null, 0, 0);
        // Clicking the folder replaces the list with its contents, which again hold one entry, the
        // document.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The second click opens the document; the idle lets the engine open it and select its
        // board.
        MeetingRoomJoin.idle();

        WhiteBoardData shown = (WhiteBoardData) ShareItemList.getSelectedItem();
        assertEquals("Q3 results", shown.getName());
        assertEquals(4, shown.getPageCount());
        assertTrue(shown.isDocument());
        // The board the engine holds under the shown id was opened from this file's guid.
        assertEquals(report.guidFile, ShareStandIn.board(shown.getId()).source);
        assertEquals(shown.getId(), ShareStandIn.selectedBoard());
    }
}
