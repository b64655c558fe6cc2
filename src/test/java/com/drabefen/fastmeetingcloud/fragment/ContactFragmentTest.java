/*
 * Runs the logged-in home screen against a MeetingServerStandIn. Setup builds a directory with
 * departments Company, Sales and Support, users alice, bob, carol and dave, and 150 agents in
 * Support. It then logs in, waits until the app is online, opens the contacts tab and waits until
 * Dave's row is shown. Tests act with clicks and taps on rows found by their shown name. They poll
 * with until() for the asynchronous results, then check the server's directory members,
 * OnlineStandIn's ringing state and the dialogs shown. latestDialog idles the main looper before
 * reading the newest dialog, and the server is stopped after each test.
 */
package com.drabefen.fastmeetingcloud.fragment;

import com.drabefen.fastmeetingcloud.Poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.fastmeetingcloud.activity.AccountLoginActivity;
import com.drabefen.fastmeetingcloud.activity.HomeSteps;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.dialog.CallMenuDialog;
import com.drabefen.fastmeetingcloud.dialog.ContactDialog;
import com.drabefen.fastmeetingcloud.dialog.ContactViewDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.MyCollectionDialog;
import com.drabefen.fastmeetingcloud.dialog.SearchDialog;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.OnlineStandIn;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.standin.server.ContactEndpoints;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.OpenApiEndpoints;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The contacts tab of the home screen after logging in: the company's departments and users
 * (read page by page), favourites, groups, search, calling people into an instant meeting (from
 * a meeting, into its room), and the same account logging in elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    /**
     * Directory ids matching the addUser calls below; the tests compare them with the members the
     * server stores.
     */
    private static final long BOB = 2;
    private static final long CAROL = 3;
    private static final long DAVE = 4;

    private MeetingServerStandIn server;
    private ContactEndpoints directory;
    private RoomListActivity activity;
    private ContactFragment fragment;

    @Before
    public void logInAndOpenContacts() throws Exception {
        server = StandIns.startServer();
        OpenApiEndpoints.install(server).enablePresence();
        directory = ContactEndpoints.install(server);
        // Company gets id 1, and Sales and Support both name it in their second argument; the top
        // of the tab lists those two.
        directory.addDepartment(1, 0, "Company");
        directory.addDepartment(2, 1, "Sales");
        directory.addDepartment(3, 1, "Support");
        // alice is the account that logs in, so the tests expect her to be left out of the lists.
        directory.addUser(1, "alice", "Alice", 1);
        directory.addUser(BOB, "bob", "Bob", 2);
        directory.addUser(CAROL, "carol", "Carol", 2);
        directory.addUser(DAVE, "dave", "Dave", 1);
        // Adds 150 agents with ids 100 to 249 to Support, making 154 users in all, enough to need
        // a second page when the company's users are read.
        for (int i = 0; i < 150; i++) {
            directory.addUser(100 + i, "agent" + i, "Agent " + i, 3);
        }
        activity = HomeSteps.logInAndOpenHome(server).get();
        // after the login the app goes online for calls
        until(OnlineStandIn::isOnline);
        fragment = HomeSteps.openTab(activity, R.id.bt_contacts, ContactFragment.class);
        // Waits until the first directory data has reached the list, so every test starts with
        // rows to find.
        until(() -> row("Dave") != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the engine's looper and the main one until the condition holds; fails after 10 s.
     */
    private static void until(BooleanSupplier condition) {
        // Gives up and fails after 10,000 ms, with "the condition" as the failure label.
        Poll.until("the condition", 10_000, condition);
    }

    private View row(String name) {
        return row(fragment.getView().findViewById(R.id.contactsView), name);
    }

    private static View row(RecyclerView list, String name) {
        list.measure(0, 0);
        // The very tall layout makes every row a child view, so the loop can find any row by name;
        // null means no row shows that name.
        list.layout(0, 0, 1000, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_contact_name);
            // contentEquals compares the characters of any CharSequence, so styled text in the
            // view still matches.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A finger's tap on the view as it lies in the list.
     */
    private static void tapOn(View list, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        // Turns window coordinates into the list's own: the target's position, minus the list's
        // origin, plus half its size. A 200x50 target at (40, 300), in a list at (0, 100), is
        // tapped at (140, 225).
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point, 50 ms apart, are sent to the list itself, so the list's own
        // touch handling decides which child was hit, unlike performClick on the child.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Dialog latestDialog() {
        // Dialogs shown through main-thread posts exist only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSecondLoginOfTheAccountElsewhereIsTakenBackOrLogsOut() {
        OnlineStandIn.sameAccountLogsInElsewhere();
        until(() -> ShadowDialog.getLatestDialog() instanceof DoubleButtonDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog asked = latestDialog();
        // the contacts tab asks; the home screen's notice does not show as well
        assertEquals(List.of(asked), HomeSteps.dialogsOn(activity));
        // The right button takes the session back, which the next wait confirms by the app being
        // online again.
        asked.findViewById(R.id.right_button).performClick();
        until(OnlineStandIn::isOnline);

        OnlineStandIn.sameAccountLogsInElsewhere();
        // Waits for a second dialog that is not the first, since the first one would satisfy a
        // plain type check.
        until(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        // The left button logs out instead.
        latestDialog().findViewById(R.id.left_button).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it read, because each read consumes
        // it.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AccountLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(PlatformConfig.getInstance().isLoginStatus());
        // Logging out clears the login status, opens AccountLoginActivity and finishes the home
        // screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheTopDepartmentAndOpensASubDepartmentWithAllItsUsers() {
        assertNotNull(row("Sales"));
        assertNotNull(row("Support"));
        assertNull("the local user is not listed", row("Alice"));
        // 154 users over two pages, less the local user
        until(() -> InstantMeetingOperation.getInstance().getCompanyUserData().size() == 153);

        row("Support").performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ContactDialog);
        // The title holds the department's user count, 150 agents for Support.
        assertEquals("Support (150)", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        RecyclerView users = dialog.findViewById(R.id.rv_dialog_contacts);
        assertEquals(150, users.getAdapter().getItemCount());
    }

    @Test
    public void aUserAddedToTheFavouritesIsListedThere() {
        row("Dave").performClick();
        Dialog menu = latestDialog();
        assertTrue(menu instanceof CallMenuDialog);
        menu.findViewById(R.id.btn_call_menu_collect).performClick();
        TextView collect = menu.findViewById(R.id.btn_call_menu_collect);
        // The label turns to contact_collected only after the server stores Dave in alice's
        // "Collection" group; a null third argument asks for members without a group name.
        until(() -> activity.getString(R.string.contact_collected).contentEquals(collect.getText()));
        assertEquals(List.of(DAVE), directory.members("alice", "Collection", null));
        menu.dismiss();

        fragment.getView().findViewById(R.id.tv_head_collection).performClick();
        Dialog favourites = latestDialog();
        assertTrue(favourites instanceof MyCollectionDialog);
        assertNotNull(row(favourites.findViewById(R.id.rv_dialog_contacts), "Dave"));
    }

    @Test
    public void aFirstFavouriteShowsAsCollectedThoughTheGroupsDoNotReload() {
        // the connection drops when the groups are read again after the favourites group is made
        MeetingServerStandIn.Handler groups = server.handler("INTERFACE_GROUPS");
        server.addHandler("INTERFACE_GROUPS", (user, p, rest) -> {
            // Only a plain GET of the group list, with no path after it, fails; creating the
            // favourites group and adding Dave still go through.
            if (rest.isEmpty() && "GET".equals(p.get("_method"))) {
                throw new IOException("connection dropped");
            }
            return groups.answer(user, p, rest);
        });
        row("Dave").performClick();
        Dialog menu = latestDialog();
        TextView collect = menu.findViewById(R.id.btn_call_menu_collect);
        collect.performClick();

        // Even without the group reload, the label shows Dave as collected and the server holds
        // him.
        until(() -> activity.getString(R.string.contact_collected).contentEquals(collect.getText()));
        assertEquals(List.of(DAVE), directory.members("alice", "Collection", null));
    }

    @Test
    public void groupsAreMadeRenamedAndDeleted() {
        fragment.getView().findViewById(R.id.tv_head_group).performClick();
        Dialog groups = latestDialog();
        groups.findViewById(R.id.btn_group_new).performClick();
        Dialog editor = latestDialog();
        ((EditText) editor.findViewById(R.id.et_contact_input)).setText("Team");
        RecyclerView users = editor.findViewById(R.id.rv_dialog_contacts);
        // Clicking a row in the editor selects that user; bob and carol are picked for the new
        // group.
        row(users, "Bob").performClick();
        row(users, "Carol").performClick();
        editor.findViewById(R.id.btn_dialog_save).performClick();
        until(() -> List.of(BOB, CAROL).equals(directory.members("alice", "Group", "Team")));

        ListView list = groups.findViewById(R.id.lv_groups);
        until(() -> list.getAdapter().getCount() == 1);
        // Tapped through the list's touch handling rather than performClick on the name view.
        tapOn(list, list.getChildAt(0).findViewById(R.id.tv_group_name));
        Dialog rename = latestDialog();
        RecyclerView members = rename.findViewById(R.id.rv_dialog_contacts);
        // Waits until the editor has loaded the group's two current members, so the change below
        // starts from them.
        until(() -> InstantMeetingOperation.getInstance().getSelectUserData().size() == 2);
        ((EditText) rename.findViewById(R.id.et_contact_input)).setText("Core");
        // Clicking Carol again deselects her, so the renamed group "Core" keeps only Bob.
        row(members, "Carol").performClick();
        rename.findViewById(R.id.btn_dialog_save).performClick();
        until(() -> List.of(BOB).equals(directory.members("alice", "Group", "Core")));

        // getView with no recycled view builds a fresh row for position 0 whose delete button acts
        // on that group.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        // A null member list means no group remains on the server, and the dialog's list is empty.
        until(() -> directory.members("alice", "Group", null) == null && list.getAdapter().getCount() == 0);
    }

    @Test
    public void searchFindsUsersByName() {
        fragment.getView().findViewById(R.id.search_view).performClick();
        Dialog search = latestDialog();
        assertTrue(search instanceof SearchDialog);
        ((EditText) search.findViewById(R.id.et_contact_input)).setText("car");
        RecyclerView found = search.findViewById(R.id.rv_dialog_contacts);
        assertEquals(1, found.getAdapter().getItemCount());
        assertNotNull(row(found, "Carol"));
    }

    @Test
    public void selectedUsersAreCalledIntoAnInstantMeeting() {
        OnlineStandIn.setUserState(BOB, 1);
        // Both get the same state value, so Carol going uncalled comes only from the selection.
        OnlineStandIn.setUserState(CAROL, 1);
        row("Sales").performClick();
        Dialog sales = latestDialog();
        RecyclerView users = sales.findViewById(R.id.rv_dialog_contacts);
        row(users, "Bob").performClick();
        sales.findViewById(R.id.btn_dialog_call).performClick();

        until(() -> OnlineStandIn.ringingAt(BOB) != null);
        assertNull("only the selected user is called", OnlineStandIn.ringingAt(CAROL));
        // The invite code must name a room the server holds a password for.
        assertTrue(server.roomPassword(OnlineStandIn.ringingAt(BOB).getInviteCode()) != null);

        // in the meeting, the More panel's quick call reaches the contacts again
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class, started[0]).setup().get();
        // Gives the local user's role the invitation right, so the More panel shows its
        // online-invite row.
        MeetingRoomStandIn.grant(MeetingRoomStandIn.member(UserManager.getInstance().getLocalUserID()).userRight,
                RolePermission.ONLINE_INVITATION);
        InMeeting.tap(meeting.findViewById(R.id.tv_toolbar_more));
        InMeeting.tapRow(InMeeting.panel(meeting, MoreFragment.class).getView(), meeting.getString(R.string.more_online_invite));
        assertTrue(latestDialog() instanceof ContactViewDialog && latestDialog().isShowing());
    }

    @Test
    public void inAMeetingCallInvitesIntoTheCurrentRoom() {
        OnlineStandIn.setUserState(BOB, 1);
        OnlineStandIn.setUserState(CAROL, 1);
        // Joins with the invitation right already granted, so this meeting's More panel offers the
        // same row.
        InMeeting.join(RolePermission.ONLINE_INVITATION);
        MeetingActivity meeting = InMeeting.open();
        InMeeting.tap(meeting.findViewById(R.id.tv_toolbar_more));
        touch(meeting.getString(R.string.more_online_invite));
        // The contact list opened from the meeting has loaded once its Sales row appears.
        until(() -> Screens.find("Sales", false) != null);
        touch("Sales");
        touch("Bob");
        touch("Carol");
        touch(activity.getString(R.string.call));

        // the two are invited into the room the user is in, who stays there
        until(() -> OnlineStandIn.ringingAt(BOB) != null && OnlineStandIn.ringingAt(CAROL) != null);
        // Both invites carry the current room's id as their code instead of a new meeting.
        assertEquals(InMeeting.ROOM_ID, OnlineStandIn.ringingAt(BOB).getInviteCode());
        assertEquals(InMeeting.ROOM_ID, OnlineStandIn.ringingAt(CAROL).getInviteCode());
        MeetingRoomJoin.idle();
        assertNull("no new meeting screen", shadowOf(meeting).getNextStartedActivity());
        assertTrue(EngineStandIn.isInRoom() && !meeting.isFinishing());
        // No new meeting screen opens, the engine stays in the room, and the current room is still
        // InMeeting.ROOM_ID.
        assertEquals(InMeeting.ROOM_ID, ConfDataContainer.getInstance().getCurrentRoomInfo().dwRoomID);
    }

    /**
     * A finger's tap on the shown words, then what the engine and the screen do.
     */
    private static void touch(String words) {
        TextView shown = Screens.find(words, false);
        // Screens.find returns null when the words are not shown, which fails with those words in
        // the message.
        assertNotNull(words + " shows", shown);
        Screens.touch(shown);
        MeetingRoomJoin.idle();
    }
}
