/*
 * Holds the layout's state behind one lock: every getter and setter is synchronized on the
 * instance, so a reader never sees a full-screen user id paired with another video's media id.
 * clear resets every field to its starting value.
 */
package com.drabefen.fastmeetingcloud;

import com.bravodex.layout.LayoutType;
import com.ixrodor.meeting.entities.BaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the meeting's video layout: its style, the page shown on each screen, the video or
 * share tab shown full screen, the user whose voice leads, and free parameters.
 */
public class LayoutState {

    /** No user or tab full screen. */
    public static final long NONE = -1;

    private LayoutType layoutType;
    private final Map<Integer, Integer> pages = new HashMap<>();
    private long fullScreenUserId = NONE;
    /**
     * -1 marks no full-screen media, matching NONE for the user id.
     */
    private int fullScreenMediaId = -1;
    private long fullScreenShareTab = NONE;
    private BaseUser voiceStimulatedUser;
    private final Map<String, Object> params = new HashMap<>();

    public synchronized LayoutType getLayoutType() {
        return layoutType;
    }

    public synchronized void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * The page shown on the screen, 0 when none was chosen.
     */
    public synchronized int getPage(int screen) {
        Integer page = pages.get(screen);
        // Unboxing a missing entry would throw, so a null entry becomes 0.
        return page == null ? 0 : page;
    }

    public synchronized void setPage(int screen, int page) {
        pages.put(screen, page);
    }

    public synchronized long getFullScreenUserId() {
        return fullScreenUserId;
    }

    public synchronized int getFullScreenMediaId() {
        return fullScreenMediaId;
    }

    /**
     * Both ids change under one lock, so they always describe the same video.
     */
    public synchronized void setFullScreenVideo(long userId, int mediaId) {
        fullScreenUserId = userId;
        fullScreenMediaId = mediaId;
    }

    public synchronized long getFullScreenShareTab() {
        return fullScreenShareTab;
    }

    public synchronized void setFullScreenShareTab(long screen) {
        fullScreenShareTab = screen;
    }

    public synchronized BaseUser getVoiceStimulatedUser() {
        return voiceStimulatedUser;
    }

    public synchronized void setVoiceStimulatedUser(BaseUser user) {
        voiceStimulatedUser = user;
    }

    public synchronized Object getParam(String name) {
        // The map allows null values, so a null from getParam cannot tell an unset name from one
        // that was set to null.
        return params.get(name);
    }

    public synchronized void setParam(String name, Object value) {
        params.put(name, value);
    }

    /**
     * Restores exactly the values of the field initialisers, so a cleared state equals a new one;
     * change both places together.
     */
    public synchronized void clear() {
        layoutType = null;
        pages.clear();
        fullScreenUserId = NONE;
        fullScreenMediaId = -1;
        fullScreenShareTab = NONE;
        voiceStimulatedUser = null;
        params.clear();
    }
}
