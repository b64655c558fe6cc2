/*
 * Drives the phone-meeting panel of a meeting screen end to end under Robolectric. Each test seeds
 * the phone's contacts through PhoneContactsStandIn, grants READ_CONTACTS and joins with the
 * PHONE_INVITATION right. openPhoneMeeting then reaches the panel through the More menu, syncs,
 * confirms and waits for the list. The phone field holds the panel found last and is what view and
 * row(String) search, so openPhoneMeeting must run before them and again whenever the panel is
 * left. RoomServicesStandIn.phoneCalls() shows which numbers are being called at each step.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.dialog.LocalContactsDialog;
import com.drabefen.fastmeetingcloud.dialog.PhoneCallDialog;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.standin.RoomServicesStandIn;
import com.drabefen.phone.standin.PhoneContactsStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The phone meeting, opened from the More menu: the address book synced from the phone's contacts,
 * one contact dialled into the meeting and hung up, several dialled at once, and one added from
 * the phone's contacts and dialled; a contact's menu edits its name or deletes it, and a contact
 * entered by hand stays listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneMeetingFragmentTest {

    /**
     * Set by openPhoneMeeting and null until then, so view and row(String) throw a
     * NullPointerException if called first.
     */
    private PhoneMeetingFragment phone;

    /**
     * Runs after every test so the MeetingModel singleton does not carry this meeting into the
     * next test.
     */
    @After
    public void leaveMeeting() {
        MeetingModel.getInstance().release();
    }

    private View view(int id) {
        return phone.getView().findViewById(id);
    }

    private View row(String name) {
        return row((RecyclerView) view(R.id.pm_member_list), name);
    }

    /**
     * A RecyclerView creates row views only when laid out, so the list is measured and laid out at
     * a fixed 1000 by 4000 pixels first; only rows that fit that height become children and can be
     * found. The first row whose contacts_staff_name text equals name exactly is returned, and a
     * missing name fails the test with an AssertionError rather than returning null.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.contacts_staff_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Lists filled off the main thread need both the main looper and MeetingRoomJoin to settle, so
     * each of the 20 rounds advances the looper 50 ms, idles MeetingRoomJoin and sleeps 20 ms of
     * real time. That is about 400 ms of real time in all. It waits a fixed count, not for a
     * condition, so a list slower than that is left to fail the assertions that follow.
     */
    private static void waitForLists() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            MeetingRoomJoin.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void syncTheContactsAndDialOneOrSeveral() {
        // Three contacts are seeded, so the synced address book must hold exactly three rows.
        PhoneContactsStandIn.install().add("Bob", "13800000001").add("Carol", "13800000002")
                .add("Dave", "13800000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        InMeeting.join(RolePermission.PHONE_INVITATION);
        MeetingActivity meeting = InMeeting.open();
        openPhoneMeeting(meeting);
        assertEquals(3, ((RecyclerView) view(R.id.pm_member_list)).getAdapter().getItemCount());

        // A tap on a row opens its call menu as the latest dialog, and its call button dials that
        // one contact, so only Carol's number is being called.
        InMeeting.tap(row("Carol"));
        InMeeting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_menu_call));
        assertEquals(Collections.singletonList("13800000002"), RoomServicesStandIn.phoneCalls());
        // The call dialog names the contact being called; hanging up ends every call and dismisses
        // the dialog.
        Dialog calling = ShadowDialog.getLatestDialog();
        assertTrue(calling instanceof PhoneCallDialog);
        assertEquals("Carol", ((TextView) calling.findViewById(R.id.tv_call_out_users)).getText().toString());
        InMeeting.tap(calling.findViewById(R.id.btn_call_out_hangup));
        assertTrue(RoomServicesStandIn.phoneCalls().isEmpty());
        assertFalse(calling.isShowing());

        // The add button shows a popup window whose many-call entry turns the list into selection
        // mode, where taps pick rows instead of opening the menu.
        InMeeting.tap(view(R.id.pm_add));
        InMeeting.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_many_call));
        InMeeting.tap(row("Bob"));
        // With only Bob picked the many-call button stays disabled, so it needs more than one
        // pick; Bob and Dave are then dialled in list order.
        assertFalse(view(R.id.pm_many_call).isEnabled());
        InMeeting.tap(row("Dave"));
        InMeeting.tap(view(R.id.pm_many_call));
        assertEquals(Arrays.asList("13800000001", "13800000003"), RoomServicesStandIn.phoneCalls());
        InMeeting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_out_hangup));
        assertTrue(RoomServicesStandIn.phoneCalls().isEmpty());

        // The add-contact form is reached by position inside the dialog's content view: child 2
        // opens the local contacts picker and child 3 submits and dials.
        InMeeting.tap(view(R.id.pm_add));
        InMeeting.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_add_contacts));
        Dialog add = ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        InMeeting.tap(form.getChildAt(2));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof LocalContactsDialog);
        // The picker loads the phone's contacts asynchronously, so it must settle before Dave's
        // row can be found. Picking him closes the picker, and the submit then dials his number,
        // which shows the pick filled the form.
        waitForLists();
        InMeeting.tap(row(picker.findViewById(R.id.local_member_list), "Dave"));
        assertFalse(picker.isShowing());
        InMeeting.tap(form.getChildAt(3));
        assertEquals(Collections.singletonList("13800000003"), RoomServicesStandIn.phoneCalls());
    }

    @Test
    public void contactsAreEditedAndDeletedAndOnesAddedStayListed() {
        PhoneContactsStandIn.install().add("Bob", "13800000001").add("Carol", "13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        InMeeting.join(RolePermission.PHONE_INVITATION);
        MeetingActivity meeting = InMeeting.open();
        openPhoneMeeting(meeting);

        // Editing reuses the add form: child 0 is the name, child 1 the number, disabled here so
        // only the name can change, and child 3 saves.
        InMeeting.tap(row("Carol"));
        Dialog menu = ShadowDialog.getLatestDialog();
        InMeeting.tap(menu.findViewById(R.id.btn_call_menu_edit));
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(form.getChildAt(1).isEnabled());
        ((EditText) form.getChildAt(0)).setText("Caroline");
        InMeeting.tap(form.getChildAt(3));
        // Saving updates the name shown in the still-open menu as well as the row in the list.
        assertEquals("Caroline", ((TextView) menu.findViewById(R.id.tv_call_menu_name)).getText().toString());
        InMeeting.tap(menu.findViewById(R.id.btn_call_menu_cancel));
        row("Caroline");

        InMeeting.tap(row("Bob"));
        InMeeting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_menu_delete));
        // Deleting Bob leaves one of the two synced contacts.
        assertEquals(1, ((RecyclerView) view(R.id.pm_member_list)).getAdapter().getItemCount());

        InMeeting.tap(view(R.id.pm_add));
        InMeeting.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_add_contacts));
        form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // A fresh add form starts with an empty name after the edit above, so no field carries
        // over between uses of the form.
        assertEquals("", ((EditText) form.getChildAt(0)).getText().toString());
        ((EditText) form.getChildAt(0)).setText("Erin");
        ((EditText) form.getChildAt(1)).setText("13900000009");
        // Submitting a contact entered by hand dials it at once. The list is awaited both before
        // and after hanging up, since the new row arrives asynchronously.
        InMeeting.tap(form.getChildAt(3));
        waitForLists();
        InMeeting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_out_hangup));
        waitForLists();
        row("Erin");

        // Reopening the panel runs sync again, so Erin still being listed means a contact entered
        // by hand survives a resync.
        InMeeting.tap(view(R.id.pm_back));
        openPhoneMeeting(meeting);
        row("Erin");
    }

    /**
     * Opens More from the toolbar, picks the phone-meeting row by its label and stores the panel
     * in phone. It then taps sync, confirms with the dialog's right button and waits, so every
     * caller starts from a freshly synced list.
     */
    private void openPhoneMeeting(MeetingActivity meeting) {
        InMeeting.tap(meeting.findViewById(R.id.tv_toolbar_more));
        MoreFragment more = InMeeting.panel(meeting, MoreFragment.class);
        InMeeting.tapRow(more.getView(), meeting.getString(R.string.more_phone_meeting));
        phone = InMeeting.panel(meeting, PhoneMeetingFragment.class);
        assertTrue(phone.isVisible());
        InMeeting.tap(view(R.id.pm_sync));
        InMeeting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        waitForLists();
    }
}
