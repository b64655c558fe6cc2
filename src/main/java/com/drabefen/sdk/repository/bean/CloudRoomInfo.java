/*
 * Read-only room id and name; the class has getters but no way to set them.
 */
package com.drabefen.sdk.repository.bean;

/**
 * A cloud meeting room of the room list.
 */
public class CloudRoomInfo {

    private long roomId;

    private String roomName;

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }
}
