/*
 * Tests the switch panel reached through the shared-items menu entry. enterMeeting joins with the
 * WHITEBOARD right, opens the screen, picks that entry and keeps the panel. Boards are opened
 * directly through ScreenShareManager rather than the menu. ShareStandIn shows which board the
 * engine selected and how many exist, and ShareItemList shows what the app selected and listed.
 * MeetingRoomJoin.idle lets events settle after each step.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.standin.ShareStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The switch panel, opened from the meeting screen's toolbar: two whiteboards shared, a tap on the first one's preview shows it (the engine
 * selects it; done shows the whiteboard for the room), and the close button closes the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchWhiteBoardFragmentTest {

    private SwitchWhiteBoardFragment fragment;

    @Before
    public void enterMeeting() {
        InMeeting.join(RolePermission.WHITEBOARD);
        MeetingActivity meeting = InMeeting.open();
        InMeeting.share(meeting, R.string.share_menu_items);
        fragment = InMeeting.panel(meeting, SwitchWhiteBoardFragment.class);
        assertTrue(fragment.isVisible());
    }

    @After
    public void leaveMeeting() {
        ScreenShareManager.getInstance().stopShare();
        MeetingModel.getInstance().release();
    }

    /**
     * A GridView has no children until laid out, so the grid is measured and laid out at 1000 by
     * 2000 pixels before a child is read; position 0 is the board opened first.
     */
    private View cell(int position) {
        GridView grid = fragment.getView().findViewById(R.id.switch_white_board_gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        return grid.getChildAt(position);
    }

    @Test
    public void aBoardIsPickedAndAnotherClosed() {
        // The empty-state text must be showing before any board exists and must hide once boards
        // are opened.
        ArrayList<View> nothing = new ArrayList<>();
        fragment.getView().findViewsWithText(nothing, fragment.getString(R.string.switch_no_share), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the empty panel says so", nothing.get(0).isShown());
        long first = ScreenShareManager.getInstance().openWhiteBoard("First");
        long second = ScreenShareManager.getInstance().openWhiteBoard("Second");
        MeetingRoomJoin.idle();
        // The board opened last becomes the engine's selected board.
        assertEquals(second, ShareStandIn.selectedBoard());
        assertFalse(nothing.get(0).isShown());

        // A stroke on the first cell's preview that starts and ends at one point acts as a tap,
        // and it selects that board in both the engine and ShareItemList.
        View preview = ((ViewGroup) cell(0).findViewById(R.id.item_container)).getChildAt(0);
        MeetingScreen.stroke(preview, 10, 10, 10, 10);
        assertEquals(first, ShareStandIn.selectedBoard());
        assertEquals(first, ShareItemList.getSelectedItem().getId());

        // Done makes the whiteboard the meeting settings' active data.
        fragment.getView().findViewById(R.id.complete_button).performClick();
        MeetingRoomJoin.idle();
        assertEquals(MeetingModel.DataActive.DATA_WHITEBOARD, MeetingModel.getInstance().getMeetingSettings().dataActive);

        // Closing the second cell removes that board from the engine, the grid and ShareItemList,
        // leaving only the first.
        cell(1).findViewById(R.id.close_button).performClick();
        MeetingRoomJoin.idle();
        assertEquals(1, ShareStandIn.boardCount());
        assertEquals(1, ((GridView) fragment.getView().findViewById(R.id.switch_white_board_gridView)).getAdapter().getCount());
        assertTrue(ShareItemList.getItemById(second) == null);
    }
}
