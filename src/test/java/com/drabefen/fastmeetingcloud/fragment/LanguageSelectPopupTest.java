/*
 * Enters a meeting whose room offers English and French, answers the language dialog shown on
 * opening, then changes the choice from the More menu. Each step checks the language code the
 * engine received for the local user. Views are found by the words they show through Screens, and
 * every touch is followed by MeetingRoomJoin.idle. The MeetingModel singleton is released after
 * each test, which ends this meeting.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.drabefen.fastmeetingcloud.LanguageSelectPopup;
import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.dialog.VenueLanguageSelectDialog;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;
import com.drabefen.nativeapi.standin.RoomServicesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Simultaneous interpretation in a room that interprets into English and French: the meeting asks
 * which language to hear when it opens, the More menu's interpretation row marks the one chosen and
 * changes it; the engine receives the language picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSelectPopupTest {

    @After
    public void leaveMeeting() {
        MeetingModel.getInstance().release();
    }

    /**
     * Rows show the name; the engine receives the code.
     */
    private static TranslateLanguage language(String code, String name) {
        TranslateLanguage language = new TranslateLanguage();
        language.code = code;
        language.name = name;
        return language;
    }

    /**
     * A finger on the shown word (a language row, Confirm, a toolbar button, a menu row).
     */
    private static void touch(String words) {
        Screens.touch(Screens.find(words, false));
        MeetingRoomJoin.idle();
    }

    /**
     * Whether the language's row in the top-most list shows the check mark.
     */
    private static boolean marked(String name) {
        // The row is the text's direct parent, and its check mark is the
        // iv_translate_language_select image inside it.
        View row = (View) Screens.find(name, false).getParent();
        return row.findViewById(R.id.iv_translate_language_select).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theLanguageChosenOnEnteringIsMarkedAndMoreChangesIt() {
        InMeeting.join();
        // Languages are offered between join and open, so that the dialog shown on opening already
        // lists them.
        RoomServicesStandIn.offerLanguages(language("en", "English"), language("fr", "French"));
        MeetingActivity meeting = InMeeting.open();
        // The local user's id is read only after the screen is open; it is used as the key for
        // what the engine received.
        long me = MeetingSessionManager.getInstance().getLocalUser().getUserId();

        assertTrue(ShadowDialog.getLatestDialog() instanceof VenueLanguageSelectDialog);
        touch("French");
        touch(meeting.getString(R.string.confirm));
        // The engine gets the code "fr", not the name the user touched.
        assertEquals("fr", RoomServicesStandIn.receiveLanguage(me));

        touch(meeting.getString(R.string.meeting_toolbar_more));
        touch(meeting.getString(R.string.more_interpretation));
        LanguageSelectPopup popup = (LanguageSelectPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The choice made on entering carries over into the More popup's marks.
        assertTrue(marked("French"));
        assertFalse(marked("English"));
        touch("English");
        touch(meeting.getString(R.string.confirm));

        assertEquals("en", RoomServicesStandIn.receiveLanguage(me));
    }
}
