/*
 * Keeps one VideoScreenView for each opened video of every non-local member, keyed by
 * VideoScreenInfo, plus a single view for the local user's first opened video. refreshVideos is
 * the central step: it runs at construction and on every user enter, leave, video-state or
 * speaker-right update. It compares the map with the currently opened videos and reports removals,
 * additions and the new order to the listener. getMainVideoView picks the main view and
 * markMainVideo flags it; choosing a member through VideoModel changes only the order. release
 * must be called to detach both registered listeners.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;

import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.VideoScreenInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Decides who is shown where: one VideoScreenView per broadcast video of the other members, the
 * main one (the member chosen in the list, else the main speaker, else the first) and the others
 * for the strip, plus the local user's own view. It follows the members' video state and tells
 * the meeting screen when views come, go, move or go full screen.
 */
public class VideoController {

    public interface VideoScreenChangeListener {
        void onVideoPositionChange(List<VideoScreenView> videoScreenInfoList);

        void onVideoRecStateChanged(boolean isStart, List<VideoScreenView> videoScreenViewList);

        void onVideoFullScreen(VideoScreenView videoScreenView);

        void onVideoScreenRemove(VideoScreenView videoScreenView);

        void onVideoScreenAdd(VideoScreenView videoScreenView);
    }

    /**
     * Bit mask of the user-list changes the listener subscribes to; any one of them triggers a
     * full refreshVideos.
     */
    private static final int VIDEO_UPDATES = MeetingSessionManager.UPDATE_USER_ENTER
            | MeetingSessionManager.UPDATE_USER_LEAVE | MeetingSessionManager.UPDATE_VIDEO_STATE
            | MeetingSessionManager.UPDATE_SPEAKER_RIGHT;

    private final Context context;
    /**
     * Insertion order matters here: the first entry is the fallback main view, and the entries
     * give the order of the strip.
     */
    private final Map<VideoScreenInfo, VideoScreenView> views = new LinkedHashMap<>();
    private final VideoScreenView localVideoView;
    private VideoScreenChangeListener listener;
    /**
     * Id of the member picked in the member list; when no view's user has this id, the main
     * speaker or the first view wins instead.
     */
    private long selectedUserId;
    /**
     * Remembered so that views created later also start hidden while a panel covers the videos.
     */
    private boolean covered;
    private boolean fullScreenMode;

    private final UserHelper.UserStateUpdateListener userListener =
            new UserHelper.UserStateUpdateListener(VIDEO_UPDATES, UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
                @Override
                public void onUserStateUpdate(int userListUpdate, RoomUserState userInfo, RoomUserState[] additionUserInfo) {
                    refreshVideos();
                }
            };

    private final VideoModel.VideoStateListener videoListener = new VideoModel.VideoStateListener() {
        @Override
        public void onFullScreenChanged(VideoScreenInfo info, boolean fullScreen) {
            // The lookup is by VideoScreenInfo, so only views still in the map are reported; the
            // local view is never in the map.
            VideoScreenView view = views.get(info);
            if (view != null && listener != null) {
                listener.onVideoFullScreen(view);
            }
        }

        @Override
        public void onMainUserSelected(RoomUserState user) {
            // Only the order changes here; no views are added or removed, so only
            // onVideoPositionChange fires.
            selectedUserId = user.getUserId();
            notifyPositions();
        }
    };

    public VideoController(Context context) {
        this.context = context;
        localVideoView = new VideoScreenView(context);
        MeetingSessionManager.getInstance().addUserStateListener(userListener);
        VideoModel.getInstance().addListener(videoListener);
        // This runs before any listener can be set, so the first views are built silently, and the
        // screen must read them through getVideoViews and getLocalVideoView.
        refreshVideos();
    }

    public void setVideoScreenChangeListener(VideoScreenChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Brings the views in line with the members' broadcast videos.
     */
    public void refreshVideos() {
        RoomUserState local = MeetingSessionManager.getInstance().getLocalUser();
        List<VideoScreenInfo> local0 = new ArrayList<>();
        // Collects the local user's opened videos; only the first is shown, and null clears the
        // local view when none is open.
        VideoModel.addOpenedVideos(local, local0);
        localVideoView.setVideoInfo(local0.isEmpty() ? null : local0.get(0));

        List<VideoScreenInfo> opened = new ArrayList<>();
        for (RoomUserState user : MeetingSessionManager.getInstance().getUsers()) {
            if (!user.isLocalUser()) {
                VideoModel.addOpenedVideos(user, opened);
            }
        }
        List<VideoScreenView> removed = new ArrayList<>();
        // Iterates over a copy of the keys, because entries are removed from the map inside the
        // loop.
        for (VideoScreenInfo info : new ArrayList<>(views.keySet())) {
            // Relies on VideoScreenInfo equality: an info equal to an existing key keeps that
            // key's view, which then only receives the new info.
            if (!opened.contains(info)) {
                VideoScreenView view = views.remove(info);
                view.release();
                removed.add(view);
            }
        }
        List<VideoScreenView> added = new ArrayList<>();
        for (VideoScreenInfo info : opened) {
            VideoScreenView view = views.get(info);
            if (view == null) {
                view = new VideoScreenView(context);
                views.put(info, view);
                added.add(view);
            }
            // Called for kept views too, so every view gets the latest info object for its key.
            view.setVideoInfo(info);
        }
        // The main flag is set even with no listener, so it is correct when the screen reads the
        // views later.
        markMainVideo();
        if (listener == null) {
            return;
        }
        for (VideoScreenView view : removed) {
            listener.onVideoScreenRemove(view);
        }
        for (VideoScreenView view : added) {
            // New views take the current covered state, so a panel that is open during the refresh
            // still hides them.
            view.setHiddenState(covered, false);
            listener.onVideoScreenAdd(view);
        }
        // Sent last, after the removals and additions, so the screen rebuilds its layout from the
        // final list.
        notifyPositions();
    }

    private void notifyPositions() {
        markMainVideo();
        if (listener != null) {
            listener.onVideoPositionChange(getVideoViews());
        }
    }

    private void markMainVideo() {
        VideoScreenView main = getMainVideoView();
        for (VideoScreenView view : views.values()) {
            view.setMainVideo(view == main);
        }
    }

    /**
     * The other members' video views, the main one first.
     */
    public List<VideoScreenView> getVideoViews() {
        List<VideoScreenView> list = new ArrayList<>();
        VideoScreenView main = getMainVideoView();
        if (main != null) {
            list.add(main);
        }
        for (VideoScreenView view : views.values()) {
            if (view != main) {
                list.add(view);
            }
        }
        return list;
    }

    public int getViewIndex(VideoScreenView view) {
        return getVideoViews().indexOf(view);
    }

    /**
     * The video of the chosen member, else of the main speaker, else the first one; null when no
     * one else broadcasts video.
     */
    public VideoScreenView getMainVideoView() {
        // Walks the map once: a view whose user matches selectedUserId is returned at once, while
        // the first main speaker is only remembered. Example: with views for A (speaker) and B,
        // and B selected, the result is B; with nobody selected it is A; with neither a selection
        // nor a speaker, it is the first inserted view.
        VideoScreenView speaker = null;
        for (Map.Entry<VideoScreenInfo, VideoScreenView> entry : views.entrySet()) {
            RoomUserState user = entry.getKey().getUser();
            if (user.getUserId() == selectedUserId) {
                return entry.getValue();
            }
            if (speaker == null && user.isMainSpeaker()) {
                speaker = entry.getValue();
            }
        }
        if (speaker != null) {
            return speaker;
        }
        return views.isEmpty() ? null : views.values().iterator().next();
    }

    public VideoScreenView getBigVideoView() {
        return getMainVideoView();
    }

    /**
     * The views for the strip: all but the main one.
     */
    public List<VideoScreenView> getScrollVideoViews() {
        // getVideoViews builds a new list on every call, so removing the main view here leaves the
        // map untouched.
        List<VideoScreenView> list = getVideoViews();
        if (!list.isEmpty()) {
            list.remove(0);
        }
        return list;
    }

    public VideoScreenView getLocalVideoView() {
        return localVideoView;
    }

    /**
     * While a panel covers the videos, they are hidden.
     */
    public void setVideoCovered(boolean covered) {
        this.covered = covered;
        for (VideoScreenView view : views.values()) {
            // Only the other members' views are hidden; the local view keeps its state.
            view.setHiddenState(covered, false);
        }
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    public void setFullScreenFlag(boolean fullScreen) {
        setFullScreenMode(fullScreen);
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    /**
     * Lays the views out again from the members' state.
     */
    public void resetVideoLayout() {
        refreshVideos();
    }

    /**
     * Stops showing every video.
     */
    public void stopAll() {
        for (VideoScreenView view : views.values()) {
            view.release();
        }
        // The views stay in the map, and the listener is not told.
        localVideoView.release();
    }

    public void release() {
        MeetingSessionManager.getInstance().removeUserStateListener(userListener);
        VideoModel.getInstance().removeListener(videoListener);
        // Both subscriptions are removed before the map is cleared, so no later update can rebuild
        // it.
        views.clear();
        listener = null;
    }
}
