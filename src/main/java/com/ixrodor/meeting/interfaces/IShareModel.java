package com.ixrodor.meeting.interfaces;

import com.ixrodor.meeting.listeners.WbCreateListener;
import com.drabefen.nativeapi.adaptor.WbFileListItem;

/**
 * The room's shared data as the meeting UI uses it: the room's document tree, and opening one of
 * its whiteboards for everyone.
 */
public interface IShareModel {

    IShareDocManager getShareDocManager();

    /**
     * Opens a whiteboard of the room's document tree; the listener hears whether it opened.
     */
    void openServerWb(WbFileListItem item, WbCreateListener listener);
}
