package com.ixrodor.meeting.listeners;

import com.drabefen.manager.share.WhiteBoardData;

/**
 * Hears whether a whiteboard asked for opened.
 */
public interface WbCreateListener {

    void onWbCreated(WhiteBoardData wb);

    /**
     * @param reason the engine's error code, or -1 when it gave none
     */
    void onWbCreateFailed(int reason);
}
