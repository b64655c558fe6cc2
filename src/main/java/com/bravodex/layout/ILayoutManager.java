/*
 * Declares the layout manager's operations: page moves, style changes, full-screen toggles, view
 * swaps, labels and named parameters, plus listener registration and a timed hold on change
 * notices.
 */
package com.bravodex.layout;

import com.ixrodor.meeting.entities.BaseUser;

/**
 * The meeting's video layout: its style, pages, full-screen views and when listeners hear of a
 * change. Calls that return int give 0 on success and a negative value when refused.
 */
public interface ILayoutManager {

    void addNotify(LayoutChangedNotify notify);

    int goPage(int screen, int page);

    /**
     * Holds back change notices for interval milliseconds.
     */
    int pauseNotification(long interval);

    boolean isPauseNotification();

    boolean triggerNotification(String info);

    boolean triggerNotification(int screen);

    int transformStyle(String layoutStyle);

    void setVoiceStimulation(BaseUser user);

    int viewVideo(int screen, int mediaId);

    /**
     * Full-screen calls take a flag so that one method both enters and leaves the full-screen
     * view.
     */
    int setVideoFullScreen(long userId, int mediaId, boolean isFullScreen);

    int setShareTabFullScreen(long screen, boolean isFullScreen);

    int swapView(int screen, int from, int to, int mediaId);

    int setLabel(String screen, String labelInfo);

    /**
     * Unlike the int calls, this one reports its outcome as a boolean.
     */
    boolean setParam(String paramName, Object paramValue);

    void clearAll();
}
