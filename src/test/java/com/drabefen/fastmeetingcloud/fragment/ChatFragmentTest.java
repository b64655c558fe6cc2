/*
 * Exercises ChatFragment on a bare AppCompatActivity with a ChatPresenter built around it. Before
 * each test, alice joins room 8001 and attenders are granted chat, public-chat and private-chat
 * rights. Bob (9002) enters as an attender, and the model is idled into the meeting before the
 * fragment is committed. send() appends text, clicks the send icon and idles.
 * RoomTalkStandIn.delivered() then lists what went out, and the message ListView's adapter count
 * shows what the screen lists. The singleton model is released after each test.
 */
package com.drabefen.fastmeetingcloud.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.ChatPresenter;
import com.drabefen.fastmeetingcloud.MeetingRoomJoin;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.SelectUserDialog;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.standin.MeetingRoomStandIn;
import com.drabefen.nativeapi.standin.RoomTalkStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The meeting chat: sending to everyone and privately to one member, another member's message
 * arriving, and an empty message not sent. The meeting module is started as the meeting screen
 * starts it, on an engine brought into a room by the join path, with bob in the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFragmentTest {

    /**
     * One role byte serves both for the permission grant and for bob's role, so bob holds the same
     * chat rights.
     */
    private static final byte ATTENDER = RoomUserInfo.USERRIGHT_ATTENDER;

    private ChatFragment fragment;

    @Before
    public void enterMeeting() {
        MeetingRoomJoin.join(8001, "alice");
        MeetingRoomStandIn.grant(ATTENDER, RolePermission.CHAT, RolePermission.OPERATE_PUBLIC_CHAT,
                RolePermission.OPERATE_PRIVATE_CHAT);
        MeetingRoomStandIn.memberEnters(9002, "bob", ATTENDER, true);
        MeetingModel.getInstance().setInitMeetingListener(productType -> { });
        MeetingRoomJoin.idle();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before the fragment is added, so its views inflate under an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        fragment = new ChatFragment();
        // Built with the fragment before it is attached; the test keeps no reference to the
        // presenter.
        new ChatPresenter(fragment);
        // commitNow attaches the fragment synchronously, so getView() is usable as soon as the
        // setup returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void leaveMeeting() {
        MeetingModel.getInstance().release();
    }

    private EditText input() {
        return fragment.getView().findViewById(R.id.et_chat_input);
    }

    private void send(String text) {
        // Appends rather than replaces, so text typed after a mention keeps it: "@bob " followed
        // by "hi bob".
        input().append(text);
        fragment.getView().findViewById(R.id.iv_chat_send).performClick();
        MeetingRoomJoin.idle();
    }

    private ListView list() {
        return fragment.getView().findViewById(R.id.lv_chat_msg_list);
    }

    private String rowText(int position, int id) {
        ListView list = list();
        // A detached ListView has no child rows until it is measured and laid out; 1000 by 4000
        // pixels is enough to lay out the few rows these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // getChildAt indexes laid-out rows, which match adapter positions only while the first row
        // is the first visible one.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void sendToEveryoneAndPrivately() {
        send("hello all");

        // Typing "@" opens the member picker.
        input().append("@");
        SelectUserDialog dialog = (SelectUserDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picks the first row, bob, the only other member in the room; this inserts "@bob " into
        // the input.
        findList(dialog).performItemClick(null, 0, 0);
        assertEquals("@bob ", input().getText().toString());
        send("hi bob");

        List<ChatMsgInfo> sent = RoomTalkStandIn.delivered();
        assertEquals(2, sent.size());
        // A destination of 0 marks the message to everyone; the private one carries bob's id 9002,
        // and the "@bob " prefix is not part of its text.
        assertEquals(0, sent.get(0).dstUserId);
        assertEquals("hello all", new String(sent.get(0).msg, StandardCharsets.UTF_8));
        assertEquals(9002, sent.get(1).dstUserId);
        assertEquals("hi bob", new String(sent.get(1).msg, StandardCharsets.UTF_8));
        assertEquals(2, list().getAdapter().getCount());
        // Both sent messages are listed locally, and the input is emptied after each send.
        assertEquals("", input().getText().toString());
    }

    private static ListView findList(SelectUserDialog dialog) {
        // The picker's list is looked up as the first child of the dialog's content view.
        android.view.ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }

    @Test
    public void anotherMembersMessageIsShown() {
        RoomTalkStandIn.memberSays(9002, 0, "good morning [smile]");
        MeetingRoomJoin.idle();

        assertEquals(1, list().getAdapter().getCount());
        // The row title is bob's name, found from sender id 9002, and the bracketed text stays as
        // written.
        assertEquals("bob", rowText(0, R.id.tv_msg_title));
        assertEquals("good morning [smile]", rowText(0, R.id.tv_msg_content));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        input().append("   ");
        // Whitespace-only text disables the send icon.
        assertFalse(fragment.getView().findViewById(R.id.iv_chat_send).isEnabled());
        // performClick runs the listener even on a disabled view, so this checks that the send
        // path itself refuses blank text.
        send("");

        assertTrue(RoomTalkStandIn.delivered().isEmpty());
        assertEquals(0, list().getAdapter().getCount());
    }
}
