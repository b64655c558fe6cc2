/*
 * Turns the camera's ready report into a refresh of the local user's video state in the meeting
 * session.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.log.Logger;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingSessionManager;

/**
 * Passes on what the meeting camera reports.
 */
public final class CameraCallbackHelper {

    private static final String TAG = "CameraCallbackHelper";

    private CameraCallbackHelper() {
    }

    /**
     * The camera is ready: the local user's video state is shown again everywhere it is followed.
     */
    public static void notifyPrepared(CameraDeviceController.CameraStateListener listener) {
        // The listener is only logged and has no other effect.
        Logger.info(TAG, "camera prepared for " + listener);
        // This needs a local user in the session; the refresh uses that user's id.
        long localUserId = MeetingSessionManager.getInstance().getLocalUser().getUserId();
        MeetingSessionManager.getInstance().refreshUser(localUserId, MeetingSessionManager.UPDATE_VIDEO_STATE);
    }
}
