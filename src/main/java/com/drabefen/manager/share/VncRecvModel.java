/*
 * Tracks which remote member shares a screen, from engine state reports. A state of 2 from another
 * member makes them the sharer and lists and selects their item. Any other state from the current
 * sharer stops the player and removes the item. The surface is given later through startReceiving,
 * which plays the current sharer with this object as the player's notify target.
 */
package com.drabefen.manager.share;

import android.view.SurfaceView;

import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.interfaces.VncViewMP;
import com.drabefen.nativeapi.interfaces.VncViewMPNotify;

/**
 * Another member's screen share as this client receives it: the engine reports each member's
 * screen-share (VNC) state (MeetingModule); a member who starts sharing is listed in ShareItemList
 * (id 1) and shown, and the engine's VNC player (VncViewMP) plays that member's screen on the
 * surface given to {@link #startReceiving}. The state listener hears every member's change.
 */
public class VncRecvModel implements VncViewMPNotify {

    /**
     * Told of a member's screen-share state change, and of the player's events.
     */
    public interface VNCStateChangeListener {
        void vncStateChange(RoomUserState user);

        void vncViewMPNotify();
    }

    private static final byte VNC_STATE_OK = 2;

    private static final VncRecvModel instance = new VncRecvModel();

    /**
     * Volatile, so a listener or sharer set on one thread is seen on another.
     */
    private volatile VNCStateChangeListener stateChangeListener;
    private volatile long sharerId;

    public static VncRecvModel getInstance() {
        return instance;
    }

    public void setStateChangeListener(VNCStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * The member whose screen is shared, 0 when none.
     */
    public long getSharerId() {
        return sharerId;
    }

    /**
     * Plays the shared screen on the surface; false when no member shares.
     */
    public boolean startReceiving(SurfaceView surfaceView) {
        // Read once, so the check and the call use the same sharer even if a report changes it in
        // between.
        long sharer = sharerId;
        if (sharer == 0) {
            return false;
        }
        VncViewMP.getInstance().startVncMP(sharer, surfaceView, this);
        return true;
    }

    public void stopReceiving() {
        VncViewMP.getInstance().stopVncMP();
    }

    /**
     * A member's screen-share state, from the engine.
     */
    public void onUserVncState(long userId, byte vncState) {
        RoomUserState user = MeetingSessionManager.getInstance().getUser(userId);
        // The local user's own state never changes the sharer or the list, but the listener below
        // still hears it.
        if (userId != UserManager.getInstance().getLocalUserID()) {
            if (vncState == VNC_STATE_OK) {
                // A second member reaching state 2 takes over; the same item id replaces the first
                // member's item in place.
                sharerId = userId;
                ShareItemList.addItem(new AppShareItem(AppShareItem.TYPE_REMOTE_APPSHARE, userId,
                        user == null ? "" : user.getDisplayName()));
                ShareItemList.selectItem(AppShareItem.TYPE_REMOTE_APPSHARE);
            } else if (userId == sharerId) {
                // States other than 2 from members who are not the sharer change nothing here.
                sharerId = 0;
                stopReceiving();
                ShareItemList.removeItemById(AppShareItem.TYPE_REMOTE_APPSHARE);
            }
        }
        VNCStateChangeListener listener = stateChangeListener;
        // Members unknown to MeetingSessionManager are not reported to the listener.
        if (listener != null && user != null) {
            listener.vncStateChange(user);
        }
    }
}
