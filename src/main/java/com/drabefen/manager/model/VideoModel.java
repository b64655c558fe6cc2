/*
 * Serves two kinds of caller over one singleton. VideoStateListener callers get full-screen and
 * main-member changes, posted to the main thread. IVideoModel callers drive open, close, apply and
 * switch requests. Nearly every request ends in setUserVideo or a direct userVideoState call on
 * the engine's room conference state, with the state byte chosen here. Only the full-screen video
 * and the preview flag are kept as state, while MeetingSessionManager supplies each member's
 * default channel and the local user.
 */
package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.NotifyCallback;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.entities.VideoInfo;
import com.ixrodor.meeting.interfaces.IVideoModel;
import com.ixrodor.meeting.listeners.VideoModelListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The members' videos: opening and closing goes to the engine; which video is full screen and
 * which member is chosen for the big view are kept here and told to the listeners (the video
 * controller) on the main thread. It is also the meeting UI's video model (IVideoModel, served by
 * MeetingModule as VIDEO_MODEL), with the local preview: the camera opened before (or without)
 * sending its video.
 */
public class VideoModel implements IVideoModel {

    /**
     * Told when the full-screen video or the chosen main member changes.
     */
    public interface VideoStateListener {
        void onFullScreenChanged(VideoScreenInfo info, boolean fullScreen);

        void onMainUserSelected(RoomUserState user);
    }

    private static VideoModel instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VideoStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null when no video is full screen; written only by setFullScreen and read by isFullScreen,
     * getFullScreenVideoInfo and VideoScreenInfo.isFullScreen.
     */
    private VideoScreenInfo fullScreenVideo;
    private final List<VideoModelListener> modelListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by startPreviewLocalVideo and cleared by closePreviewLocalVideo; volatile so a read on
     * another thread sees the latest write.
     */
    private volatile boolean previewEnabled;

    public static synchronized VideoModel getInstance() {
        if (instance == null) {
            instance = new VideoModel();
        }
        return instance;
    }

    public void addListener(VideoStateListener listener) {
        // The contains check keeps a listener from being added twice and so from getting each
        // event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(VideoStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens or closes a member's first video channel.
     */
    public void openVideo(RoomUserState user, boolean open) {
        setUserVideo(user.getUserId(), open ? RoomUserInfo.STATE_DONE : RoomUserInfo.STATE_NONE);
    }

    /**
     * Asks the engine to set a member's video state on the member's default channel.
     */
    public void setUserVideo(long userId, byte state) {
        RoomUserState user = MeetingSessionManager.getInstance().getUser(userId);
        // A member missing from the session list falls back to channel 0; otherwise the member's
        // default video device ID is narrowed to a byte.
        byte channelId = user == null ? 0 : (byte) user.getDefVideoDevId();
        MeetingModule.getInstance().getRoomConfState().userVideoState(userId, state, channelId);
    }

    public VideoScreenInfo getFullScreenVideo() {
        return fullScreenVideo;
    }

    public boolean isFullScreen() {
        return fullScreenVideo != null;
    }

    public void setFullScreen(VideoScreenInfo info, boolean fullScreen) {
        // A null info is ignored, which makes exitFullScreen do nothing when no video is full
        // screen.
        if (info == null) {
            return;
        }
        // Leaving full screen clears the field whatever info is passed, e.g. setFullScreen(B,
        // false) while A is full screen still clears A.
        fullScreenVideo = fullScreen ? info : null;
        for (VideoStateListener listener : listeners) {
            // The field changes at once, while listeners hear of it later on the main thread.
            mainHandler.post(() -> listener.onFullScreenChanged(info, fullScreen));
        }
    }

    /**
     * Leaves full screen, if a video is full screen.
     */
    public void exitFullScreen() {
        setFullScreen(fullScreenVideo, false);
    }

    public void selectMainUser(RoomUserState user) {
        for (VideoStateListener listener : listeners) {
            mainHandler.post(() -> listener.onMainUserSelected(user));
        }
    }

    /**
     * The screen infos of the member's broadcast video channels.
     */
    public static void addOpenedVideos(RoomUserState user, List<VideoScreenInfo> out) {
        for (VideoChannel channel : user.getChannelList()) {
            // Only channels in STATE_DONE are added; out is appended to and never cleared.
            if (channel.state == RoomUserInfo.STATE_DONE) {
                out.add(new VideoScreenInfo(user, channel.channelId));
            }
        }
    }

    /**
     * The host asked the local user to open the video: accept and open it; the model's listeners
     * are told of the request.
     */
    public void onOpenVideoRequested(long srvId, long sessId, int mode, byte mediaType) {
        // The request is answered with status 1 and the local video open is asked for before the
        // model's listeners are told.
        MeetingModule.getInstance().getRoomConfState().userNotifyOpenVideoReq(srvId, sessId, mediaType, mode, 1);
        openVideo(MeetingSessionManager.getInstance().getLocalUser(), true);
        for (VideoModelListener listener : modelListeners) {
            listener.onUserNotifyOpenVideo(srvId, sessId, mode, mediaType);
        }
    }

    // ---- IVideoModel ----

    @Override
    public void addListener(VideoModelListener listener) {
        if (!modelListeners.contains(listener)) {
            modelListeners.add(listener);
        }
    }

    @Override
    public void removeListener(VideoModelListener listener) {
        modelListeners.remove(listener);
    }

    /**
     * Opens the local camera for the preview; false when it cannot be opened.
     */
    @Override
    public boolean startPreviewLocalVideo() {
        // openCamera returning 0 counts as success; any other value leaves the preview flag false.
        previewEnabled = CameraDeviceController.getInstance().openCamera(AppHolder.getInstance().getContext()) == 0;
        return previewEnabled;
    }

    /**
     * Ends the preview; the camera stays open while the local user sends its video.
     */
    @Override
    public boolean closePreviewLocalVideo() {
        previewEnabled = false;
        // Returns true in both cases, including when the camera is left open for the local user's
        // sent video.
        if (!MeetingSessionManager.getInstance().getLocalUser().isVideoOpened()) {
            CameraDeviceController.getInstance().closeCamera();
        }
        return true;
    }

    @Override
    public boolean isEnabledPreview() {
        return previewEnabled;
    }

    @Override
    public int applyOpenVideo() {
        // Applying asks for STATE_WAITING on the local user's default channel; like the other
        // IVideoModel requests here, it returns 0 without waiting for the engine.
        setUserVideo(MeetingSessionManager.getInstance().getLocalUser().getUserId(), RoomUserInfo.STATE_WAITING);
        return 0;
    }

    @Override
    public int openRemoteVideo(BaseUser user) {
        setUserVideo(user.getUserId(), RoomUserInfo.STATE_DONE);
        return 0;
    }

    @Override
    public int abandonApply() {
        return closeVideo();
    }

    @Override
    public void notifyOpenVideoReq(long roomId, long userId, byte flag, int force, int status) {
        MeetingModule.getInstance().getRoomConfState().userNotifyOpenVideoReq(roomId, userId, flag, force, status);
    }

    @Override
    public int agreeOrDisAgreeApply(BaseUser user, boolean agree) {
        setUserVideo(user.getUserId(), agree ? RoomUserInfo.STATE_DONE : RoomUserInfo.STATE_NONE);
        return 0;
    }

    @Override
    public int switchVideoState(BaseUser newUser, VideoChannel channel) {
        // Toggles by the member's current state (done becomes none, anything else becomes done) on
        // the given channel instead of the default one.
        MeetingModule.getInstance().getRoomConfState().userVideoState(newUser.getUserId(),
                newUser.isVideoDone() ? RoomUserInfo.STATE_NONE : RoomUserInfo.STATE_DONE, channel.channelId);
        return 0;
    }

    @Override
    public int switchVideoState(BaseUser user) {
        setUserVideo(user.getUserId(), user.isVideoDone() ? RoomUserInfo.STATE_NONE : RoomUserInfo.STATE_DONE);
        return 0;
    }

    /**
     * The member of the video becomes the main one.
     */
    @Deprecated
    @Override
    public void changeVideoToFirst(VideoInfo localVideoInfo) {
        RoomUserState user = MeetingSessionManager.getInstance().getUser(localVideoInfo.getUserId());
        if (user != null) {
            selectMainUser(user);
        }
    }

    @Override
    public VideoInfo getFullScreenVideoInfo() {
        VideoScreenInfo info = fullScreenVideo;
        // Reads the field once, then builds a new VideoInfo from its user ID and channel; null
        // when no video is full screen.
        return info == null ? null : new VideoInfo(info.getUserId(), info.getChannelId());
    }

    @Override
    public boolean hasFullScreenVideo() {
        return isFullScreen();
    }

    @Override
    public void setVideoFullScreen(VideoInfo videoInfo, boolean fullScreen) {
        RoomUserState user = MeetingSessionManager.getInstance().getUser(videoInfo.getUserId());
        if (user != null) {
            // A member missing from the session list is ignored; the media ID is narrowed to a
            // byte channel.
            setFullScreen(new VideoScreenInfo(user, (byte) videoInfo.getMediaId()), fullScreen);
        }
    }

    /**
     * The old member's video closes and the new member's opens on the channel.
     */
    @Override
    public int switchVideo(BaseUser oldUser, BaseUser newUser, VideoChannel destChannel, NotifyCallback callback) {
        // With a null old user only the new member's video is opened, on destChannel instead of
        // its default channel.
        if (oldUser != null) {
            setUserVideo(oldUser.getUserId(), RoomUserInfo.STATE_NONE);
        }
        MeetingModule.getInstance().getRoomConfState().userVideoState(newUser.getUserId(), RoomUserInfo.STATE_DONE,
                destChannel.channelId);
        return 0;
    }

    /**
     * The engine tells the members of the switch as of any video state.
     */
    @Override
    public int switchVideoAndNotify(BaseUser oldUser, BaseUser newUser, VideoChannel destChannel, NotifyCallback callback) {
        // Sends exactly the requests of switchVideo; nothing more is done here.
        return switchVideo(oldUser, newUser, destChannel, callback);
    }

    @Override
    public int closeRemoteVideo(BaseUser user) {
        setUserVideo(user.getUserId(), RoomUserInfo.STATE_NONE);
        return 0;
    }

    @Override
    public int closeVideo() {
        setUserVideo(MeetingSessionManager.getInstance().getLocalUser().getUserId(), RoomUserInfo.STATE_NONE);
        return 0;
    }

    /**
     * Receiving the others' video starts or stops; ReceiveDataRules keeps to the user's choice of
     * network.
     */
    @Override
    public void setReceiveVideo(int netType, boolean receive) {
        ReceiveDataRules.notifyReceiveVideoTypeChanged(receive);
    }
}
