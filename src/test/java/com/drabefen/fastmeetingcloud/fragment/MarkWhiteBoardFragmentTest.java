/*
 * Opens a whiteboard named Notes in the meeting, opens the mark panel from the whiteboard tool
 * ball, and draws with MeetingScreen.stroke. A red pen stroke must land both in the view's
 * whiteboard and on the first page the engine holds for the board. An eraser stroke across it must
 * empty the view, while the engine gets it as a further entry on that page. After each test the
 * share is stopped and the model released.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.MarkZoomWbView;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.StrokeDrawer;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.standin.ShareStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Annotating the whiteboard shown, the panel opened from the meeting screen's whiteboard tools: a stroke drawn with the pen in the colour picked lands on the
 * board and in the room (the engine), and the eraser wipes it, telling the engine the eraser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarkWhiteBoardFragmentTest {

    @After
    public void leaveMeeting() {
        ScreenShareManager.getInstance().stopShare();
        MeetingModel.getInstance().release();
    }

    @Test
    public void penColourAndEraser() {
        InMeeting.join();
        MeetingActivity activity = InMeeting.open();
        // The returned board id is kept to read back what the engine got. The idle lets the board
        // show before its tool ball is looked up.
        long board = ScreenShareManager.getInstance().openWhiteBoard("Notes");
        MeetingRoomJoin.idle();
        ViewGroup toolBall = activity.findViewById(R.id.white_board_tool_ball);
        // The tool ball's second child is the one that opens the mark panel.
        InMeeting.tap(toolBall.getChildAt(1));
        MarkWhiteBoardFragment fragment = InMeeting.panel(activity, MarkWhiteBoardFragment.class);
        assertTrue(fragment.isVisible());

        fragment.getView().findViewById(R.id.rb_mark_white_board_red).performClick();
        MarkZoomWbView view = (MarkZoomWbView) ((ViewGroup) fragment.getView().findViewById(R.id.ll_mark_white_board)).getChildAt(0);
        // Down at (40,40), moves to (60,45) and (80,50), up at (80,50).
        MeetingScreen.stroke(view, 40, 40, 60, 45, 80, 50);

        List<WBGraphics.WBGraphicsObj> strokes = view.getWhiteBoard().getStrokes();
        assertEquals(1, strokes.size());
        int red = activity.getResources().getColor(R.color.colorRedTool);
        // The colour is compared as the int resolved from colorRedTool, both in the drawn stroke
        // and in what was sent.
        assertEquals(red, ((WBGraphics.WBPencilGraphics) strokes.get(0)).pointColor);
        ShareStandIn.Stroke sent = ShareStandIn.board(board).pages.get(0).get(0);
        assertEquals(StrokeDrawer.TOOL_PENCIL, sent.tool);
        assertEquals(red, sent.color);

        fragment.getView().findViewById(R.id.cb_mark_white_board_eraser_pen).performClick();
        // A vertical line at x 60 from y 30 to 60 crosses the pen stroke where it passes (60,45).
        MeetingScreen.stroke(view, 60, 30, 60, 45, 60, 60);
        assertEquals(0, view.getWhiteBoard().getStrokes().size());
        // The eraser leaves the view with no strokes, yet the engine's page grows to two entries,
        // the second one marked as the eraser tool.
        assertEquals(StrokeDrawer.TOOL_ERASER, ShareStandIn.board(board).pages.get(0).get(1).tool);
    }
}
