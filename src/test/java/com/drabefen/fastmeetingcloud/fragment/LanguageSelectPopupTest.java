package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.LanguageSelectPopup;
import com.drabefen.fastmeetingcloud.R;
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
 * which language to hear when it opens, and the More menu's interpretation row changes it; the
 * engine receives the language picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSelectPopupTest {

    @After
    public void leaveMeeting() {
        MeetingModel.getInstance().release();
    }

    private static TranslateLanguage language(String code, String name) {
        TranslateLanguage language = new TranslateLanguage();
        language.code = code;
        language.name = name;
        return language;
    }

    @Test
    public void pickALanguage() {
        InMeeting.join();
        RoomServicesStandIn.offerLanguages(language("en", "English"), language("fr", "French"));
        MeetingActivity meeting = InMeeting.open();
        long me = MeetingSessionManager.getInstance().getLocalUser().getUserId();

        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof VenueLanguageSelectDialog);
        ViewGroup content = (ViewGroup) ((ViewGroup) asked.findViewById(android.R.id.content)).getChildAt(0);
        InMeeting.tap(content.getChildAt(2));
        assertEquals("en", RoomServicesStandIn.receiveLanguage(me));

        InMeeting.tap(meeting.findViewById(R.id.tv_toolbar_more));
        MoreFragment more = InMeeting.panel(meeting, MoreFragment.class);
        InMeeting.tapRow(more.getView(), meeting.getString(R.string.more_interpretation));
        LanguageSelectPopup popup = (LanguageSelectPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView languages = popup.getContentView().findViewById(R.id.language_select_view);
        languages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 1000, 1000);
        InMeeting.tap(languages.getChildAt(1));
        InMeeting.tap(popup.getContentView().findViewById(R.id.btn_confirm));

        assertEquals("fr", RoomServicesStandIn.receiveLanguage(me));
    }
}
