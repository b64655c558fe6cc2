package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's in-room talk: chat messages, votes and the meeting subtitle.
 * - Chat: what the local user sends (MeetingRoomConfState.chatMsg: to a member, or 0 for everyone)
 *   is carried to the room and kept as delivered; another member's message (a test plays the
 *   server with memberSays) reaches the app as onChatMsg. A manager's or the chair's recall
 *   (recallChatMsg, by the message's id) reaches the room as onChatMsg with the recall operation.
 * - Votes: a vote started in the room (startVote: the host on another client) reaches the app as
 *   onStartVote; the answers the app sends (voteResult) are counted and the counts broadcast
 *   (onBrdVoteResult); the host stopping or closing it (stopVote/closeVote, from the server or
 *   from the app when the local user created it or chairs the room) gives onStopVote/onCloseVote.
 * - Subtitle: writeMeetingChar/writeCloseMeetingChar set or clear the room's subtitle, which every
 *   member (the local user too) is told as onMeetingCharNotify/onMeetingCharClose.
 * Events are raised on the engine's "native_thread" looper to the room notifier the app set.
 */

import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItem;
import com.drabefen.nativeapi.adaptor.VoteItemResult;
import com.drabefen.nativeapi.adaptor.VoteOption;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomTalkStandIn {

    private RoomTalkStandIn() {
    }

    private static final List<ChatMsgInfo> delivered = new ArrayList<>();
    private static final Map<Long, VoteInfo> votes = new HashMap<>();
    private static final Map<Long, Set<Long>> voters = new HashMap<>();
    private static String subtitle;
    private static long msgNumber;

    static synchronized void reset() {
        delivered.clear();
        votes.clear();
        voters.clear();
        subtitle = null;
        msgNumber = 0;
    }

    // ---- the meeting server's side, for tests ----

    /**
     * Another member sends a message to the local user (toId its id) or to everyone (0).
     */
    public static void memberSays(long fromId, long toId, String text) {
        ChatMsgInfo info = message(fromId, toId, text);
        raise(callback -> callback.onChatMsg(info));
    }

    /**
     * The messages the local user sent that the engine carried to the room, oldest first.
     */
    public static synchronized List<ChatMsgInfo> delivered() {
        return new ArrayList<>(delivered);
    }

    /**
     * A vote starts in the room.
     */
    public static void startVote(VoteInfo vote) {
        synchronized (RoomTalkStandIn.class) {
            votes.put(vote.voteId, copyVote(vote));
            voters.put(vote.voteId, new HashSet<>());
        }
        VoteInfo copy = vote(vote.voteId);
        long roomId = roomId();
        raise(callback -> callback.onStartVote(roomId, copy));
    }

    /**
     * The vote with its counts as the engine has them (null once closed).
     */
    public static synchronized VoteInfo vote(long voteId) {
        VoteInfo vote = votes.get(voteId);
        return vote == null ? null : copyVote(vote);
    }

    /**
     * The host closes the vote.
     */
    public static void closeVote(long voteId) {
        synchronized (RoomTalkStandIn.class) {
            if (votes.remove(voteId) == null) {
                return;
            }
            voters.remove(voteId);
        }
        long roomId = roomId();
        raise(callback -> callback.onCloseVote(roomId, voteId));
    }

    /**
     * The room's subtitle (null when none is shown).
     */
    public static synchronized String subtitle() {
        return subtitle;
    }

    // ---- the engine's side ----

    static void chatMsg(long targetUser, long sendUser, String content) {
        if (sendUser != MeetingRoomStandIn.localUserId()
                || (targetUser != 0 && MeetingRoomStandIn.find(targetUser) == null)) {
            return;
        }
        ChatMsgInfo info = message(sendUser, targetUser, content);
        synchronized (RoomTalkStandIn.class) {
            delivered.add(info);
        }
    }

    static void recallChatMsg(long targetUser, long sendUser, String msgId) {
        RoomUserInfo sender = MeetingRoomStandIn.copyOf(sendUser);
        if (sendUser != MeetingRoomStandIn.localUserId() || sender == null
                || (sender.managerState != 2 && sender.userRight != RoomUserInfo.USERRIGHT_CHAIR)) {
            return;
        }
        ChatMsgInfo info = new ChatMsgInfo();
        info.srcUserId = sendUser;
        info.dstUserId = targetUser;
        info.msgID = msgId.getBytes(StandardCharsets.UTF_8);
        info.operate = new ChatMsgInfo.OperateInfo(sendUser, ChatMsgInfo.RECALL, System.currentTimeMillis(), true);
        raise(callback -> callback.onChatMsg(info));
    }

    /**
     * The local user's answers: counted once per member, only while the vote is open; a vote
     * given up (not valid) counts the member as done without answers.
     */
    static void voteResult(long voterId, long voteId, boolean valid, VoteItemResult[] results) {
        VoteInfo counted;
        synchronized (RoomTalkStandIn.class) {
            VoteInfo vote = votes.get(voteId);
            if (vote == null || voterId != MeetingRoomStandIn.localUserId() || !voters.get(voteId).add(voterId)) {
                return;
            }
            if (valid && results != null) {
                for (VoteItemResult result : results) {
                    if (result.itemIndex < 0 || result.itemIndex >= vote.voteItems.size() || result.selected == null) {
                        continue;
                    }
                    VoteOption[] options = vote.voteItems.get(result.itemIndex).lsOption;
                    for (int index : result.selected) {
                        if (index >= 0 && index < options.length) {
                            options[index].votedCount++;
                        }
                    }
                }
            }
            counted = copyVote(vote);
        }
        raise(callback -> callback.onBrdVoteResult(voteId, counted));
    }

    /**
     * The app asks to stop or close a vote: allowed to the member who created it or a chair.
     */
    static void endVote(long voteId, boolean close) {
        RoomUserInfo local = MeetingRoomStandIn.find(MeetingRoomStandIn.localUserId());
        VoteInfo vote;
        synchronized (RoomTalkStandIn.class) {
            vote = votes.get(voteId);
        }
        if (vote == null || local == null
                || (vote.createUserId != local.dwUserID && local.userRight != RoomUserInfo.USERRIGHT_CHAIR)) {
            return;
        }
        if (close) {
            closeVote(voteId);
        } else {
            long roomId = roomId();
            raise(callback -> callback.onStopVote(roomId, voteId));
        }
    }

    static void writeMeetingChar(int x, int y, long typeface, String text, int size, int align) {
        synchronized (RoomTalkStandIn.class) {
            subtitle = text;
        }
        raise(callback -> callback.onMeetingCharNotify(x, y, text, (int) typeface, size, align));
    }

    static void closeMeetingChar() {
        synchronized (RoomTalkStandIn.class) {
            if (subtitle == null) {
                return;
            }
            subtitle = null;
        }
        raise(MeetingRoomConfStateNotify::onMeetingCharClose);
    }

    interface Event {
        void raise(MeetingRoomConfStateNotify callback);
    }

    static void raise(Event event) {
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify callback = MeetingRoomStandIn.notify;
            if (callback != null) {
                event.raise(callback);
            }
        });
    }

    private static ChatMsgInfo message(long fromId, long toId, String text) {
        ChatMsgInfo info = new ChatMsgInfo();
        info.timeMillis = System.currentTimeMillis();
        info.srcUserId = fromId;
        info.dstUserId = toId;
        info.msg = text.getBytes(StandardCharsets.UTF_8);
        synchronized (RoomTalkStandIn.class) {
            info.msgNumber = ++msgNumber;
        }
        info.msgID = (fromId + "-" + info.msgNumber).getBytes(StandardCharsets.UTF_8);
        RoomUserInfo from = MeetingRoomStandIn.copyOf(fromId);
        info.srcRealUser.displayName = from == null ? null : from.strNickName;
        RoomUserInfo to = toId == 0 ? null : MeetingRoomStandIn.copyOf(toId);
        info.dstRealUser.displayName = to == null ? null : to.strNickName;
        info.setCurrentTime();
        return info;
    }

    private static long roomId() {
        synchronized (EngineStandIn.class) {
            RoomInfo room = EngineStandIn.currentRoom;
            return room == null ? 0 : room.dwRoomID;
        }
    }

    private static VoteInfo copyVote(VoteInfo vote) {
        VoteInfo copy = EngineStandIn.copy(vote);
        copy.voteItems = new ArrayList<>();
        for (VoteItem item : vote.voteItems) {
            VoteItem itemCopy = EngineStandIn.copy(item);
            itemCopy.lsOption = new VoteOption[item.lsOption.length];
            for (int i = 0; i < item.lsOption.length; i++) {
                itemCopy.lsOption[i] = EngineStandIn.copy(item.lsOption[i]);
                itemCopy.lsOption[i].localSel = false;
            }
            copy.voteItems.add(itemCopy);
        }
        return copy;
    }
}
