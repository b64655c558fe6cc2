/*
 * Read-only description of a room before joining: its id, name, owning company and verifyMode,
 * whose values are not interpreted in this class. Being Serializable, it can be passed as one
 * object.
 */
package com.drabefen.sdk.repository.bean;

import java.io.Serializable;

/**
 * A room as seen before joining it (roomInfo): the company that owns it and how it is entered.
 */
public class PreRoomInfo implements Serializable {

    private long roomId;

    private String roomName;

    private int companyId;

    private int verifyMode;

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getVerifyMode() {
        return verifyMode;
    }
}
