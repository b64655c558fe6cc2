/*
 * Checks the whiteboard that the meeting screen shows in its data area. Setup joins with the right
 * to turn whiteboard pages, opens the meeting screen, and has the chair lay out the data area with
 * a whiteboard block; the WhiteBoardFragment this brings up must be visible. The main test opens a
 * board through ScreenShareManager and swipes across the MarkZoomWbView showing it. It checks the
 * page against ShareStandIn.board, then grants the save right and looks for the written picture.
 * The landscape test only checks which obstacle view shows under the land qualifier.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.MarkZoomWbView;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.ShareStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The whiteboard in the meeting screen's data area (the chair's layout shows the whiteboard): a
 * whiteboard opened in the room is shown, a swipe turns it to a new page (the engine keeps the
 * page), and save, shown once the save right is given, writes the page as a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhiteBoardFragmentTest {

    private WhiteBoardFragment fragment;

    @Before
    public void enterMeeting() {
        // Without the page-turn right, the swipe below would not turn the page.
        InMeeting.join(RolePermission.WHITEBOARD_TURN_PAGE);
        MeetingActivity meeting = InMeeting.open();
        RoomWndState layout = new RoomWndState();
        layout.layoutType = RoomWndState.LAYOUT_DATA;
        layout.fullDataBlock = new RoomWndState.DataBlock();
        layout.fullDataBlock.dataType = RoomWndState.DATA_TYPE_WB;
        // The block names no dataID, only the whiteboard type.
        MeetingRoomStandIn.chairLaysOut(layout);
        MeetingRoomJoin.idle();
        fragment = InMeeting.panel(meeting, WhiteBoardFragment.class);
        assertTrue(fragment.isVisible());
    }

    @After
    public void leaveMeeting() {
        ScreenShareManager.getInstance().stopShare();
        MeetingModel.getInstance().release();
    }

    @Test
    public void aWhiteboardIsShownTurnedAndSaved() {
        long board = ScreenShareManager.getInstance().openWhiteBoard("Plan");
        MeetingRoomJoin.idle();
        assertEquals("Plan", ((TextView) fragment.getView().findViewById(R.id.tv_title_whiteboard)).getText().toString());

        MarkZoomWbView view = (MarkZoomWbView) ((ViewGroup) fragment.getView().findViewById(R.id.ll_white_board)).getChildAt(0);
        assertEquals(board, view.getWhiteBoard().getId());
        float w = view.getWidth();
        // A swipe from 90 % through 50 % to 10 % of the view's width, at y = 50, moves from page 0
        // to page 1. The engine then holds two pages, with page 1 current.
        MeetingScreen.stroke(view, w * 0.9f, 50, w * 0.5f, 50, w * 0.1f, 50);
        assertEquals(1, view.getWhiteBoard().getCurrentPage());
        assertEquals(1, ShareStandIn.board(board).currentPage);
        assertEquals(2, ShareStandIn.board(board).pages.size());

        View save = fragment.getView().findViewById(R.id.btn_save_wb);
        // The save button stays GONE until the attender right includes saving whiteboards.
        assertEquals(View.GONE, save.getVisibility());
        MeetingRoomStandIn.grant((byte) RoomUserInfo.USERRIGHT_ATTENDER, RolePermission.SAVE_WHITEBOARD);
        MeetingRoomJoin.idle();
        assertEquals(View.VISIBLE, save.getVisibility());
        InMeeting.tap(save);
        // The app's pictures directory must contain exactly one file, the page saved by this tap,
        // with a name that begins Plan_2_ and a size above zero.
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("Plan_2_") && saved[0].length() > 0);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheLandscapeObstacleIsShown() {
        // Under the land qualifier, the landscape obstacle shows and the portrait one is GONE.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.iv_obstacle_landscape).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.iv_obstacle_portrait).getVisibility());
    }
}
