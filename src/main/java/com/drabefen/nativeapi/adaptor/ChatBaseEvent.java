/*
 * Listener contract for chat events: incoming messages, the room-wide public, private and overall
 * chat switches, and a per-user chat switch keyed by user ID.
 */
package com.drabefen.nativeapi.adaptor;

public interface ChatBaseEvent {

    /**
     * 聊天消息
     * @param info 聊天消息的内容以及附加数据
     */
    void onChatMsg(ChatMsgInfo info);

    /**
     * 房间是否支持公聊
     */
    void onRoomEnablePubChat(boolean isEnable);

    /**
     * 房间是否支持私聊
     */
    void onRoomEnableP2PChat(boolean isEnable);

    /**
     * 房间是否支持聊天
     */
    void onRoomEnableChat(boolean isEnablePubChat);

    /**
     * 用户是否支持聊天
     */
    void onUserEnableChat(long userId, boolean isEnable);
}
