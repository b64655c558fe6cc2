package com.bravodex.meetingui.meeting.model;

/**
 * Told when the local user has been moved between the main room and a group room.
 */
public interface ISwitchRoomListener {

    /**
     * @param toRoomType the room the user is now in: RoomSwitchModel.ROOM_MAIN or ROOM_GROUP
     */
    void onSwitchRoom(int toRoomType);
}
