package com.ixrodor.meeting.entities;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * One share shown in the meeting (whiteboard, vote, media share, application share): who shares
 * it, its id among the shares of its type, and its type.
 */
public class BaseShareBean {

    private final long userId;
    private final long id;
    private final RoomWndState.DataType type;

    public BaseShareBean(long userId, long id, RoomWndState.DataType type) {
        this.userId = userId;
        this.id = id;
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public long getId() {
        return id;
    }

    public RoomWndState.DataType getType() {
        return type;
    }
}
