package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.ixrodor.meeting.MeetingModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The members' videos: opening and closing goes to the engine; which video is full screen and
 * which member is chosen for the big view are kept here and told to the listeners (the video
 * controller) on the main thread.
 */
public class VideoModel {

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
    private VideoScreenInfo fullScreenVideo;

    public static synchronized VideoModel getInstance() {
        if (instance == null) {
            instance = new VideoModel();
        }
        return instance;
    }

    public void addListener(VideoStateListener listener) {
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
        if (info == null) {
            return;
        }
        fullScreenVideo = fullScreen ? info : null;
        for (VideoStateListener listener : listeners) {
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
            if (channel.state == RoomUserInfo.STATE_DONE) {
                out.add(new VideoScreenInfo(user, channel.channelId));
            }
        }
    }

    /**
     * The host asked the local user to open the video: accept and open it.
     */
    public void onOpenVideoRequested(long srvId, long sessId, int mode, byte mediaType) {
        MeetingModule.getInstance().getRoomConfState().userNotifyOpenVideoReq(srvId, sessId, mediaType, mode, 1);
        openVideo(MeetingSessionManager.getInstance().getLocalUser(), true);
    }
}
