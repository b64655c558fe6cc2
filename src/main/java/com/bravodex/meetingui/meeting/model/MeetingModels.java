/*
 * Holds one instance of each meeting UI model for its owner. The group-room, room-switch and
 * layout models are made together with the holder, and the chat model is made on its first
 * request.
 */
package com.bravodex.meetingui.meeting.model;

import android.content.Context;

import androidx.room.Room;

import com.bravodex.core.database.HstDatabase;
import com.bravodex.layout.LayoutManager;
import com.drabefen.fastmeetingcloud.RoomSwitchModel;

/**
 * The models of the meeting UI, each made on first use.
 */
public class MeetingModels {

    private static final String DATABASE_NAME = "hst_database.db";

    private final Context context;
    private ChatModel chatModel;
    private final GroupRoomModel groupRoomModel = new GroupRoomModel();
    private final RoomSwitchModel roomSwitchModel = new RoomSwitchModel();
    private final MeetingLayoutModel layoutModel = new MeetingLayoutModel(new LayoutManager());

    public MeetingModels(Context context) {
        // Keeps the application context so the database built later does not hold an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls build one database and one chat model; the database
     * is built on the calling thread.
     */
    public synchronized ChatModel getChatModel() {
        if (chatModel == null) {
            HstDatabase database = Room.databaseBuilder(context, HstDatabase.class, DATABASE_NAME).build();
            chatModel = new ChatModel(database.quickMessageDao());
        }
        return chatModel;
    }

    public GroupRoomModel getGroupRoomModel() {
        return groupRoomModel;
    }

    public RoomSwitchModel getRoomSwitchModel() {
        return roomSwitchModel;
    }

    public MeetingLayoutModel getLayoutModel() {
        return layoutModel;
    }
}
