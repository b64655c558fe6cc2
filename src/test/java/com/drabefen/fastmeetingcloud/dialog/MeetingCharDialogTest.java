/*
 * Checks MeetingCharDialog against the MeetingModel singleton and RoomTalkStandIn. Each test joins
 * room 8001 as "alice" through MeetingRoomJoin, sets an init listener and idles so the model is in
 * the meeting before the dialog is built on a bare AppCompatActivity. The chat_finish button
 * toggles the subtitle. Its label reads meeting_char_finish while a subtitle runs and
 * meeting_char_send otherwise, and RoomTalkStandIn.subtitle() gives the running text or null. The
 * model is released after every test so that no subtitle or listener carries over.
 */
package com.drabefen.fastmeetingcloud.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.standin.RoomTalkStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting subtitle: the dialog starts it with the text and position set, the room (and this
 * client's caption) shows it, and the same button stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingCharDialogTest {

    @After
    public void leaveMeeting() {
        // The model is a process-wide singleton; without this release the next test would start
        // inside the previous meeting.
        MeetingModel.getInstance().release();
    }

    @Test
    public void subtitleStartsAndStopsWithTheSetText() {
        MeetingRoomJoin.join(8001, "alice");
        List<String> captions = new ArrayList<>();
        MeetingModel.getInstance().setInitMeetingListener(productType -> { });
        // Records each caption change as "location:text" when shown and "hidden" otherwise, so the
        // last entry is the newest state; showing text "Welcome to the review" at location 2
        // records "2:Welcome to the review".
        MeetingModel.getInstance().setCaptionCallBack((multiLine, location, show, text, resource, color, size) ->
                captions.add(show ? location + ":" + text : "hidden"));
        MeetingRoomJoin.idle();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeetingCharDialog dialog = new MeetingCharDialog(activity);
        dialog.show();

        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Welcome to the review");
        // Chooses the position that reaches the caption callback as location 2, as the assertion
        // on the last caption shows.
        dialog.findViewById(R.id.bottom).performClick();
        MeetingRoomJoin.idle();
        TextView finish = dialog.findViewById(R.id.chat_finish);
        // The first click starts the subtitle with the entered text; the idle lets the engine and
        // the callbacks run before the checks.
        finish.performClick();
        MeetingRoomJoin.idle();

        assertEquals("Welcome to the review", RoomTalkStandIn.subtitle());
        assertTrue(MeetingModel.getInstance().isMeetingChatStarted());
        assertEquals("2:Welcome to the review", captions.get(captions.size() - 1));
        assertEquals(activity.getString(R.string.meeting_char_finish), finish.getText().toString());

        // The same button now stops the subtitle, clears the engine's text and hides the caption.
        finish.performClick();
        MeetingRoomJoin.idle();

        assertNull(RoomTalkStandIn.subtitle());
        assertFalse(MeetingModel.getInstance().isMeetingChatStarted());
        assertEquals("hidden", captions.get(captions.size() - 1));
        assertEquals(activity.getString(R.string.meeting_char_send), finish.getText().toString());
    }

    @Test
    public void aSubtitleAlreadyShownIsStoppedFromTheDialogWithNoText() {
        MeetingRoomJoin.join(8001, "alice");
        MeetingModel.getInstance().setInitMeetingListener(productType -> { });
        MeetingRoomJoin.idle();
        // Starts a subtitle through the model before any dialog exists, so the dialog must pick up
        // the running state when it is shown.
        MeetingModel.getInstance().startMeetingChat(null, 0, 2, 100L, "Welcome", 0, 0xffffff, 2);
        MeetingRoomJoin.idle();
        assertTrue(MeetingModel.getInstance().isMeetingChatStarted());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeetingCharDialog dialog = new MeetingCharDialog(activity);
        dialog.show();
        MeetingRoomJoin.idle();

        TextView finish = dialog.findViewById(R.id.chat_finish);
        // The label already offers finishing, although nothing was typed into this dialog.
        assertEquals(activity.getString(R.string.meeting_char_finish), finish.getText().toString());
        // A tap through Screens with the text field empty; it still stops the running subtitle
        // rather than being held back by the empty input.
        Screens.touch(finish);
        MeetingRoomJoin.idle();

        assertNull(RoomTalkStandIn.subtitle());
        assertFalse(MeetingModel.getInstance().isMeetingChatStarted());
    }
}
