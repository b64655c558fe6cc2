/*
 * Contract for changing a LayoutState and telling the LayoutChangedNotify listeners added through
 * addNotify. The changes that return int follow the 0-or-negative rule, while the void ones report
 * no outcome.
 */
package com.drabefen.fastmeetingcloud;

import com.bravodex.layout.LayoutChangedNotify;
import com.bravodex.layout.LayoutType;
import com.ixrodor.meeting.entities.BaseUser;

/**
 * Changes a layout state and tells the listeners. Calls that return int give 0 on success and a
 * negative value when refused.
 */
public interface LayoutHandler {

    void addNotify(LayoutChangedNotify notify);

    int goPage(int screen, int page);

    int pauseNotification(long interval);

    /**
     * Tells the listeners of the state now; false when there is none to tell.
     */
    boolean triggerNotification();

    int transformStyle(LayoutType layoutType);

    void setVoiceStimulation(BaseUser user);

    int setVideoFullScreen(long userId, int mediaId, boolean isFullScreen);

    int setShareTabFullScreen(long screen, boolean isFullScreen);

    void setParam(String paramName, Object paramValue);

    void clearAll();
}
