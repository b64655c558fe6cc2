/*
 * Mutable holder filled by the constructor; type holds TYPE_SEND or TYPE_RECEIVE, and dstUserId
 * decides between public and private chat.
 */
package com.drabefen.fastmeetingcloud.model;

/**
 * One line of the meeting chat as the chat list shows it: a title (who to whom) and the content,
 * and whether the local user sent it.
 */
public class DetailMsg {

    /**
     * 本地用户发送的消息
     */
    public static final int TYPE_SEND = 0;

    /**
     * 收到的消息
     */
    public static final int TYPE_RECEIVE = 1;

    public String msgTitle;

    public String msgContent;

    /**
     * 发送者id
     */
    public long srcUserId;

    /**
     * 接收者id，0 为公聊
     */
    public long dstUserId;

    /**
     * Holds TYPE_SEND or TYPE_RECEIVE; nothing here checks the value.
     */
    public int type;

    public DetailMsg(int type, long srcUserId, long dstUserId, String msgTitle, String msgContent) {
        this.type = type;
        this.srcUserId = srcUserId;
        this.dstUserId = dstUserId;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
    }

    /**
     * Any non-zero receiver counts as private: dstUserId 0 is public chat, while 1024 would be a
     * private message.
     */
    public boolean isPrivate() {
        return dstUserId != 0;
    }
}
