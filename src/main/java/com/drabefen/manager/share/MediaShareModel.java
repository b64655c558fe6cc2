/*
 * Tracks one remote media share at a time from engine reports. A new sharer stops reception of the
 * previous one, starts its own, and lists and selects its item. A stop from the current sharer
 * ends reception and removes the item. Pause changes go to the receiver and re-select the item.
 * The volatile fields let other threads read the sharer and flags.
 */
package com.drabefen.manager.share;

import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.MultiAvmp;

/**
 * A media file another member shares, as this client receives it: the engine reports the share
 * (MeetingModule: 0 stopped, 1 paused, 2 playing; the media type 0 audio only, 1 video); the
 * engine's media receiver (MultiAvmp) receives it while it lasts, and the share is listed in
 * ShareItemList (one media share at a time, id {@link #MEDIA_SHARE_ID}).
 */
public class MediaShareModel {

    /**
     * A fixed id, so a new sharer's item replaces the previous one in ShareItemList.
     */
    public static final long MEDIA_SHARE_ID = 3;

    private static final byte STATE_STOPPED = 0;
    private static final byte STATE_PAUSED = 1;

    private static final MediaShareModel instance = new MediaShareModel();

    private volatile long sharerId;
    private volatile byte mediaType;
    private volatile byte shareMode;
    private volatile boolean paused;

    public static MediaShareModel getInstance() {
        return instance;
    }

    public long getSharerId() {
        return sharerId;
    }

    public boolean isAudio() {
        return mediaType == 0;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * A member's media share, from the engine.
     */
    public void onUserMediaShare(long userId, byte type, byte state, byte mode) {
        // A stop from anyone but the current sharer is ignored.
        if (state == STATE_STOPPED) {
            if (userId != sharerId) {
                return;
            }
            // Uses the type and mode stored at start, not the ones in this report.
            MultiAvmp.getInstance().stopRecvMedia(userId, mediaType, shareMode);
            sharerId = 0;
            paused = false;
            ShareItemList.removeItemById(MEDIA_SHARE_ID);
            return;
        }
        // A different user starting, or the first report after a stop, restarts reception;
        // repeated reports from the same sharer skip this and only update the pause state.
        if (userId != sharerId) {
            if (sharerId != 0) {
                MultiAvmp.getInstance().stopRecvMedia(sharerId, mediaType, shareMode);
            }
            sharerId = userId;
            mediaType = type;
            shareMode = mode;
            // Reset so the pause check below compares against a fresh start.
            paused = false;
            MultiAvmp.getInstance().startRecvMedia(userId, type, mode, 0);
            RoomUserState user = MeetingSessionManager.getInstance().getUser(userId);
            ShareItemList.addItem(new ShareItem(MEDIA_SHARE_ID, userId, RoomWndState.DataType.DATA_TYPE_MEDIASHARE,
                    user == null ? "" : user.getDisplayName()));
            ShareItemList.selectItem(MEDIA_SHARE_ID);
        }
        // Compared with the stored flag so the receiver is told only on a change; the last
        // argument to pauseRecvMedia is true when the state is not paused.
        boolean pause = state == STATE_PAUSED;
        if (pause != paused) {
            paused = pause;
            MultiAvmp.getInstance().pauseRecvMedia(userId, mediaType, shareMode, !pause);
            // Listed again so the screens showing it hear of the change.
            ShareItemList.selectItem(MEDIA_SHARE_ID);
        }
    }
}
