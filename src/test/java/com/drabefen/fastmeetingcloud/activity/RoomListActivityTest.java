/*
 * Exercises the logged-in home screen against a server started before each test, with room
 * endpoints installed on it, and stopped after it. Each test seeds rooms, accounts, schedules or
 * contacts on the server, logs in through HomeSteps, taps views and then waits with
 * HomeSteps.until, because lists, dialogs and started screens appear asynchronously. Private
 * helpers find the visible tab fragment, wait for a list to reach an exact row count, check that a
 * text is really laid out, take the next started intent and work the row menus of the own-room
 * list. Screens the home starts are built from those captured intents with Robolectric.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.ProductRemindDialog;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.fragment.ContactFragment;
import com.drabefen.fastmeetingcloud.fragment.NewMeetingFragment;
import com.drabefen.fastmeetingcloud.fragment.SettingFragment;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.OnlineStandIn;
import com.drabefen.standin.server.ContactEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.OpenApiEndpoints;
import com.drabefen.standin.server.RoomEndpoints;
import com.drabefen.standin.server.ScheduleEndpoints;
import com.drabefen.standin.server.StandIns;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen after logging in: its tabs, the room list (refresh, load more, tap to join),
 * the user's own rooms (delete, edit, share), rejoining after a crash, an instant meeting,
 * searching the rooms, creating a room, a device switch of the settings tab as the meeting reads
 * it, the product expiry reminder, and the notice of the account logged in on another device.
 * The screen is tall enough for the list to show rows under the stacked controls of the plain
 * layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RoomListActivityTest {

    /**
     * Fresh for each test. The tests seed it before logging in and read it back afterwards to see
     * what the app changed.
     */
    private MeetingServerStandIn server;
    private RoomEndpoints rooms;

    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        // Every test gets the room endpoints because the meeting tab loads the room list as soon
        // as the home opens. The tests seed and inspect rooms through this field.
        rooms = RoomEndpoints.install(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the first fragment of the activity's manager that is visible, or null when none is.
     * An instanceof check on the result then simply fails instead of throwing.
     */
    private static Fragment shown(RoomListActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Waits until the adapter holds exactly rows items, so a partly loaded page cannot pass. The
     * wait's message names the count, such as "50 rooms". The view is looked up once and returned
     * for taps or further waits.
     */
    private static RecyclerView roomList(RoomListActivity home, int rows) {
        RecyclerView list = home.findViewById(R.id.rv_cloud_room_list);
        HomeSteps.until(rows + " rooms", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Whether the screen shows the text, laid out with a height. */
    private static boolean shows(android.app.Activity screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        // The search may also return views whose text only contains the string, and views that are
        // attached but not visible.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // A view can exist yet be hidden or not measured. Requiring isShown and a positive
            // height means the text really takes space on screen. An example is the empty-list
            // word placed under the stacked controls, which the tall screen qualifier leaves room
            // for.
            if (view.isShown() && view.getHeight() > 0) {
                return true;
            }
        }
        return false;
    }

    private static Intent started(android.app.Activity from, String what) {
        // Activities start asynchronously, so the shadow is polled for the next one. The
        // one-element array carries the intent out of the lambda. Each call consumes one intent
        // from the shadow's queue, so successive calls see successive starts.
        Intent[] next = new Intent[1];
        HomeSteps.until(what, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void tabsShowTheirScreens() {
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        RadioGroup tabs = home.findViewById(R.id.rg);
        // The meeting tab is shown first. The contacts tab is then reached by clicking its button
        // and the other two by checking the radio group, covering both ways a tab changes.
        assertTrue(shown(home) instanceof NewMeetingFragment);
        HomeSteps.until("the empty room list's word", () -> shows(home, R.string.room_list_empty));

        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_contacts).getVisibility());
        home.findViewById(R.id.bt_contacts).performClick();
        HomeSteps.until("the contacts", () -> shown(home) instanceof ContactFragment);
        tabs.check(R.id.bt_setting);
        HomeSteps.until("the settings", () -> shown(home) instanceof SettingFragment);
        tabs.check(R.id.bt_meeting);
        HomeSteps.until("the meetings", () -> shown(home) instanceof NewMeetingFragment);
    }

    @Test
    public void roomListLoadsMoreAndRefreshes() {
        // Sixty rooms are more than one page. The list first holds exactly 50, and scrolling to
        // the last loaded row, index 49, loads the other 10. One more room added afterwards only
        // appears through the pull-to-refresh, giving 61.
        for (int i = 1; i <= 60; i++) {
            rooms.addRoom(null, "Room " + i, "", 10);
        }
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        RecyclerView list = roomList(home, 50);

        list.scrollToPosition(49);
        roomList(home, 60);

        rooms.addRoom(null, "A new room", "", 10);
        SmartRefreshLayout refresh = home.findViewById(R.id.srl_cloud_room_list);
        refresh.autoRefresh();
        roomList(home, 61);
        // The spinner must also stop once the refreshed page has arrived.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tappingARoomJoinsIt() {
        long roomId = rooms.addRoom(null, "Board room", "", 10);
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        RecyclerView list = roomList(home, 1);

        // The view holder exists only once the list has laid out its first row. Clicking its item
        // view is the tap on the room.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent meeting = started(home, "the meeting screen");
        assertEquals("com.drabefen.fastmeetingcloud.activity.MeetingActivity", meeting.getComponent().getClassName());
        assertEquals(roomId, meeting.getLongExtra("roomId", 0));
    }

    @Test
    public void aMeetingEndedByACrashIsRejoinedOnTheNextVisit() {
        long roomId = rooms.addRoom(null, "Board room", "", 10);
        RoomListActivity first = HomeSteps.logInAndOpenHome(server).get();
        roomList(first, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        // An ordinary tap joins with roomLoginType 0. The rejoin below must use 1 instead.
        assertEquals(0, started(first, "the meeting screen").getIntExtra("roomLoginType", -1));

        // the app ends in the meeting, and is started and logged in again
        EngineStandIn.endProcess();
        // After the process ends inside the meeting, a new login has the home screen start the
        // meeting on its own, without any tap, and the engine ends up in the room.
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();

        Intent rejoin = started(home, "the rejoined meeting");
        assertEquals(roomId, rejoin.getLongExtra("roomId", 0));
        assertEquals(1, rejoin.getIntExtra("roomLoginType", 0));
        assertTrue(EngineStandIn.isInRoom());
    }

    @Test
    public void anInstantMeetingIsCreatedAndJoinedOnlyWithTheRight() {
        ScheduleEndpoints meetings = ScheduleEndpoints.install(server);
        // Alice first holds only "schedule_meeting", so the instant-meeting tap is refused with
        // the no_permission toast and the server records no meeting. Re-adding her with
        // "meeting_now" and logging in again lets the same tap create and join one.
        server.addAccount("alice", "secret", "Alice", "schedule_meeting");
        ActivityController<RoomListActivity> controller = HomeSteps.logInAndOpenHome(server);
        // a device has been up longer than the half second a tap waits after the last one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        controller.get().findViewById(R.id.linear_create_meeting).performClick();
        HomeSteps.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(controller.get().getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(meetings.getInstantMeetings().isEmpty());
        // The first home is torn down so the second login's activity is the only one left to tap
        // and to start screens.
        controller.pause().stop().destroy();

        server.addAccount("alice", "secret", "Alice", "meeting_now");
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        home.findViewById(R.id.linear_create_meeting).performClick();
        Intent meeting = started(home, "the meeting screen");
        assertEquals("com.drabefen.fastmeetingcloud.activity.MeetingActivity", meeting.getComponent().getClassName());
        assertEquals(1, meetings.getInstantMeetings().size());
        // The meeting screen receives the very room id the server recorded for the new instant
        // meeting.
        assertEquals(meetings.getInstantMeetings().get(0).get("roomId"), meeting.getLongExtra("roomId", 0));
        assertTrue(EngineStandIn.isInRoom());
    }

    @Test
    public void searchShowsMatchesNoneOrAll() {
        // Two of the three names contain "board" only with a capital B, so the two matches show
        // that searching ignores case and matches part of a name. "attic" matches nothing and must
        // show the no-room text. An empty field must list all three again and hide that text.
        rooms.addRoom(null, "Board room", "", 10);
        rooms.addRoom(null, "Kitchen", "", 10);
        rooms.addRoom(null, "Boardwalk", "", 10);
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        roomList(home, 3);

        home.findViewById(R.id.tv_search).performClick();
        // The search screen is started by the home screen, so it is built from the captured
        // intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(home, "the search"))
                .setup().get();
        RecyclerView results = search.findViewById(R.id.rv_meeting_room);
        EditText field = ((SearchView) search.findViewById(R.id.et_search)).getEditView();

        field.setText("board");
        HomeSteps.until("two matches", () -> results.getAdapter().getItemCount() == 2);
        field.setText("attic");
        HomeSteps.until("no match", () -> results.getAdapter().getItemCount() == 0);
        assertTrue(shows(search, R.string.search_no_room));
        field.setText("");
        HomeSteps.until("all rooms", () -> results.getAdapter().getItemCount() == 3);
        assertFalse(shows(search, R.string.search_no_room));
    }

    @Test
    public void createARoomFromHome() {
        ActivityController<RoomListActivity> controller = HomeSteps.logInAndOpenHome(server);
        RoomListActivity home = controller.get();
        home.findViewById(R.id.btn_create_meeting).performClick();
        Intent intent = started(home, "the create screen");
        // The action tells CreateMeetingActivity to open in create mode. The edit test below
        // expects INTENT_EDIT_ROOM for the same screen.
        assertEquals("INTENT_CREATER_ROOM", intent.getAction());
        CreateMeetingActivity create = Robolectric.buildActivity(CreateMeetingActivity.class, intent).setup().get();

        ((EditText) create.findViewById(R.id.et_room_name)).setText("Team room");
        ((EditText) create.findViewById(R.id.et_max_user_count)).setText("8");
        create.findViewById(R.id.btn_save).performClick();
        // The create screen finishes only after the save; the server then holds the room with the
        // typed name and its maximum of 8 users.
        HomeSteps.until("the room saved", create::isFinishing);

        long roomId = rooms.roomId("Team room");
        assertTrue(roomId > 0);
        assertEquals(8, rooms.maxUserCount(roomId));
        // Pausing and resuming the home must reload the room list so the new room shows as its
        // single row.
        controller.pause().resume();
        roomList(home, 1);
    }

    /**
     * The list of the rooms alice made, on the second page of the room list once her user level
     * allows it.
     */
    private static ListView myRooms(RoomListActivity home, int rows) {
        ListView[] list = new ListView[1];
        // the page is there only once the user's level has come
        HomeSteps.until(rows + " own rooms", () -> (list[0] = home.findViewById(R.id.lv_my_room_list)) != null
                && list[0].getAdapter().getCount() == rows + 2);
        return list[0];
    }

    /** Taps a row's menu, then one of its actions. */
    private static void tapAction(ListView list, int position, String action) {
        ListAdapter adapter = list.getAdapter();
        // The room's position is shifted by the list's header views, because the adapter counts
        // them as rows.
        int row = position + list.getHeaderViewsCount();
        ((ViewGroup) adapter.getView(row, null, list)).getChildAt(1).performClick();
        ViewGroup open = (ViewGroup) adapter.getView(row, null, list);
        // Actions are the row's children from index 1 on, matched by their button text. An action
        // that is not there fails the test.
        for (int i = 1; i < open.getChildCount(); i++) {
            if (action.contentEquals(((Button) open.getChildAt(i)).getText())) {
                open.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    @Test
    public void myRoomIsDeletedAfterConfirming() {
        // Alice owns "My room" while "Lobby" has no owner, so her list holds one room. The delete
        // only asks for confirmation: the room is still on the server until the dialog's right
        // button is tapped. After that it is gone and Lobby remains.
        long roomId = rooms.addRoom("alice", "My room", "", 10);
        rooms.addRoom(null, "Lobby", "", 10);
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        ListView list = myRooms(home, 1);

        tapAction(list, 0, "Delete");
        DoubleButtonDialog confirm = (DoubleButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(rooms.hasRoom(roomId));
        confirm.findViewById(R.id.right_button).performClick();
        myRooms(home, 0);
        assertFalse(rooms.hasRoom(roomId));
        assertTrue(rooms.hasRoom(rooms.roomId("Lobby")));
    }

    @Test
    public void myRoomIsEditedAndItsInvitationShared() {
        long roomId = rooms.addRoom("alice", "My room", "", 10);
        ActivityController<RoomListActivity> controller = HomeSteps.logInAndOpenHome(server);
        RoomListActivity home = controller.get();
        ListView list = myRooms(home, 1);

        tapAction(list, 0, "Share");
        Intent chooser = started(home, "the share");
        // Sharing goes through a chooser, whose EXTRA_INTENT wraps the send intent. That intent's
        // text must end with the join link carrying this room's id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/meeting/join?roomId=" + roomId));

        tapAction(list, 0, "Edit");
        Intent intent = started(home, "the edit screen");
        assertEquals("INTENT_EDIT_ROOM", intent.getAction());
        CreateMeetingActivity edit = Robolectric.buildActivity(CreateMeetingActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.et_room_name);
        // The edit screen loads the room asynchronously, so it waits until the stored name has
        // been filled in before changing it.
        HomeSteps.until("the room shown", () -> "My room".contentEquals(name.getText()));
        name.setText("Our room");
        ((EditText) edit.findViewById(R.id.et_max_user_count)).setText("12");
        edit.findViewById(R.id.btn_save).performClick();
        HomeSteps.until("the room saved", edit::isFinishing);

        // The save keeps the room's id while the name and the user limit change.
        assertEquals(roomId, rooms.roomId("Our room"));
        assertEquals(12, rooms.maxUserCount(roomId));
        controller.pause().resume();
        // After resuming, three entries still mean one own room. Item 1 is that room, and it must
        // carry the new name.
        HomeSteps.until("the new name listed", () -> list.getAdapter().getCount() == 3
                && ((MeetingRoomInfo) list.getAdapter().getItem(1)).getRoomName().equals("Our room"));
    }

    @Test
    public void theMicTurnedOffInTheSettingsTabIsOffInTheMeeting() {
        rooms.addRoom(null, "Board room", "", 10);
        // The attender role is given audio and video rights, so the meeting's mic state comes from
        // the setting and not from a missing right.
        MeetingRoomStandIn.grant((byte) RoomUserInfo.USERRIGHT_ATTENDER, RolePermission.AUDIO, RolePermission.VIDEO);
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        SettingFragment settings = HomeSteps.openTab(home, R.id.bt_setting, SettingFragment.class);
        // The mic starts enabled, and tapping its row in the settings tab unchecks the box.
        assertTrue(AccountUtils.isMicEnabled());
        SettingsSteps.tapRow(settings.getView(), R.string.mic_switch);
        assertFalse(((CheckBox) settings.getView().findViewById(R.id.mic_check)).isChecked());

        HomeSteps.openTab(home, R.id.bt_meeting, NewMeetingFragment.class);
        roomList(home, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class,
                started(home, "the meeting screen")).setup().get();
        TextView mic = meeting.findViewById(R.id.tv_toolbar_audio);
        // The toolbar's mic text is empty until the meeting screen has filled it. Only then are
        // its unselected state and its "off" wording checked.
        HomeSteps.until("the meeting", () -> mic.getText().length() > 0);
        assertFalse(mic.isSelected());
        assertEquals(meeting.getString(R.string.meeting_toolbar_mic_off), mic.getText().toString());
    }

    @Test
    public void theSettingsTabOpensForAnAccountWithAnEmptyName() {
        // The account's display name is the empty string, and the settings tab must still open
        // with an empty name title.
        server.addAccount("alice", "secret", "", "schedule_meeting", "meeting_now");
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        SettingFragment settings = HomeSteps.openTab(home, R.id.bt_setting, SettingFragment.class);
        assertEquals("", ((TextView) settings.getView().findViewById(R.id.tw_name_title)).getText().toString());
    }

    @Test
    public void productExpiryIsRemindedOnTheRoomList() {
        // The product ends five days from today. The reminder's text must contain that date in
        // LocalDate's ISO form, for example a day-month pair written as year-month-day.
        rooms.setProductEnd("alice", LocalDate.now().plusDays(5));
        HomeSteps.logInAndOpenHome(server).get();

        HomeSteps.until("the reminder", () -> ShadowDialog.getLatestDialog() instanceof ProductRemindDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(((ProductRemindDialog) reminder).getRemindInfo().toString()
                .contains(LocalDate.now().plusDays(5).toString()));
    }

    @Test
    public void signedInElsewhereIsToldOnTheMeetingTabAndGoesBackToLoginWithoutTheToken() {
        // The presence of the same account being used elsewhere needs alice in a department of the
        // directory and presence enabled on the server. The test waits until she is online before
        // raising it.
        ContactEndpoints directory = ContactEndpoints.install(server);
        directory.addDepartment(1, 0, "Company");
        directory.addUser(1, "alice", "Alice", 1);
        OpenApiEndpoints.install(server).enablePresence();
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        HomeSteps.until("online", OnlineStandIn::isOnline);
        assertTrue(shown(home) instanceof NewMeetingFragment);

        OnlineStandIn.sameAccountLogsInElsewhere();
        HomeSteps.until("the notice", () -> !HomeSteps.dialogsOn(home).isEmpty());
        List<Dialog> notices = HomeSteps.dialogsOn(home);
        // The event must produce exactly one dialog on the home screen, naming the account
        // "alice".
        assertEquals(1, notices.size());
        Dialog notice = notices.get(0);
        assertEquals(home.getString(R.string.account_on_another_device, "alice"),
                ((TextView) notice.findViewById(R.id.content_textview)).getText().toString());

        // Confirming the notice starts the login screen, finishes the home screen and leaves the
        // token empty.
        notice.findViewById(R.id.right_button).performClick();
        assertEquals(AccountLoginActivity.class.getName(), started(home, "the login screen").getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", PlatformConfig.getInstance().getToken());
    }
}
