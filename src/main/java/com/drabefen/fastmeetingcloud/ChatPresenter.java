/*
 * Sits between the chat view and the meeting engine: start registers this object as the engine's
 * chat event sink, the view forwards typing and send actions, and engine callbacks become
 * DetailMsg entries. chatMsgs is the single history that outgoing and incoming messages are both
 * appended to and that the view reads through getChatMsgs. The private target (userId, userName)
 * is set when a member is picked, kept while the input still begins with "@name", and cleared
 * after each send. Engine callbacks move onto the main thread through mainHandler before they
 * touch state or the view.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.nativeapi.adaptor.ChatBaseEvent;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.ixrodor.meeting.MeetingModule;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the meeting chat: keeps the room's chat history, sends what the local user writes
 * to everyone or, after an "@" and a member picked from the member list, to that member only, and
 * shows what the engine delivers from the other members. An empty message is not sent.
 */
public class ChatPresenter implements IChatFragmentContract.IChatPresenter, ChatBaseEvent {

    private static final String AT = "@";

    private final IChatFragmentContract.IChatView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Engine messages are appended through mainHandler, so they are added to this list on the main
     * thread.
     */
    private final List<DetailMsg> chatMsgs = new ArrayList<>();

    /**
     * 私聊对象，0 为公聊
     */
    private long userId;
    private String userName = "";
    /**
     * Input seen by the previous onInputMsg; used to tell one typed "@" apart from a paste or a
     * deletion.
     */
    private String lastInput = "";
    /**
     * False until start; before that, refreshInputState and the display of incoming messages do
     * nothing.
     */
    private boolean started;

    private boolean roomChatEnabled = true;
    private boolean userChatEnabled = true;

    public ChatPresenter(IChatFragmentContract.IChatView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
        MeetingModule.getInstance().setChatEvent(this);
        refreshInputState();
        view.setSendMsgButtonState(false);
    }

    @Override
    public List<DetailMsg> getChatMsgs() {
        return chatMsgs;
    }

    @Override
    public void onSendMsg(long userId, String msg) {
        String content = msg == null ? "" : msg;
        // Example: with userName "Ann" and msg "@Ann hi", the prefix "@Ann " is removed and "hi"
        // is sent; text that is only whitespace after this is dropped.
        String prefix = AT + userName + " ";
        if (userId != 0 && content.startsWith(prefix)) {
            content = content.substring(prefix.length());
        }
        if (content.trim().isEmpty()) {
            return;
        }
        Activity activity = view.getWeakReferenceActivity().get();
        // The network check runs only while the activity is still referenced; if it is gone, the
        // message is sent without the check.
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            view.showNetworkDisableToast();
            return;
        }
        RoomUserState local = MeetingSessionManager.getInstance().getLocalUser();
        // The userId argument, not the stored field, picks the receiver.
        MeetingModule.getInstance().getRoomConfState().chatMsg(userId, local.getUserId(), content);

        DetailMsg detailMsg = new DetailMsg(DetailMsg.TYPE_SEND, local.getUserId(), userId,
                title(local.getDisplayName(), userId == 0 ? null : userName), content);
        chatMsgs.add(detailMsg);
        // After a send the next message is public again, until another member is picked.
        this.userId = 0;
        userName = "";
        view.showMsgToList(true, detailMsg, null);
        view.setInputText("");
    }

    @Override
    public long getUserId() {
        return userId;
    }

    /**
     * An "@" just typed opens the member list; removing the "@name " of the picked member goes
     * back to the public chat.
     */
    @Override
    public void onInputMsg(CharSequence s) {
        String input = s.toString();
        view.setSendMsgButtonState(!input.trim().isEmpty());
        // Editing away the "@name" prefix drops back to public chat.
        if (userId != 0 && !input.startsWith(AT + userName)) {
            userId = 0;
            userName = "";
        }
        // Example: "hello" becoming "hello@" grows by one and ends with "@", so the member list
        // opens if the role may chat privately; pasting "x@" or deleting text does not open it.
        if (input.length() == lastInput.length() + 1 && input.endsWith(AT)
                && RolePermissionUtil.getInstance().canOperatePrivateChat()) {
            lastInput = input;
            view.showTotalUserDialog();
            return;
        }
        lastInput = input;
    }

    @Override
    public void onMsgListScroll(boolean canScrollVertically) {
        if (canScrollVertically) {
            view.hideSoftInput();
        }
    }

    @Override
    public void onBack() {
        view.hideSoftInput();
        EventBus.getDefault().post(new BaseDto(215));
    }

    @Override
    public void saveUserId(RoomUserState roomUser) {
        userId = roomUser.getUserId();
        userName = roomUser.getDisplayName();
        // The inserted "@name " is the same prefix that onInputMsg keeps and onSendMsg strips.
        view.setInputText(AT + userName + " ");
    }

    @Override
    public void onChatViewVisible() {
        refreshInputState();
        view.reParseEmojiText();
        view.setMsgListToBottom();
    }

    @Override
    public void onResume() {
        refreshInputState();
    }

    // ---- engine events (engine thread) ----

    @Override
    public void onChatMsg(ChatMsgInfo info) {
        // Built on the engine thread; only the list update and the view call are posted to the
        // main thread. Messages that arrive before start are stored but not pushed to the view.
        String content = info.msg == null ? "" : new String(info.msg, StandardCharsets.UTF_8);
        long localId = MeetingSessionManager.getInstance().getLocalUser().getUserId();
        String target = info.dstUserId == 0 ? null : nameOf(info.dstUserId, info.dstRealUser.displayName);
        // A message whose sender is the local user counts as sent, so it appears on the sender's
        // side.
        DetailMsg detailMsg = new DetailMsg(info.srcUserId == localId ? DetailMsg.TYPE_SEND : DetailMsg.TYPE_RECEIVE,
                info.srcUserId, info.dstUserId, title(nameOf(info.srcUserId, info.srcRealUser.displayName), target),
                content);
        mainHandler.post(() -> {
            chatMsgs.add(detailMsg);
            if (started) {
                view.showMsgToList(false, detailMsg, null);
            }
        });
    }

    @Override
    public void onRoomEnablePubChat(boolean isEnable) {
        onRoomEnableChat(isEnable);
    }

    @Override
    public void onRoomEnableP2PChat(boolean isEnable) {
    }

    @Override
    public void onRoomEnableChat(boolean isEnablePubChat) {
        mainHandler.post(() -> {
            roomChatEnabled = isEnablePubChat;
            refreshInputState();
        });
    }

    @Override
    public void onUserEnableChat(long userId, boolean isEnable) {
        // Only the local user's own chat permission changes the input box.
        if (userId != MeetingSessionManager.getInstance().getLocalUser().getUserId()) {
            return;
        }
        mainHandler.post(() -> {
            userChatEnabled = isEnable;
            refreshInputState();
        });
    }

    private void refreshInputState() {
        if (started) {
            // The box is enabled only while both room-wide and local-user chat are allowed; the
            // second argument is the role's chat permission.
            view.setInputTextViewState(roomChatEnabled && userChatEnabled, RolePermissionUtil.getInstance().canChat());
        }
    }

    private static String nameOf(long userId, String realName) {
        // Prefers the member's current name in the room, then the name carried in the message,
        // then the id as text.
        RoomUserState user = MeetingSessionManager.getInstance().getUser(userId);
        if (user != null) {
            return user.getDisplayName();
        }
        return realName == null ? String.valueOf(userId) : realName;
    }

    private static String title(String from, String to) {
        if (to == null) {
            return from;
        }
        // Private messages get a title built from the chat_private_title string with the sender
        // and receiver names.
        return AppHolder.getInstance().getContext().getString(R.string.chat_private_title, from, to);
    }
}
