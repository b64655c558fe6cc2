/*
 * Opens the meeting screen the way the join path does, in two steps so that a test can set up the
 * room between them. join brings up the app and SDK, puts the engine in room 8001 and joins alice
 * with attender rights. screen then fires the join dialog's room-entered success from a bare host
 * activity, and builds MeetingActivity from the intent that success starts. Every tap goes through
 * tap, which runs MeetingRoomJoin.idle afterwards, so engine and screen work queued by the click
 * has run before a test asserts.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.SdkInitializer;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.sdk.annotation.FsProcessStep;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The meeting screen as the join path opens it (as MeetingActivityTest does): the engine enters
 * room 8001 ("Weekly") as alice, an attender with the given rights; the join dialog's
 * ENTER_MEETING_ROOM success starts MeetingActivity; a toolbar button opens one of its panels.
 */
final class InMeeting {

    /**
     * Tests elsewhere expect "8001" in the meeting's info and invite text, so they depend on this
     * value.
     */
    static final long ROOM_ID = 8001;

    private InMeeting() {
    }

    /**
     * The engine in the room; what the room's server says before the screen opens goes between
     * this and {@link #open()}.
     */
    static void join(RolePermission... rights) {
        // App init comes before SDK init, and the room is opened in the engine before alice joins
        // it. Rights are granted only once she has joined.
        AppInitializer.init(RuntimeEnvironment.getApplication());
        SdkInitializer.getInstance().init();
        EngineStandIn.openRoom(ROOM_ID, "Weekly", null);
        MeetingRoomJoin.join(ROOM_ID, "alice");
        MeetingRoomStandIn.grant((byte) RoomUserInfo.USERRIGHT_ATTENDER, rights);
    }

    static MeetingActivity open() {
        return screen().get();
    }

    /**
     * The meeting screen with its controller, for a test that closes it as a device does.
     */
    static ActivityController<MeetingActivity> screen() {
        // A bare activity is enough to host the join dialog. It gets the AppCompat theme before
        // the dialog is built, as AppCompat views need one.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // Only the ENTER_MEETING_ROOM step matters here; the null and zero arguments are passed as
        // they stand. The intent this starts is the one read next.
        new LoginManagerDialog(home).onSuccess(FsProcessStep.ENTER_MEETING_ROOM, null, 0L, 0L);
        Intent started = shadowOf(home).getNextStartedActivity();
        // setup takes the screen through create, start and resume. The idle afterwards lets the
        // engine callbacks the screen set off run before the controller is returned.
        ActivityController<MeetingActivity> meeting = Robolectric.buildActivity(MeetingActivity.class, started).setup();
        MeetingRoomJoin.idle();
        return meeting;
    }

    /**
     * Taps a view (a toolbar button, a menu row) and runs what the engine and the screen do.
     */
    static void tap(android.view.View view) {
        view.performClick();
        MeetingRoomJoin.idle();
    }

    /**
     * Opens the toolbar's share menu and taps one of its items.
     */
    static void share(MeetingActivity meeting, int label) {
        tap(meeting.findViewById(com.drabefen.fastmeetingcloud.R.id.tv_toolbar_share));
        // The latest popup is taken to be the share menu that the toolbar tap just showed.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(menu.getContentView(), meeting.getString(label));
    }

    /**
     * Taps the row that shows this label (a row of a panel or a menu), as a finger does: the row
     * must be shown with a height.
     */
    static void tapRow(android.view.View root, String label) {
        android.view.View text = labelled(root, label);
        if (text == null) {
            throw new AssertionError("no row labelled " + label);
        }
        // If the label's own text view is not clickable, the row is taken to be its direct parent;
        // a row that nests the label more deeply is not reached.
        android.view.View row = text.isClickable() ? text : (android.view.View) text.getParent();
        // A hidden row or one with zero height fails the test instead of being clicked, so a
        // layout that hides the row is caught.
        if (!row.isShown() || row.getHeight() == 0) {
            throw new AssertionError("the row " + label + " is not shown");
        }
        tap(row);
    }

    private static android.view.View labelled(android.view.View view, String label) {
        // contentEquals compares characters, so styled text matches as well. The search is
        // depth-first in child order, and the first match wins when a label appears twice.
        if (view instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = labelled(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T panel(MeetingActivity meeting, Class<T> type) {
        // Only the fragments directly in the screen's fragment manager are searched, not child
        // fragments, and the first one of the type is returned.
        for (Fragment fragment : meeting.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not in the meeting screen");
    }
}
