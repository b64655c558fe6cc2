/*
 * Drives MobileMeetingActivity end to end under Robolectric: each test starts a room server, joins
 * a room through SdkCaller or the app's own join screen, then has MeetingManager.startMeeting open
 * the screen and acts on it through views, popups and dialogs. Room, engine, share and
 * waiting-room state is read and driven through the MeetingRoomStandIn, ShareStandIn,
 * EngineStandIn and WaitingRoomStandIn statics, so assertions check what the room recorded as well
 * as what the screen shows. The fields controller and meeting always hold the screen currently
 * under test, and @After tears down whatever they point to. HostListener records the meeting's
 * start and end callbacks into heard, which tests compare with the exact order expected.
 */
package com.bravodex.meetingui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravodex.meetingui.MeetingListener;
import com.bravodex.meetingui.MeetingManager;
import static com.bravodex.meetingui.MeetingMoreMenuTest.find;
import static com.bravodex.meetingui.MeetingMoreMenuTest.laidOut;
import static com.bravodex.meetingui.MeetingMoreMenuTest.shown;
import static com.bravodex.meetingui.MeetingMoreMenuTest.shownOnTop;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.settings.MeetingSettingsKey;
import com.bravodex.meetingui.widget.MeetQuitView;
import com.bravodex.meetingui.widget.MeetingMoreMenuView;
import com.drabefen.appshell.CloudMeetingApplication;
import com.drabefen.fastmeetingcloud.Poll;
import com.drabefen.fastmeetingcloud.Screens;
import com.drabefen.fastmeetingcloud.SettingsStore;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.activity.HomeSteps;
import com.drabefen.fastmeetingcloud.activity.JoinMeetingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.standin.EngineStandIn;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.ShareStandIn;
import com.drabefen.nativeapi.standin.WaitingRoomStandIn;
import com.drabefen.sdk.SdkCaller;
import com.drabefen.sdk.utils.ShareUtil;
import com.drabefen.sdk.open.pojo.JoinMeetingParam;
import com.drabefen.standin.server.MeetingServerStandIn;
import com.drabefen.standin.server.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The second meeting UI as a host opens it: the SDK joins room 81001 ("Board room") as alice (or
 * the app's own join screen joins a room), then MeetingManager.startMeeting opens
 * MobileMeetingActivity; the user acts through its bottom menu, its pages and its questions.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileMeetingActivityTest {

    private MeetingServerStandIn server;
    private ActivityController<MobileMeetingActivity> controller;
    private MobileMeetingActivity meeting;
    /**
     * Filled by HostListener with "start" and "end" in callback order; a copy-on-write list lets
     * callbacks add entries while a test reads the list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Every room used by a test is added to this server before any join names its id.
        server = StandIns.startServer();
        StandIns.addRoom(server, 81001, "Board room", "1234");
        // Gives attenders audio and video rights, which the mic, camera and chair-request tests
        // need in order to open their channels.
        MeetingRoomStandIn.grant((byte) RoomUserInfo.USERRIGHT_ATTENDER, RolePermission.AUDIO, RolePermission.VIDEO);
        // Set before any join so that the first onMeetingStart is already recorded in heard.
        MeetingManager.getInstance().setListener(new HostListener());
    }

    /**
     * The host joins room 81001 with the SDK as alice and starts the meeting UI.
     */
    private void enter() {
        // The SDK is pointed at this test's server before login; the join then has to report
        // exactly one "success".
        SdkCaller.setServer(server);
        SdkCaller.login("alice", "secret");
        // The password "1234" matches the one given to addRoom for 81001 in @Before.
        assertEquals(List.of("success"), SdkCaller.join(new JoinMeetingParam(81001, "alice", "1234")));
        controller = start("Board room");
        meeting = controller.get();
    }

    @After
    public void stop() {
        // the screen goes with the test's process: it lets go of the engine's requests and the menus
        if (meeting != null && !meeting.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Clears the listener and the shared share, whiteboard-file and model singletons, so the
        // next test starts from no share and no meeting state.
        MeetingManager.getInstance().setListener(null);
        ScreenShareManager.getInstance().stopShare();
        WbFileUtils.clear();
        MeetingModel.getInstance().release();
        server.stop();
    }

    /**
     * The host starts the meeting UI, which shows the room's name once the local user is in.
     */
    private ActivityController<MobileMeetingActivity> start(String title) {
        // startMeeting needs an activity to start from, so a bare AppCompatActivity is built and
        // set up to act as the host app.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeetingManager.getInstance().startMeeting(host, new Bundle());
        // The screen is started by intent, not built directly; the shadow hands back that intent
        // so the screen gets exactly the extras startMeeting put in it.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<MobileMeetingActivity> screen = Robolectric.buildActivity(MobileMeetingActivity.class, started).setup();
        // The title is set only once the local user is in the room, so polling on it makes every
        // caller wait for the join to finish before acting.
        Poll.until("the room's name", 10_000,
                () -> title.equals(screen.get().topTitleView.getText().toString()));
        return screen;
    }

    /**
     * Taps a view as a user does: after the menu's guard against repeated taps (300 ms).
     */
    private void tap(View view) {
        touch(view, false);
    }

    /**
     * The same with a finger at the view's place (finger), or a click on it.
     */
    private void touch(View view, boolean finger) {
        // Advances the main looper by 400 ms and lets 350 ms of real time pass, both longer than
        // the 300 ms guard, so the tap is not dropped as a repeat of the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A finger touch goes through the view's touch handling at its position, while
        // performClick calls its click listener directly without passing through any touch
        // handling.
        if (finger) {
            Screens.touch(view);
        } else {
            view.performClick();
        }
        // The condition is always true, so this returns after Poll's first check; the caller then
        // asserts on whatever the tap changed by that time.
        Poll.until("the tap's work", 10_000, () -> true);
    }

    /**
     * A finger's touch on the shown word, after the menu's guard.
     */
    private void touch(String words) {
        // Looks up the text on the whole screen and fails with the text as message if it is not
        // shown, rather than touching null.
        TextView shown = Screens.find(words, false);
        assertNotNull(words, shown);
        touch(shown, true);
    }

    private static View popupContent() {
        // Returns the content of the most recently opened popup, so it must be called right after
        // the tap that opens the menu or panel being checked.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    /**
     * Each shown text breaks its lines only between words.
     */
    private static void assertWholeWords(View view) {
        // Hidden texts are skipped; children of a hidden group are skipped too, because isShown is
        // false for anything under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            Layout lines = ((TextView) view).getLayout();
            for (int line = 1; line < lines.getLineCount(); line++) {
                assertTrue(text + " is broken inside a word", Character.isWhitespace(text.charAt(lines.getLineStart(line) - 1)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertWholeWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static RoomUserInfo me() {
        // The room's own record of the local user, so tests check channel states as the room sees
        // them rather than as the screen shows them.
        return MeetingRoomStandIn.member(UserManager.getInstance().getLocalUserID());
    }

    /**
     * The menu's texts are laid out as on a device (NATIVE graphics measure the words).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void micAndCameraFromTheMenu() {
        enter();
        View menu = meeting.findViewById(R.id.menu_content_layout);
        assertWholeWords(menu);
        // Kept so the poll below waits for any change in the mic state, whichever way it started.
        byte audioBefore = me().audioChannel.state;

        TextView mic = meeting.findViewById(R.id.tv_menu_mic);
        tap(mic);
        Poll.until("the mic toggled", 10_000, () -> me().audioChannel.state != audioBefore);
        // A mic now in STATE_DONE must show the mute action and any other state the unmute action;
        // the label is polled separately because it can update after the state.
        int micHint = me().audioChannel.state == RoomUserInfo.STATE_DONE ? R.string.meetingui_mute : R.string.meetingui_unmute;
        Poll.until("the mic shown", 10_000, () -> meeting.getString(micHint).equals(mic.getText().toString()));

        TextView camera = meeting.findViewById(R.id.tv_menu_camera);
        tap(camera);
        // Channel 0 of the video channel list is the camera the menu opens; it must reach
        // STATE_DONE and only then is the label expected to read stop video.
        Poll.until("the camera opened", 10_000,
                () -> me().vclmgr.channels.get(0).state == RoomUserInfo.STATE_DONE);
        Poll.until("the camera shown", 10_000,
                () -> meeting.getString(R.string.meetingui_stop_video).equals(camera.getText().toString()));
        // Runs the layout posted by the label changes before the words are checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertWholeWords(menu);
    }

    @Test
    public void theNextMeetingShowsItsTitleAgain() {
        enter();
        // Quitting goes through two taps: the menu's quit item opens the quit panel, and the
        // panel's own quit entry leaves.
        tap(meeting.findViewById(R.id.tv_menu_quit));
        tap(shown(popupContent(), meeting.getString(R.string.menu_quit)));
        // The first screen is fully destroyed before the second meeting starts, so the second
        // screen cannot reuse its title.
        controller.pause().stop().destroy();

        StandIns.addRoom(server, 81002, "Side room", "");
        assertEquals(List.of("success"), SdkCaller.join(new JoinMeetingParam(81002, "alice", "")));
        controller = start("Side room");
        meeting = controller.get();
        // Exactly one end between the two starts proves the quit ended the first meeting and the
        // second one started anew.
        assertEquals(List.of("start", "end", "start"), heard);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsOpenAsTheScreenClosesAreLetGo() {
        enter();
        // Makes the window visible, which finger touches through Screens need in order to reach
        // views.
        controller.visible();
        touch(meeting.getString(R.string.more));
        touch(meeting.getString(R.string.meetingui_setting));
        assertNotNull(Screens.find(meeting.getString(R.string.about), false));
        // the screen closes under the open settings; the next meeting's room switch closes no settings
        controller.pause().stop().destroy();

        StandIns.addRoom(server, 81003, "Lobby room", "");
        WaitingRoomStandIn.hasWaitingRoom(81003);
        assertEquals(List.of("success"), SdkCaller.join(new JoinMeetingParam(81003, "alice", "")));
        // A new host is built because the old screen is gone; the waiting room must still show and
        // admit, proving nothing left from the closed settings breaks the next meeting.
        waitUntilAdmitted(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    @Test
    public void aTapOnThePageHidesAndShowsTheMenus() {
        enter();
        // Each tap toggles both menus: the first hides the bottom menu and the title, the second
        // shows them again.
        tapPage();
        assertFalse(meeting.bottomMenuView.isMenuShown());
        assertEquals(View.GONE, meeting.topTitleView.getVisibility());

        tapPage();
        assertTrue(meeting.bottomMenuView.isMenuShown());
        assertEquals(View.VISIBLE, meeting.topTitleView.getVisibility());
    }

    /**
     * A single tap on the page shown (the tap is confirmed once no second tap follows).
     */
    private void tapPage() {
        ViewPager2 pager = meeting.findViewById(R.id.viewPager);
        // The ViewPager2's first child is its RecyclerView, whose first child is the page
        // currently laid out.
        View page = ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10, 10) form a single tap on the page.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling 800 ms of looper time passes the double-tap timeout, so the tap is confirmed as
        // single and its handling runs before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    @Test
    public void pagesFollowTheMembers() {
        enter();
        ViewPager2 pager = meeting.findViewById(R.id.viewPager);
        View indicator = meeting.findViewById(R.id.ll_tab_layout);
        // Adds members 9002 through 9005, four besides alice, five in all.
        for (long id = 9002; id <= 9005; id++) {
            MeetingRoomStandIn.memberEnters(id, "member" + id, (byte) RoomUserInfo.USERRIGHT_ATTENDER, true);
        }
        // Five members on pages of four need two pages; the tab indicator shows only while there
        // is more than one page.
        Poll.until("two pages of four", 10_000, () -> pager.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertTrue(texts(pager).toString(), texts(pager).contains("member9002"));

        // With 9005 gone four members remain, which fit one page, so the indicator hides.
        MeetingRoomStandIn.memberLeaves(9005);
        Poll.until("one page", 10_000, () -> pager.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, indicator.getVisibility());
    }

    /**
     * The texts the view shows, its children's included.
     */
    private static List<String> texts(View view) {
        // Collects depth first in child order; a TextView's own text is taken and its subtree is
        // not searched further.
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The answer with this text on the question shown over the screen, once it shows.
     */
    private static View answerShown(String text) {
        // A one-element array carries the found view out of the lambda, since the lambda cannot
        // assign a local variable.
        View[] answer = new View[1];
        // Only the latest dialog is searched, and only while it is showing; the answer is stored
        // in the same check that finds it, so the poll ends exactly when it is found.
        Poll.until(text, 10_000, () -> {
            Dialog question = ShadowDialog.getLatestDialog();
            return question != null && question.isShowing()
                    && (answer[0] = find(question.getWindow().getDecorView(), text)) != null;
        });
        return answer[0];
    }

    @Test
    public void theChairsRequestsAreAskedAndAnswered() {
        enter();
        // The chair's video request must show as a question while the camera stays closed, so the
        // request alone opens nothing.
        MeetingRoomStandIn.chairAsksForVideo();
        View openVideo = answerShown(meeting.getString(R.string.meetingui_turn_on_video));
        assertEquals(RoomUserInfo.STATE_NONE, me().vclmgr.channels.get(0).state);

        tap(openVideo);
        Poll.until("the camera opened", 10_000,
                () -> me().vclmgr.channels.get(0).state == RoomUserInfo.STATE_DONE);
        // The room records the tapped answer as TRUE for video.
        assertEquals(Boolean.TRUE, MeetingRoomStandIn.answer("video"));

        MeetingRoomStandIn.chairAsksForAudio();
        // Keeping the mic muted must be sent as FALSE, leave the audio channel at STATE_NONE and
        // keep the menu from offering the mute action.
        tap(answerShown(meeting.getString(R.string.meetingui_keep_mute)));
        Poll.until("the refusal", 10_000, () -> Boolean.FALSE.equals(MeetingRoomStandIn.answer("audio")));
        assertEquals(RoomUserInfo.STATE_NONE, me().audioChannel.state);
        assertNotEquals(meeting.getString(R.string.meetingui_mute),
                ((TextView) meeting.findViewById(R.id.tv_menu_mic)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theChairsRollCallIsSignedInUntilItStops() {
        enter();
        controller.visible();
        MeetingRoomStandIn.chairStartsRollCall("4711", 30);
        // The sign-in button is looked up on the topmost window and touched, since the roll call
        // shows above the meeting screen.
        Screens.touch(shownOnTop(meeting.getString(R.string.sign_in)));

        shownOnTop(meeting.getString(R.string.meetingui_sign_succeed));
        // Exactly one signed-in user, the local one, must be recorded by the room after the
        // success message appears.
        assertEquals(List.of(UserManager.getInstance().getLocalUserID()), MeetingRoomStandIn.signedIn());
        MeetingRoomStandIn.chairStopsRollCall();
        // Stopping the roll call must close its leftover window, whose acknowledge button is gone
        // after that.
        Poll.until("the sign-in gone", 10_000, () -> Screens.find(meeting.getString(R.string.meetingui_i_see), false) == null);
    }

    /**
     * The device switches to Wi-Fi or mobile data.
     */
    private static void switchNetwork(int type) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets a connected active network of the given type, then sends the connectivity broadcast
        // that receivers listen for.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast's receivers on the main looper before returning, so callers can
        // assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void othersVideoIsReceivedOnWiFiOnlyAsSet() {
        // The Wi-Fi-only rule is stored and Wi-Fi is active before the join, so the meeting starts
        // with video received.
        SettingsStore.getInstance().put(MeetingSettingsKey.KEY_RECEIVE_VIDEO, ReceiveDataRules.RECEIVE_WIFI);
        switchNetwork(ConnectivityManager.TYPE_WIFI);
        enter();

        // Mobile data must stop receiving video under this rule, and Wi-Fi must turn it back on.
        switchNetwork(ConnectivityManager.TYPE_MOBILE);
        assertFalse(ReceiveDataRules.isReceivingVideo());
        switchNetwork(ConnectivityManager.TYPE_WIFI);
        assertTrue(ReceiveDataRules.isReceivingVideo());
    }

    /**
     * The app as it starts anew after a run in which the user had the settings mirror the video;
     * the receive-video rule was never set.
     */
    public static class RestartedApp extends CloudMeetingApplication {
        @Override
        public void onCreate() {
            // The flip setting is written before super.onCreate, so the app starts with it already
            // stored, as after a restart.
            ShareUtil.setShare(this, MeetingSettingsKey.KEY_HOR_FLIP, true);
            super.onCreate();
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp", application = RestartedApp.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSettingsStartAsSaved() throws Exception {
        enter();
        controller.visible();
        touch(meeting.getString(R.string.more));
        touch(meeting.getString(R.string.meetingui_setting));
        // Saves a picture of the open settings to target so their look after a restart can be
        // seen.
        Screens.save(new File("target/settings-after-restart.png"));
        // With no receive-video rule ever stored, the settings must show the Wi-Fi and data option
        // and the stored flip must show checked.
        assertNotNull(Screens.find(meeting.getString(R.string.meetingui_settings_receive_video_wifi_and_data), false));
        assertTrue(((CheckBox) Screens.find(meeting.getString(R.string.hor_flip), false)).isChecked());

        switchNetwork(ConnectivityManager.TYPE_WIFI);
        // Under that default, Wi-Fi receives video.
        assertTrue(ReceiveDataRules.isReceivingVideo());
    }

    @Test
    public void aDocumentOfTheShareListOpensOnABoard() {
        enter();
        WbFileListItem report = ShareStandIn.addDocument("Reports", "Q3 results", "pdf", 4);
        // The condition is always true, so this returns at Poll's first check before the share
        // menu is opened.
        Poll.until("the room's file list", 10_000, () -> true);
        tap(find(meeting.getWindow().getDecorView(), meeting.getString(R.string.menu_share)));
        View list = popupContent();
        // The list is laid out before each lookup, since tapping the folder "Reports" changes what
        // it shows before the document is picked.
        tap(find(laidOut(list), "Reports"));
        tap(find(laidOut(list), "Q3 results"));

        // The picked document becomes the selected share item, a board named after it whose source
        // is the document's file id.
        WhiteBoardData shown = (WhiteBoardData) ShareItemList.getSelectedItem();
        assertEquals("Q3 results", shown.getName());
        assertEquals(report.guidFile, ShareStandIn.board(shown.getId()).source);
        assertEquals(MeetingModel.LayoutType.STANDARD_LAYOUT, MeetingModel.getInstance().getLayoutType());
        // Opening the document must also switch to the standard layout and close the list.
        assertFalse(list.isShown());
    }

    @Test
    public void participantsListTheMembersUntilItsBack() {
        enter();
        // bob joins, so the panel's title must count two members, alice and bob.
        MeetingRoomStandIn.memberEnters(7, "bob", (byte) RoomUserInfo.USERRIGHT_ATTENDER, false);
        View screen = meeting.getWindow().getDecorView();
        String title = meeting.getString(R.string.menu_attender) + "(2)";
        tap(find(screen, meeting.getString(R.string.menu_attender)));
        Poll.until("the participants", 10_000, () -> find(screen, title) != null);
        // The participants panel is the UserFragment the screen added, found among its fragments.
        View panel = meeting.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof UserFragment).findFirst().get().getView();
        assertTrue(texts(laidOut(panel)).toString(), texts(panel).contains("bob"));

        View back = panel.findViewById(com.drabefen.fastmeetingcloud.R.id.iv_close);
        assertTrue(back.isShown());
        tap(back);
        // Once the close button is tapped, the counted title must be gone from the screen.
        assertEquals(null, find(screen, title));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreOpensTheMoreMenu() {
        enter();
        tap(meeting.findViewById(R.id.rl_menu_more));

        // Its content, not a view on the screen, must be the more menu.
        assertTrue(popupContent() instanceof MeetingMoreMenuView);
        // Lets the popup's layout run so its texts have lines to check.
        shadowOf(Looper.getMainLooper()).idle();
        assertWholeWords(popupContent());
    }

    @Test
    public void aTapAroundTheDocumentListClosesIt() {
        enter();
        tap(meeting.findViewById(R.id.tv_menu_share));
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // above the list's panel, which takes the lower half of the screen
        View screen = list.getContentView();
        // A down and an up 50 ms apart at one point form a tap on the popup's content outside the
        // panel.
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 100, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 160, 100, 0));
        // Runs the dismissal before the popup is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(list.isShowing());
    }

    @Test
    public void leavingExitsTheRoomAndTellsTheHost() {
        enter();
        tap(meeting.findViewById(R.id.tv_menu_quit));
        View quitView = popupContent();
        assertTrue(quitView instanceof MeetQuitView);
        // This quit panel must offer no close of the main room, only leaving it.
        assertNull(shown(quitView, meeting.getString(R.string.close_main_room)));

        tap(shown(quitView, meeting.getString(R.string.menu_quit)));

        // Leaving finishes the screen, takes the engine out of the room and reports one end after
        // the start.
        assertTrue(meeting.isFinishing());
        assertFalse(EngineStandIn.isInRoom());
        assertEquals(List.of("start", "end"), heard);
    }

    /**
     * alice joins the room with the app's own join screen, from the home screen; the join screen.
     */
    private JoinMeetingActivity joinWithTheApp(long roomId) {
        // Logs in and opens the home screen against this test's server; its join item starts the
        // join screen by intent.
        RoomListActivity home = HomeSteps.logInAndOpenHome(server).get();
        home.findViewById(com.drabefen.fastmeetingcloud.R.id.linear_join_meeting).performClick();
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) join.findViewById(com.drabefen.fastmeetingcloud.R.id.edt_meeting_room_number)).setText(String.valueOf(roomId));
        ((EditText) join.findViewById(com.drabefen.fastmeetingcloud.R.id.edt_nickname)).setText("alice");
        // tap is used here too, so the join button's click waits out the guard.
        tap(join.findViewById(com.drabefen.fastmeetingcloud.R.id.btn_join_meeting));
        return join;
    }

    /**
     * The next screen the activity started of the given class.
     */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        // A one-element array carries the intent out of the polling lambda.
        Intent[] started = new Intent[1];
        // Each check takes the next started intent off the activity; intents for other classes are
        // taken and dropped until one for the wanted class shows.
        Poll.until(screen.getSimpleName(), 10_000, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && screen.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    @Test
    public void afterTheAppsOwnMeetingScreenTheTitleShows() {
        // The app's own join lands on MeetingActivity, whose title must show the room before the
        // second UI starts.
        StandIns.addRoom(server, 81004, "Team room", "");
        JoinMeetingActivity join = joinWithTheApp(81004);
        ActivityController<MeetingActivity> appsScreen = Robolectric.buildActivity(MeetingActivity.class,
                nextStarted(join, MeetingActivity.class)).setup();
        Poll.until("the app's meeting screen", 10_000, () -> "Team room".equals(((TextView) appsScreen.get()
                .findViewById(com.drabefen.fastmeetingcloud.R.id.tv_meeting_title)).getText().toString()));

        // The meeting UI must still show the title after the app's own screen has shown it; that
        // screen is only destroyed afterwards.
        controller = start("Team room");
        meeting = controller.get();
        appsScreen.pause().stop().destroy();
    }

    @Test
    public void theWaitingRoomShowsUntilTheChairAdmits() {
        StandIns.addRoom(server, 81003, "Lobby room", "");
        WaitingRoomStandIn.hasWaitingRoom(81003);
        JoinMeetingActivity join = joinWithTheApp(81003);
        // The join ends in the waiting room, not in the meeting, until the chair admits.
        Poll.until("waiting", 10_000, WaitingRoomStandIn::isWaiting);

        waitUntilAdmitted(join);
    }

    @Test
    public void afterTheSdksJoinTheWaitingRoomShowsUntilTheChairAdmits() {
        StandIns.addRoom(server, 81003, "Lobby room", "");
        WaitingRoomStandIn.hasWaitingRoom(81003);
        SdkCaller.setServer(server);
        SdkCaller.login("alice", "secret");
        assertEquals(List.of("success"), SdkCaller.join(new JoinMeetingParam(81003, "alice", "")));
        // After an SDK join to a room with a waiting room, the user must already be waiting when
        // the join returns.
        assertTrue(WaitingRoomStandIn.isWaiting());

        waitUntilAdmitted(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    /**
     * The host starts the meeting UI for the user waiting in room 81003 ("Lobby room"): the waiting
     * room shows until the chair admits the user, then the meeting.
     */
    private void waitUntilAdmitted(Activity host) {
        MeetingManager.getInstance().startMeeting(host, new Bundle());
        // Unlike start, this does not wait for the title, since a waiting user has none until
        // admitted.
        controller = Robolectric.buildActivity(MobileMeetingActivity.class, nextStarted(host, MobileMeetingActivity.class)).setup();
        meeting = controller.get();
        // The condition is always true, so this returns at Poll's first check before the waiting
        // room's visibility is read.
        Poll.until("the screen's start", 10_000, () -> true);
        View waitingRoom = meeting.findViewById(R.id.constraintWaitingRoom);
        assertEquals(View.VISIBLE, waitingRoom.getVisibility());

        // Admission must hide the waiting room, show the meeting's root view and set the room's
        // title.
        WaitingRoomStandIn.chairAdmits();
        Poll.until("the meeting", 10_000, () -> "Lobby room".equals(meeting.topTitleView.getText().toString()));
        assertEquals(View.GONE, waitingRoom.getVisibility());
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.activity_root_view).getVisibility());
    }

    private class HostListener implements MeetingListener {
        /**
         * Returns no view, and the next method says none is shown, so the meeting info page never
         * shows in these tests.
         */
        @Override
        public View onGetMeetingInfoWebView(Context context, long roomId) {
            return null;
        }

        @Override
        public boolean onIsShowMeetingInfoWebView() {
            return false;
        }

        @Override
        public void onMeetingEnd() {
            // Each end and start is appended in order, which leavingExitsTheRoomAndTellsTheHost
            // and theNextMeetingShowsItsTitleAgain compare exactly.
            heard.add("end");
        }

        @Override
        public void onMeetingStart() {
            heard.add("start");
        }

        /**
         * Returns no dialog for a vote request.
         */
        @Override
        public Dialog onShowVoteDialog(Context context, long userId, String nickName) {
            return null;
        }
    }
}
