package com.bravodex.meetingui.widget.chat;

import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.nativeapi.adaptor.ChatBaseEvent;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.ixrodor.meeting.MeetingModule;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's chat for the meeting chat view: the messages of this meeting, sending to everyone or
 * to one member (the private chat target), recalling, and whether public and private chat are
 * allowed. It receives the room's chat events once a view listens.
 */
public class ChatManager implements ChatBaseEvent {

    /**
     * sendChatMessage results.
     */
    public static final int SEND_OK = 0;
    public static final int SEND_PRIVATE_NOT_ALLOWED = -6;
    public static final int SEND_PUBLIC_NOT_ALLOWED = -7;

    private static ChatManager instance;

    private final List<ChatMsgInfo> messages = new ArrayList<>();
    private volatile ChatMessageListener listener;
    private volatile long privateChatTarget;
    /**
     * The room's switches as the engine last told them; until then the room's own settings count.
     */
    private Boolean publicChatSwitch;
    private Boolean privateChatSwitch;
    private boolean userChatEnabled = true;

    public interface ChatMessageListener {
        void onChatMessage(ChatMsgInfo msgInfo);

        void onRecallChatMessage(ChatMsgInfo msgInfo);
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * The meeting was left: the next one starts with no messages and the room's own settings.
     */
    public static synchronized void releaseInstance() {
        instance = null;
    }

    /**
     * The listener hears each new and recalled message; the room's chat events come here from
     * now on.
     */
    public void setChatMessageListener(ChatMessageListener listener) {
        this.listener = listener;
        MeetingModule.getInstance().setChatEvent(this);
    }

    public void removeChatMessageListener() {
        listener = null;
    }

    public synchronized List<ChatMsgInfo> getChatMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * The member the next message goes to privately, 0 for everyone.
     */
    public long getPrivateChatTarget() {
        return privateChatTarget;
    }

    public void setPrivateChatTarget(long userId) {
        privateChatTarget = userId;
    }

    public synchronized boolean isPublicChatEnabled() {
        MeetingModel model = MeetingModel.getInstance();
        boolean roomAllows = publicChatSwitch != null ? publicChatSwitch
                : model.isChatAllowed() && model.isMeetingChatAllowed();
        return roomAllows && userChatEnabled && RolePermissionUtil.getInstance().canOperatePublicChat();
    }

    public synchronized boolean isPrivateChatEnabled() {
        MeetingModel model = MeetingModel.getInstance();
        boolean roomAllows = privateChatSwitch != null ? privateChatSwitch
                : model.isChatAllowed() && model.isRoomChatAllowed();
        return roomAllows && userChatEnabled && RolePermissionUtil.getInstance().canOperatePrivateChat();
    }

    /**
     * Sends the text to the member (0: to everyone); the sent message is kept and told to the
     * listener as the others will see it.
     *
     * @return SEND_OK, or SEND_PUBLIC_NOT_ALLOWED / SEND_PRIVATE_NOT_ALLOWED when that chat is
     * not allowed
     */
    public int sendChatMessage(long targetId, String content) {
        if (targetId == 0 && !isPublicChatEnabled()) {
            return SEND_PUBLIC_NOT_ALLOWED;
        }
        if (targetId != 0 && !isPrivateChatEnabled()) {
            return SEND_PRIVATE_NOT_ALLOWED;
        }
        RoomUserState local = MeetingSessionManager.getInstance().getLocalUser();
        MeetingModule.getInstance().getRoomConfState().chatMsg(targetId, local.getUserId(), content);

        ChatMsgInfo sent = new ChatMsgInfo();
        sent.srcUserId = local.getUserId();
        sent.srcRealUser.displayName = local.getDisplayName();
        sent.dstUserId = targetId;
        RoomUserState target = targetId == 0 ? null : MeetingSessionManager.getInstance().getUser(targetId);
        if (target != null) {
            sent.dstRealUser.displayName = target.getDisplayName();
        }
        sent.msg = content.getBytes(StandardCharsets.UTF_8);
        sent.timeMillis = System.currentTimeMillis();
        sent.setCurrentTime();
        addMessage(sent);
        return SEND_OK;
    }

    /**
     * Asks the room to recall the message; the room tells every member, this one included.
     */
    public void recallChatMsg(ChatMsgInfo msgInfo) {
        long localId = MeetingSessionManager.getInstance().getLocalUser().getUserId();
        MeetingModule.getInstance().getRoomConfState().recallChatMsg(msgInfo.dstUserId, localId, msgInfo.getMsgId());
    }

    private void addMessage(ChatMsgInfo msgInfo) {
        synchronized (this) {
            messages.add(msgInfo);
        }
        ChatMessageListener current = listener;
        if (current != null) {
            current.onChatMessage(msgInfo);
        }
    }

    // ---- the room's chat events (engine thread) ----

    /**
     * A message that carries an operation (a recall) updates the one already kept.
     */
    @Override
    public void onChatMsg(ChatMsgInfo info) {
        if (info.operate == null) {
            addMessage(info);
            return;
        }
        synchronized (this) {
            for (ChatMsgInfo kept : messages) {
                if (kept.getMsgId().equals(info.getMsgId())) {
                    kept.operate = info.operate;
                }
            }
        }
        ChatMessageListener current = listener;
        if (current != null) {
            current.onRecallChatMessage(info);
        }
    }

    @Override
    public synchronized void onRoomEnablePubChat(boolean isEnable) {
        publicChatSwitch = isEnable;
    }

    @Override
    public synchronized void onRoomEnableP2PChat(boolean isEnable) {
        privateChatSwitch = isEnable;
    }

    @Override
    public synchronized void onRoomEnableChat(boolean isEnablePubChat) {
        publicChatSwitch = isEnablePubChat;
    }

    @Override
    public synchronized void onUserEnableChat(long userId, boolean isEnable) {
        if (userId == MeetingSessionManager.getInstance().getLocalUser().getUserId()) {
            userChatEnabled = isEnable;
        }
    }
}
