/*
 * Exercises the meeting screen's More menu under Robolectric by tapping its entries and the
 * popups, dialogs and chat panel they open, then checking both the screen and the state held by
 * the StandIns server and the room classes. Each test gets a fresh server with room 81001 from
 * startServer, and start must run before any menu step: it logs in and joins through SdkCaller,
 * grants role rights, then builds MobileMeetingActivity from the intent MeetingManager fires. The
 * helpers tap, touch, find, shown and laidOut turn a label into the view a user would reach. stop
 * resets the MeetingManager and MeetingModel singletons and the server for the next test.
 */
package com.bravodex.meetingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.meetingui.activity.MobileMeetingActivity;
import com.bravodex.meetingui.dialog.CallInvitationDialog;
import com.bravodex.meetingui.settings.ReceiveVideoNetTypeDialog;
import com.bravodex.meetingui.settings.SettingsFragmentDialog;
import com.bravodex.meetingui.widget.MeetingAbandonManagerView;
import com.bravodex.meetingui.widget.MeetingMoreMenuView;
import com.bravodex.meetingui.widget.chat.MeetingChatView;
import com.drabefen.fastmeetingcloud.ContactsLoader;
import com.drabefen.fastmeetingcloud.ModelProvider;
import com.drabefen.fastmeetingcloud.Poll;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.fastmeetingcloud.activity.SettingsSteps;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.RoomServicesStandIn;
import com.drabefen.nativeapi.standin.RoomTalkStandIn;
import com.drabefen.phone.standin.PhoneContactsStandIn;
import com.drabefen.sdk.SdkCaller;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;
import com.ixrodor.meeting.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The second meeting UI's More menu, opened from the bottom menu of the screen that
 * MeetingManager.startMeeting opens after the SDK joined room 81001 ("Board room") as alice; each
 * entry is tapped as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingMoreMenuTest {

    /**
     * Started before and stopped after every test; start hands it to SdkCaller before logging in.
     */
    private MeetingServerStandIn server;
    /**
     * Set by start; its lifecycle calls in stop and in the configuration-change test drive the
     * meeting screen.
     */
    private ActivityController<MobileMeetingActivity> controller;
    /**
     * The screen under test; reassigned after a configuration change because the controller may
     * then hold a new instance.
     */
    private MobileMeetingActivity meeting;
    /**
     * Calls heard by Host and HostListener, in order. A CopyOnWriteArrayList, so an add from
     * another thread does not clash with the test's reads; JUnit makes a new test instance, and so
     * a new list, for each test.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Runs before each test; the room is added before any login so that join finds it with its
     * password.
     */
    @Before
    public void startServer() throws Exception {
        server = StandIns.startServer();
        StandIns.addRoom(server, 81001, "Board room", "1234");
    }

    @After
    public void stop() {
        // the screen goes with the test's process: it lets go of the room's events
        if (meeting != null && !meeting.isDestroyed()) {
            // The guard covers a test that failed before start set the screen, and a test that
            // destroyed the screen itself; pause and stop come first because the controller moves
            // through the lifecycle in order.
            controller.pause().stop().destroy();
        }
        // MeetingManager is a singleton shared by every test in the process, so a Host or
        // HostListener set by one test would otherwise reach the next.
        MeetingManager.getInstance().setExternalHolder(null);
        MeetingManager.getInstance().setListener(null);
        // Released after the screen is gone; the server stops last.
        MeetingModel.getInstance().release();
        server.stop();
    }

    /**
     * The host joins alice to the room with the SDK, then starts the meeting UI (neutral or not).
     */
    private void start(boolean neutral, RolePermission... rights) {
        // Points the SDK at this test's server before logging in; join reports its outcome as a
        // list, and anything but a single success ends the test here.
        SdkCaller.setServer(server);
        SdkCaller.login("alice", "secret");
        assertEquals(List.of("success"), SdkCaller.join(new JoinMeetingParam(81001, "alice", "1234")));
        // Rights are varargs, so each test lists exactly the room rights it needs; with none given
        // an empty array is passed.
        MeetingRoomStandIn.grant((byte) RoomUserInfo.USERRIGHT_ATTENDER, rights);
        // A plain activity plays the host app. startMeetingWithNeutral starts the meeting screen
        // from it, and Robolectric only records that start instead of launching it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeetingManager.getInstance().startMeetingWithNeutral(host, new Bundle(), neutral);
        Intent started = shadowOf(host).getNextStartedActivity();
        // Built from the recorded intent so the screen gets the host's extras; visible() attaches
        // the window, which the isShown checks in shown() depend on.
        controller = Robolectric.buildActivity(MobileMeetingActivity.class, started).setup().visible();
        meeting = controller.get();
        // The room's name reaches the title asynchronously; each test waits up to 10 seconds for
        // it before touching any menu.
        Poll.until("the room's name", 10_000,
                () -> "Board room".equals(meeting.topTitleView.getText().toString()));
    }

    private MeetingMoreMenuView openMore() {
        // The menu appears as a PopupWindow, so its view is taken from the application's latest
        // popup rather than from the activity's layout.
        tap(meeting.findViewById(R.id.rl_menu_more));
        return (MeetingMoreMenuView) popup().getContentView();
    }

    /**
     * Taps a view as a user does: after the menus' guards against repeated taps.
     */
    private static void tap(View view) {
        // A click, not a finger: performClick needs no place on screen, so it also reaches views
        // that were never laid out.
        touch(view, false);
    }

    /**
     * The same with a finger at the view's place (finger), or a click on it.
     */
    private static void touch(View view, boolean finger) {
        // Advances the paused main looper by 600 ms, running posted and delayed work due by then
        // and moving its clock; the real sleep moves wall time as well, so a repeat guard that
        // reads either clock sees the last tap as past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the runner can still see it.
            Thread.currentThread().interrupt();
        }
        // Screens.touch hits the view where it sits on screen. performClick skips hit-testing and
        // returns whether a click handler ran, which the assert requires.
        if (finger) {
            Screens.touch(view);
        } else {
            assertTrue(view.performClick());
        }
        Poll.until("the tap's work", 10_000, () -> true);
    }

    /**
     * A finger's touch on the shown word.
     */
    private static void touch(String words) {
        // When the words are not on screen, the assert fails with the words as its message.
        TextView shown = Screens.find(words, false);
        assertNotNull(words, shown);
        touch(shown, true);
    }

    private static PopupWindow popup() {
        // Robolectric's shadow of the application remembers the last PopupWindow shown, whichever
        // view opened it; after a tap that opens no new popup, this is still the older one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The More menu's entry with this text, or null when the menu has none.
     */
    private static View entry(MeetingMoreMenuView menu, String text) {
        Poll.until("the menu", 10_000, () -> true);
        // gv_list is the menu's grid. Laying it out first makes it build its rows, and find
        // returns the whole row, so an entry's mark (tv_more_mark) and its click are reachable
        // from the result.
        return find(laidOut(menu.findViewById(R.id.gv_list)), text);
    }

    /**
     * The view laid out on a 1000 x 2000 screen, so its lists have their rows.
     */
    public static View laidOut(View view) {
        // Measured exactly at 1000 by 2000 pixels and placed at the origin. An adapter view
        // creates its child rows only during layout, so without this step a newly filled list has
        // no children to search.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    /**
     * The view showing this text, or the row (of a grid or a list) holding it; null when none does.
     */
    public static View find(View view, String text) {
        // The text is compared in full: a search for "Bob" does not match "Bobby".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = find(child, text);
                if (found != null) {
                    // Inside a GridView or RecyclerView, the direct child (the row) is returned
                    // instead of the text. As the recursion unwinds, the outermost such list
                    // decides. Example: grid > row > TextView "Chat" yields the row, while a plain
                    // LinearLayout passes the TextView up unchanged.
                    return view instanceof GridView || view instanceof RecyclerView ? child : found;
                }
            }
        }
        // Depth-first, so the first match in child order wins; hidden views are searched too.
        return null;
    }

    /**
     * What a tap on this text reaches where it shows (laid out, with a size): the text itself or
     * the row holding it.
     */
    public static View shown(View view, String text) {
        // Unlike find, a branch ends at any view that is not shown: one that is not visible, has
        // an ancestor that is not visible, or is not attached.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching text with no size was never laid out, and a tap on it could not land, so
            // the test stops here.
            assertTrue(text, view.getWidth() > 0 && view.getHeight() > 0);
            // Climbs to the first clickable ancestor, where a touch on the text would be handled.
            // If no ancestor is clickable, the top view of the hierarchy is returned.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the text at the end of the field, as the keyboard does.
     */
    private static void type(EditText field, String text) {
        // The cursor is moved to the end first, and the text goes in through the Editable. Text
        // watchers therefore see an insertion at the end, not the replacement of the whole text
        // that setText would give.
        field.setSelection(field.length());
        field.getText().insert(field.getSelectionEnd(), text);
    }

    private String text(int id) {
        // Labels are read from resources, so the asserts follow the strings of the current
        // configuration.
        return meeting.getString(id);
    }

    private static RoomUserInfo me() {
        // The local user's entry as the room keeps it; the tests read managerState and
        // audioChannel from it after each step.
        return MeetingRoomStandIn.member(UserManager.getInstance().getLocalUserID());
    }

    /**
     * The test relies on this password popup layout: child 1 is the field, child 2 the message
     * line, and child 3 a button row whose child 1 submits.
     */
    @Test
    public void applyForAndAbandonTheManagerRole() {
        // Set before start so the room holds this manager password when the local user joins.
        RoomServicesStandIn.managerPassword("2468");
        start(false);
        MeetingMoreMenuView menu = openMore();
        TextView manager = menu.findViewById(R.id.tv_apply_manager);
        assertEquals(text(R.string.meetingui_apply_manager), manager.getText().toString());
        // The end-meeting entry is hidden before the role is held and visible after.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_exit_meeting).getVisibility());

        tap(manager);
        ViewGroup password = (ViewGroup) popup().getContentView();
        ((EditText) password.getChildAt(1)).setText("1111");
        tap(((ViewGroup) password.getChildAt(3)).getChildAt(1));
        // A wrong password (1111 against 2468) keeps the popup open with the error text, and
        // managerState stays 0.
        assertEquals(text(R.string.password_error), ((TextView) password.getChildAt(2)).getText().toString());
        assertEquals(0, me().managerState);

        ((EditText) password.getChildAt(1)).setText("2468");
        tap(((ViewGroup) password.getChildAt(3)).getChildAt(1));
        // The right password moves managerState to 2, and the same TextView now offers to abandon
        // the role.
        assertEquals(2, me().managerState);
        assertEquals(text(R.string.meetingui_abandon_manager), manager.getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_exit_meeting).getVisibility());

        tap(manager);
        View abandon = popup().getContentView();
        // Tapping the entry as manager opens a confirmation view instead of the password popup.
        assertTrue(abandon instanceof MeetingAbandonManagerView);
        tap(abandon.findViewById(R.id.tv_confirm));
        assertEquals(0, me().managerState);
        assertEquals(text(R.string.meetingui_apply_manager), manager.getText().toString());
    }

    /**
     * alice applies for the manager role with the room's manager password (2468) from the More
     * menu, which stays open.
     */
    private MeetingMoreMenuView becomeManager() {
        // Uses the same password popup child layout as applyForAndAbandonTheManagerRole; the
        // caller must set the manager password to 2468 before start.
        MeetingMoreMenuView menu = openMore();
        tap(menu.findViewById(R.id.tv_apply_manager));
        ViewGroup password = (ViewGroup) popup().getContentView();
        ((EditText) password.getChildAt(1)).setText("2468");
        tap(((ViewGroup) password.getChildAt(3)).getChildAt(1));
        return menu;
    }

    /**
     * A 320 by 470 dp screen with native graphics, so Screens.touch lands on the word where it is
     * drawn.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aManagerFinishesTheMeeting() {
        RoomServicesStandIn.managerPassword("2468");
        start(false);
        MeetingMoreMenuView menu = becomeManager();

        // Member 7 is in the room when it closes, so the check that members are gone covers
        // another user, not only the local one.
        MeetingRoomStandIn.memberEnters(7, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, false);

        touch(text(R.string.exit_meeting));
        // Leaving is asynchronous; the asserts below run only after the engine reports that it is
        // out of the room.
        Poll.until("the engine leaving the room", 10_000, () -> !EngineStandIn.isInRoom());

        assertTrue(RoomServicesStandIn.roomClosed());
        assertNull(MeetingRoomStandIn.member(7));
        assertTrue(meeting.isFinishing());
        assertFalse(EngineStandIn.isInRoom());
    }

    @Test
    public void aManagerEndsTheMeetingFromTheQuitPopup() {
        RoomServicesStandIn.managerPassword("2468");
        start(false);
        // The More menu is closed before the bottom bar is used.
        tap(becomeManager().findViewById(R.id.im_close));

        tap(meeting.findViewById(R.id.tv_menu_quit));
        View quit = popup().getContentView();
        // The quit popup shows both leaving and closing the room; the close-room row is the one
        // tapped.
        assertNotNull(shown(quit, text(R.string.menu_quit)));
        tap(shown(quit, text(R.string.close_main_room)));
        Poll.until("the engine leaving the room", 10_000, () -> !EngineStandIn.isInRoom());

        assertTrue(RoomServicesStandIn.roomClosed());
        assertTrue(meeting.isFinishing());
        assertFalse(EngineStandIn.isInRoom());
    }

    /**
     * The host's side of the settings: the pages it opens for the meeting UI.
     */
    private class Host extends NullExternalHolder {
        /**
         * Only feedback is recorded; every other page comes from NullExternalHolder. As an inner
         * class, Host can add to the test's heard list.
         */
        @Override
        public void openFeedbackPages(Context context) {
            heard.add("feedback");
        }
    }

    /**
     * In a neutral meeting the share row is absent, and feedback goes to the host's page through
     * Host.
     */
    @Test
    public void settingsOfANeutralMeeting() {
        MeetingManager.getInstance().setExternalHolder(new Host());
        start(true);
        tap(entry(openMore(), text(R.string.meetingui_setting)));
        SettingsFragmentDialog settings = fragment(SettingsFragmentDialog.class);
        View rows = settings.getDialog().getWindow().getDecorView();
        assertNull(shown(rows, text(R.string.share_app)));

        // The receive-video row's label depends on the saved choice, so it is read from its
        // TextView rather than taken as a fixed string.
        tap(shown(rows, ((TextView) rows.findViewById(R.id.tvReceiveVideo)).getText().toString()));
        // The choice dialog sits two fragment managers deep: the settings' first child fragment
        // owns it under the tag receiveDialog.
        ReceiveVideoNetTypeDialog netType = (ReceiveVideoNetTypeDialog) settings.getChildFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("receiveDialog");
        tap(shown(netType.getDialog().getWindow().getDecorView(), text(R.string.receive_video_wifi)));
        // GlobalConfig keeps the choice; the test expects 1 after the wifi option.
        assertEquals(1, GlobalConfig.getInstance().getReceiveVideoNetType());

        tap(shown(rows, text(R.string.feedback_title)));
        assertEquals(List.of("feedback"), heard);

        // the last row is below the screen until the settings are scrolled up
        View highQuality = shown(rows, text(R.string.high_quality_video));
        // getGlobalVisibleRect returns false while no part of the row is on screen.
        assertFalse(highQuality.getGlobalVisibleRect(new Rect()));
        // The parent of rlReceiveVideo is the scrolling container, and 400 is the swipe length
        // handed to SettingsSteps.
        SettingsSteps.swipeUp(rows.findViewById(R.id.rlReceiveVideo).getParent(), 400);
        assertTrue(highQuality.getGlobalVisibleRect(new Rect()));
        // GlobalConfig lives for the whole process, so the toggle is checked against whatever
        // value an earlier test left.
        boolean before = GlobalConfig.getInstance().isHighQualityVideo();
        tap((View) highQuality.getParent());
        assertEquals(!before, GlobalConfig.getInstance().isHighQualityVideo());
    }

    /**
     * The receive-video choice is open when the screen turns, and the settings dialog must survive
     * the change.
     */
    @Test
    public void theSettingsStayWhenTheScreenTurnsWithTheReceiveVideoChoiceOpen() {
        start(false);
        tap(entry(openMore(), text(R.string.meetingui_setting)));
        View rows = fragment(SettingsFragmentDialog.class).getDialog().getWindow().getDecorView();
        tap(shown(rows, ((TextView) rows.findViewById(R.id.tvReceiveVideo)).getText().toString()));

        // "+land" adds landscape to the current qualifiers. configurationChange then applies it to
        // the running activity, recreating the activity unless it handles the change itself.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The controller now holds the activity as it is after the change, so fragment() searches
        // that activity's fragment manager.
        meeting = controller.get();

        assertTrue(fragment(SettingsFragmentDialog.class).getDialog().isShowing());
    }

    /**
     * No external holder is set here (stop cleared any earlier one), so About has no host pages to
     * open.
     */
    @Test
    public void aboutWithoutAHostsPagesShowsNothing() {
        start(false);
        tap(entry(openMore(), text(R.string.meetingui_setting)));
        SettingsFragmentDialog settings = fragment(SettingsFragmentDialog.class);
        // Reads the private listener lists of the room-switch and group-room models by reflection;
        // the counts are taken before the tap so they can be compared after.
        List<?> switchListeners = ReflectionHelpers.getField(
                ModelProvider.getInstance().getModels().getRoomSwitchModel(), "listeners");
        List<?> groupListeners = ReflectionHelpers.getField(
                ModelProvider.getInstance().getModels().getGroupRoomModel(), "listeners");
        int switchBefore = switchListeners.size();
        int groupBefore = groupListeners.size();

        tap(shown(settings.getDialog().getWindow().getDecorView(), text(R.string.about)));

        assertTrue(settings.getDialog().isShowing());
        // Equal counts show that the About tap left no extra listener registered on either model.
        assertEquals(switchBefore, switchListeners.size());
        assertEquals(groupBefore, groupListeners.size());
    }

    /**
     * Searches only the activity's top-level fragments and returns the first one of the type, so
     * nested fragments such as the receive-video dialog are not found here. Fails with the type's
     * simple name.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : meeting.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * The contacts permission is granted before start so the invitation dialog can read the
     * phone's contacts.
     */
    @Test
    public void inviteAPhoneContact() {
        PhoneContactsStandIn.install().add("Bob", "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MeetingManager.getInstance().setExternalHolder(new Host());
        start(false);

        tap(entry(openMore(), text(R.string.meetingui_invite)));
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertTrue(invitation instanceof CallInvitationDialog);
        // the account has not bought the phone invitation service
        assertNotNull(shown(invitation.getWindow().getDecorView(), text(R.string.call_invitation_not_bought)));
        // Contacts appear after the dialog shows, so the test waits for the row instead of
        // searching once.
        Poll.until("the phone's contacts", 10_000, () -> find(invitation.getWindow().getDecorView(), "Bob") != null);
        // Tapping the contact's row opens a second dialog; its Call button is looked up in the
        // newest dialog.
        tap(find(invitation.getWindow().getDecorView(), "Bob"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.call)));

        // The room records each dialed number; exactly one call, to this number, is expected.
        assertEquals(Collections.singletonList("13800000001"), RoomServicesStandIn.phoneCalls());
    }

    /**
     * The words shown on top (Screens.find), once they show.
     */
    public static TextView shownOnTop(String words) {
        // A one-element array lets the lambda keep what it found, because a lambda cannot assign a
        // local variable; the returned view comes from the final, successful check.
        TextView[] shown = new TextView[1];
        Poll.until(words, 10_000, () -> (shown[0] = Screens.find(words, false)) != null);
        return shown[0];
    }

    /**
     * The contact is already in the phone book, so the first save must not add it twice; a new
     * number typed in then adds a second invited row.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewContactIsFilledInFromThePhonesContacts() throws Exception {
        PhoneContactsStandIn.install().add("Bob", "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The phone invitation service is bought here, unlike in inviteAPhoneContact.
        RoomServicesStandIn.buy(RoomUserInfo.BUYSERVER_TELPHONEINVITE);
        MeetingManager.getInstance().setExternalHolder(new Host());
        start(false);
        tap(entry(openMore(), text(R.string.meetingui_invite)));
        // Kept from the invitation dialog so its rows can be counted after the forms opened above
        // it close.
        RecyclerView invited = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Each label is waited for with shownOnTop before it is touched, because each step opens a
        // new layer on top.
        Screens.touch(shownOnTop(text(R.string.add)));
        Screens.touch(shownOnTop(text(R.string.add_contacts)));
        Screens.touch(shownOnTop(text(R.string.meetingui_label_phone_contacts)));
        View[] bob = new View[1];
        // Contacts load asynchronously; the row is kept in bob[0] for the touch that follows.
        Poll.until("the phone's contacts", 10_000,
                () -> (bob[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bob")) != null);
        Screens.touch(bob[0]);
        Poll.until("the pick", 10_000, () -> true);

        // Picking the contact fills the new-contact form's name and phone fields.
        assertEquals("Bob", Screens.find(text(R.string.name), true).getText().toString());
        assertEquals("13800000001", Screens.find(text(R.string.user_phone), true).getText().toString());

        // Bob is in the phone book already: Save adds no second Bob (the book is written off the main thread)
        Screens.touch(shownOnTop(text(R.string.save)));
        // The half-second real sleep gives the off-main-thread write time to run before the form
        // is polled.
        Thread.sleep(500);
        Poll.until("the form closed", 10_000, () -> Screens.find(text(R.string.save), false) == null);
        // A screenshot is written to target/invitation-after-save.png, relative to the working
        // directory.
        Screens.save(new File("target/invitation-after-save.png"));
        // There is still one contact in the book and one invited row, so saving the picked contact
        // added no copy.
        assertEquals(1, ContactsLoader.readContacts(meeting).size());
        assertEquals(1, invited.getAdapter().getItemCount());

        // a number the book does not hold is added
        Screens.touch(shownOnTop(text(R.string.add)));
        Screens.touch(shownOnTop(text(R.string.add_contacts)));
        TextView save = shownOnTop(text(R.string.save));
        // The save button is found before typing; the number is typed at the end of the phone
        // field.
        type((EditText) Screens.find(text(R.string.user_phone), true), "5550101");
        Screens.touch(save);
        // The new number shows as a second invited row once the save finishes.
        Poll.until("the new contact listed", 10_000, () -> invited.getAdapter().getItemCount() == 2);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatWithTheRoomAndTheUnreadMark() {
        // Both chat rights are granted, so a message to the room and a private message can both be
        // sent.
        start(false, RolePermission.OPERATE_PUBLIC_CHAT, RolePermission.OPERATE_PRIVATE_CHAT);
        MeetingRoomStandIn.memberEnters(7, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, false);
        // Member 7's message to 0 goes to the room; the More button's mark shows while the message
        // is unread.
        RoomTalkStandIn.memberSays(7, 0, "hi all");
        Poll.until("the mark", 10_000,
                () -> meeting.findViewById(R.id.tv_menu_more_mark).getVisibility() == View.VISIBLE);
        MeetingMoreMenuView menu = openMore();
        assertNull(entry(menu, text(R.string.meetingui_invite)));
        View chatEntry = entry(menu, text(R.string.meetingui_chat));
        // The chat row's own mark counts the single unread message.
        assertEquals("1", ((TextView) chatEntry.findViewById(R.id.tv_more_mark)).getText().toString());

        // A finger touch on the row; the menu hides as the chat opens in its own popup.
        touch(chatEntry, true);
        assertFalse(menu.isShown());
        MeetingChatView chat = (MeetingChatView) popup().getContentView();
        assertNotNull(find(laidOut(chat), "hi all"));
        EditText input = chat.findViewById(R.id.et_input);
        type(input, "hello");
        tap(chat.findViewById(R.id.tv_send));
        // "@" opens the member list, and tapping member 7 there addresses the next message to that
        // member.
        type(input, "@");
        tap(find(laidOut(chat.findViewById(R.id.rv_chat_attender)), "bob"));
        type(input, "just you");
        tap(chat.findViewById(R.id.tv_send));

        List<ChatMsgInfo> sent = RoomTalkStandIn.delivered();
        // The last two delivered messages are checked in order: "hello" to 0, the room, then "just
        // you" to member 7.
        assertEquals("hello", new String(sent.get(sent.size() - 2).msg, StandardCharsets.UTF_8));
        assertEquals(0, sent.get(sent.size() - 2).dstUserId);
        assertEquals("just you", new String(sent.get(sent.size() - 1).msg, StandardCharsets.UTF_8));
        assertEquals(7, sent.get(sent.size() - 1).dstUserId);
        // Reading the chat clears the More button's mark.
        assertEquals(View.INVISIBLE, meeting.findViewById(R.id.tv_menu_more_mark).getVisibility());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withOnlyPrivateChatTheAtSignPicksTheMember() {
        // With private chat alone, the "@" picker still lists the members and the message goes to
        // member 7 only.
        start(false, RolePermission.OPERATE_PRIVATE_CHAT);
        MeetingRoomStandIn.memberEnters(7, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, false);
        MeetingChatView chat = openChat();
        EditText input = chat.findViewById(R.id.et_input);
        type(input, "@");
        tap(find(laidOut(chat.findViewById(R.id.rv_chat_attender)), "bob"));
        type(input, "just you");
        tap(chat.findViewById(R.id.tv_send));

        List<ChatMsgInfo> sent = RoomTalkStandIn.delivered();
        assertEquals("just you", new String(sent.get(sent.size() - 1).msg, StandardCharsets.UTF_8));
        assertEquals(7, sent.get(sent.size() - 1).dstUserId);
    }

    /**
     * Messages from one meeting must not show again after leaving and joining again in the same
     * process.
     */
    @Test
    public void theNextMeetingsChatHasNoneOfTheLastOnesMessages() {
        start(false, RolePermission.OPERATE_PUBLIC_CHAT);
        MeetingRoomStandIn.memberEnters(7, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, false);
        RoomTalkStandIn.memberSays(7, 0, "hi all");
        MeetingChatView chat = openChat();
        Poll.until("the message", 10_000, () -> find(laidOut(chat), "hi all") != null);
        // The chat popup is dismissed so the quit button and its popup can be reached.
        popup().dismiss();
        tap(meeting.findViewById(R.id.tv_menu_quit));
        tap(shown(popup().getContentView(), text(R.string.menu_quit)));
        // Destroyed by hand so the second start builds a new screen; stop then deals with that
        // second screen.
        controller.pause().stop().destroy();

        // A second login and join on the same server and room.
        start(false, RolePermission.OPERATE_PUBLIC_CHAT);
        assertNull(find(laidOut(openChat()), "hi all"));
    }

    /**
     * Goes through the More menu each time, because the chat entry is reached only from there.
     */
    private MeetingChatView openChat() {
        tap(entry(openMore(), text(R.string.meetingui_chat)));
        return (MeetingChatView) popup().getContentView();
    }

    @Test
    public void aManagerCopiesAndRecallsAMessage() {
        RoomServicesStandIn.managerPassword("2468");
        start(false, RolePermission.OPERATE_PUBLIC_CHAT);
        // The manager role is taken and the More menu is closed before the message arrives.
        tap(becomeManager().findViewById(R.id.im_close));
        MeetingRoomStandIn.memberEnters(7, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, false);
        RoomTalkStandIn.memberSays(7, 0, "hi all");
        MeetingChatView chat = openChat();
        View message = find(laidOut(chat), "hi all");

        // A long press opens a popup of message actions, and Copy puts the message text on the
        // clipboard.
        longPress(message);
        tap(shown(popup().getContentView(), text(R.string.copy)));
        ClipboardManager clipboard = (ClipboardManager) meeting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi all", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress(message);
        // Recalling replaces the message with the recalled notice once the room answers.
        tap(shown(popup().getContentView(), text(R.string.relocate)));
        Poll.until("the message recalled", 10_000,
                () -> find(laidOut(chat), meeting.getString(R.string.meetingui_chat_recalled)) != null);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEmotionPanelsDeleteKeyDeletesBeforeTheCursor() {
        start(false, RolePermission.OPERATE_PUBLIC_CHAT);
        MeetingChatView chat = openChat();
        EditText input = chat.findViewById(R.id.et_input);
        type(input, "hi");
        // the first touch brings the keyboard (whose height the panel takes), the second the panel
        touch(text(R.string.meetingui_label_emotion));
        touch(text(R.string.meetingui_label_emotion));
        // The first item of the expression grid is inserted at the cursor as the token [SMILE].
        touch(((RecyclerView) chat.findViewById(R.id.rl_chat_expression)).getChildAt(0), true);
        assertEquals("hi[SMILE]", input.getText().toString());

        // Delete first removes the whole token before the cursor, then single characters:
        // "hi[SMILE]" becomes "hi", then "h".
        touch(text(R.string.delete));
        assertEquals("hi", input.getText().toString());
        touch(text(R.string.delete));
        assertEquals("h", input.getText().toString());
    }

    private static void longPress(View view) {
        // performLongClick is true only when a listener handled the press; idling then runs the
        // posted popup work.
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Quick messages are stored by the chat model and read back when the chat opens again.
     */
    @Test
    public void quickMessagesAreKeptInTheDatabase() {
        start(false, RolePermission.OPERATE_PUBLIC_CHAT);
        MeetingChatView chat = openChat();
        tap(chat.findViewById(R.id.imgQuickMessage));
        tap(chat.findViewById(R.id.tvCustomMsg));
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.et_custom_quick_message)).setText("On my way");
        tap(custom.findViewById(R.id.tv_custom_quick_message_save));
        // The custom dialog closes once the save is done.
        Poll.until("the quick message saved", 10_000, () -> !custom.isShowing());
        tap(chat.findViewById(R.id.im_close));

        MeetingChatView again = openChat();
        tap(again.findViewById(R.id.imgQuickMessage));
        View list = again.findViewById(R.id.quickMessageView);
        // Each row shows an index, two spaces and the text, so the first saved message reads "1
        // On my way".
        Poll.until("the saved quick message", 10_000, () -> find(laidOut(list), "1  On my way") != null);
        // Tapping the row copies its text into the input.
        tap(find(list, "1  On my way"));
        assertEquals("On my way", ((EditText) again.findViewById(R.id.et_input)).getText().toString());

        tap(find(list, "1  On my way").findViewById(R.id.tvDelete));
        List<String> saved = new CopyOnWriteArrayList<>();
        // Each check asks the chat model again. The callback replaces saved with the stored
        // contents followed by a "read" marker, so a list holding only "read" means a finished
        // read found no quick messages.
        Poll.until("the quick message deleted", 10_000, () -> {
            ModelProvider.getInstance().getModels().getChatModel().getQuickMessages((messages, error, message) -> {
                saved.clear();
                messages.forEach(quick -> saved.add(quick.getContent()));
                saved.add("read");
            });
            return saved.equals(List.of("read"));
        });
    }

    /**
     * Both deletes are clicked directly, without tap's waits, so the second starts before the
     * first is answered; both rows must still go.
     */
    @Test
    public void twoQuickMessagesDeletedInQuickSuccessionAreBothGone() {
        start(false, RolePermission.OPERATE_PUBLIC_CHAT);
        MeetingChatView chat = openChat();
        tap(chat.findViewById(R.id.imgQuickMessage));
        for (String words : List.of("On my way", "Call me")) {
            tap(chat.findViewById(R.id.tvCustomMsg));
            Dialog custom = ShadowDialog.getLatestDialog();
            ((EditText) custom.findViewById(R.id.et_custom_quick_message)).setText(words);
            tap(custom.findViewById(R.id.tv_custom_quick_message_save));
            Poll.until("the quick message saved", 10_000, () -> !custom.isShowing());
        }
        tap(chat.findViewById(R.id.im_close));

        MeetingChatView again = openChat();
        tap(again.findViewById(R.id.imgQuickMessage));
        View list = again.findViewById(R.id.quickMessageView);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Layout is repeated on each check so the RecyclerView builds rows for messages as they
        // arrive.
        Poll.until("the saved quick messages", 10_000, () -> {
            laidOut(list);
            return rows.getChildCount() == 2;
        });
        // the second delete is tapped before the first one's answer comes
        assertTrue(rows.getChildAt(0).findViewById(R.id.tvDelete).performClick());
        assertTrue(rows.getChildAt(1).findViewById(R.id.tvDelete).performClick());

        Poll.until("both quick messages deleted", 10_000, () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applyToSpeakWaitsForTheChair() {
        // Only the right to apply for one's own audio is granted, so the mic button offers to
        // apply rather than to speak.
        start(false, RolePermission.APPLY_BROADCAST_OWN_AUDIO);
        TextView mic = meeting.findViewById(R.id.tv_menu_mic);
        assertEquals(text(R.string.meetingui_select_apply_for), mic.getText().toString());

        touch(mic, true);
        // Applying puts the local user's audio channel into the waiting state, and the button's
        // label changes to meetingui_select_give_apply.
        Poll.until("the request", 10_000, () -> me().audioChannel.state == RoomUserInfo.STATE_WAITING
                && text(R.string.meetingui_select_give_apply).equals(mic.getText().toString()));

        // The chair accepts the local user's audio request, and the button then offers to mute.
        MeetingRoomStandIn.chairAnswers(me().dwUserID, "audio", true);
        Poll.until("the mic opened", 10_000, () -> text(R.string.meetingui_mute).equals(mic.getText().toString()));
    }

    @Test
    public void cloudRecordingIsNotOfferedUnbought() {
        // The recording right alone is not enough: without the bought service, no start entry
        // shows.
        start(false, RolePermission.SERVER_RECORD);

        assertNull(entry(openMore(), text(R.string.meetingui_cloud_recording_start)));
    }

    @Test
    public void cloudRecordingWhenBought() {
        RoomServicesStandIn.buy(RoomUserInfo.BUYSERVER_RECODE);
        start(false, RolePermission.SERVER_RECORD);
        MeetingMoreMenuView menu = openMore();

        tap(entry(menu, text(R.string.meetingui_cloud_recording_start)));
        // Starting sets the room's record value to 2. Stopping asks for confirmation through
        // tvSure, then sets the value to 0.
        assertEquals(2, RoomServicesStandIn.roomRecord());
        tap(entry(menu, text(R.string.meetingui_cloud_recording_stop)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        assertEquals(0, RoomServicesStandIn.roomRecord());
        // The same menu stays open and shows the start entry again.
        assertNotNull(entry(menu, text(R.string.meetingui_cloud_recording_start)));
    }

    @Test
    public void watermarkOnAndOff() {
        // Each tap flips the room's watermark and the entry's label with it, so the second tap
        // looks the entry up by its off label.
        start(false, RolePermission.CONFIG_WATER_MARK);
        MeetingMoreMenuView menu = openMore();

        tap(entry(menu, text(R.string.hst_open_interface_watermark)));
        assertTrue(RoomServicesStandIn.waterMark());
        tap(entry(menu, text(R.string.hst_off_interface_watermark)));
        assertFalse(RoomServicesStandIn.waterMark());
    }

    /**
     * The host's listener, as in the README: it shows the meeting's vote for the local user.
     */
    private class HostListener implements MeetingListener {
        /**
         * The dialog shown for the vote, kept so the test can check that it is showing.
         */
        Dialog vote;

        /**
         * A blank view here and false below: the meeting info page plays no part in these tests.
         */
        @Override
        public View onGetMeetingInfoWebView(Context context, long roomId) {
            return new View(context);
        }

        @Override
        public boolean onIsShowMeetingInfoWebView() {
            return false;
        }

        @Override
        public void onMeetingEnd() {
        }

        @Override
        public void onMeetingStart() {
        }

        @Override
        public Dialog onShowVoteDialog(Context context, long userId, String nickName) {
            // Records the user id and nickname it was asked for, then shows its own dialog and
            // returns it.
            heard.add("vote " + userId + " " + nickName);
            vote = new Dialog(context);
            vote.show();
            return vote;
        }
    }

    @Test
    public void voteThroughTheHostsListener() {
        // New vote is enabled before start by reading the client config, setting the flag and
        // writing the config back.
        ClientConfig config = ConfConfig.getInstance().readClientConfig();
        config.config.isEnableNewVote = 1;
        ConfConfig.getInstance().writeClientConfig(config);
        HostListener host = new HostListener();
        MeetingManager.getInstance().setListener(host);
        start(false);

        tap(entry(openMore(), text(R.string.meetingui_vote)));

        // Exactly one vote call, for the local user by id and name.
        assertEquals(List.of("vote " + UserManager.getInstance().getLocalUserID() + " alice"), heard);
        assertTrue(host.vote.isShowing());
    }

    @Test
    public void previewTheLocalVideo() {
        // The permission and one camera are set up before start so the preview can open the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        start(false);
        MeetingMoreMenuView menu = openMore();

        tap(entry(menu, text(R.string.meetingui_video_open_start)));
        assertTrue(CameraDeviceController.getInstance().isOpened());
        // The preview bar's close control shows while the camera is open.
        assertTrue(meeting.findViewById(R.id.ll_close).isShown());

        tap(entry(menu, text(R.string.meetingui_video_open_stop)));
        assertFalse(CameraDeviceController.getInstance().isOpened());
        assertFalse(meeting.findViewById(R.id.ll_close).isShown());
    }

    @Test
    public void aCameraRefusedForGoodOffersItsSettingsForThePreview() {
        start(false);
        // a preview an earlier test of this process left on
        VideoModel.getInstance().closePreviewLocalVideo();
        tap(entry(openMore(), text(R.string.meetingui_video_open_start)));

        // the user refuses the camera and asks not to be asked again
        Intent request = shadowOf(meeting).getNextStartedActivityForResult().intent;
        shadowOf(meeting).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        Poll.until("the answer", 10_000, () -> true);

        // The denial brings up a popup that offers the app's settings page.
        View offer = popup().getContentView();
        assertEquals(text(R.string.meetingui_no_camera_permission),
                ((TextView) offer.findViewById(R.id.tv_popup_title)).getText().toString());
        tap(offer.findViewById(R.id.tv_popup_confirm));
        // Confirming opens the system's application details settings, and the camera stays closed.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(meeting).getNextStartedActivity().getAction());
        assertFalse(CameraDeviceController.getInstance().isOpened());
    }

    @Test
    public void closeThePreviewBar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        start(false);
        tap(entry(openMore(), text(R.string.meetingui_video_open_start)));
        // The More menu is closed so the preview bar's text can be tapped on the screen.
        tap(popup().getContentView().findViewById(R.id.im_close));

        tap(shown(meeting.getWindow().getDecorView(), text(R.string.close_preview)));

        assertFalse(meeting.findViewById(R.id.ll_close).isShown());
        // Closing the bar hides it but leaves the camera open.
        assertTrue(CameraDeviceController.getInstance().isOpened());
    }

    @Test
    public void changeTheLayout() {
        start(false, RolePermission.BROADCAST_OTHERS_VIDEO);
        tap(entry(openMore(), text(R.string.meetingui_change_layout)));

        tap(find(popup().getContentView(), "Video"));

        // The room's window state arrives asynchronously and may be null until then.
        Poll.until("the room's layout", 10_000, () -> MeetingModel.getInstance().getRoomWndState() != null
                && MeetingModel.getInstance().getRoomWndState().layoutType == RoomWndState.LAYOUT_VIDEO);
        // The split area's style matches the video count in the meeting settings.
        assertEquals(MeetingModel.getInstance().getMeetingSettings().videoNumber,
                MeetingModel.getInstance().getRoomWndState().splitArea.style);

        // the room is told that the data shows full screen
        tap(entry(openMore(), text(R.string.meetingui_change_layout)));
        tap(find(popup().getContentView(), "Datafull"));
        Poll.until("the room's full screen", 10_000,
                () -> MeetingModel.getInstance().getRoomWndState().layoutType == RoomWndState.LAYOUT_DATA);
        // Showing the data full screen puts exactly one id in the full area's id set.
        assertEquals(1, MeetingModel.getInstance().getRoomWndState().fullArea.idSet.length);
    }
}
