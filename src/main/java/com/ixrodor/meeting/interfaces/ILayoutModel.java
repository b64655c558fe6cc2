package com.ixrodor.meeting.interfaces;

import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * The meeting's layout as the local user sets it for the room.
 */
public interface ILayoutModel {

    void setMeetingLayoutType(MeetingModel.LayoutType layoutType, RoomWndState.SplitStyle splitStyle);
}
