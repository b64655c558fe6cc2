/*
 * Serves ILayoutManager calls by forwarding most of them to a DefaultLayoutHandler that shares one
 * LayoutState with a LayoutController, all created in the constructor. Paging, style changes,
 * full-screen changes, notification pausing, voice stimulation, parameters and clearing go to the
 * handler. isPauseNotification, the screen-based triggerNotification, viewVideo, swapView and
 * setLabel return fixed values without consulting it.
 */
package com.bravodex.layout;

import com.ixrodor.meeting.entities.BaseUser;
import com.bravodex.layout.android.DefaultLayoutHandler;
import com.drabefen.fastmeetingcloud.LayoutController;
import com.drabefen.fastmeetingcloud.LayoutHandler;
import com.drabefen.fastmeetingcloud.LayoutState;
import com.drabefen.log.Logger;

public class LayoutManager implements ILayoutManager {

    public static final String TAG = "LayoutManager";

    private LayoutState layoutState;
    private LayoutHandler layoutHandler;
    private LayoutController layoutController;

    public LayoutManager() {
        // layout initial.
        layoutState = new LayoutState();
        layoutHandler = new DefaultLayoutHandler(layoutState);
        layoutController = new LayoutController(layoutState, layoutHandler);
    }

    @Override
    public void addNotify(LayoutChangedNotify notify) {
        layoutHandler.addNotify(notify);
    }

    @Override
    public int goPage(int screen, int page) {
        Logger.info(TAG, "goPage screen="+screen+" page="+page);
        return layoutHandler.goPage(screen, page);
    }

    @Override
    public int pauseNotification(long interval) {
        return layoutHandler.pauseNotification(interval);
    }

    @Override
    public boolean isPauseNotification() {
        // Returns false even after pauseNotification has been passed to the handler.
        return false;
    }

    @Override
    public boolean triggerNotification(String info) {
        // trigger notification only when info is null
        if (info == null) {
            return layoutHandler.triggerNotification();
        }
        return false;
    }

    @Override
    public boolean triggerNotification(int screen) {
        return false;
    }

    @Override
    public int transformStyle(String layoutStyle) {
        LayoutType layoutType = LayoutType.of(layoutStyle);
        // An unrecognised style name gives -1 without touching the handler; otherwise the
        // handler's own result is passed back.
        if (layoutType == null) {
            return -1;
        }
        return layoutHandler.transformStyle(layoutType);
    }

    @Override
    public void setVoiceStimulation(BaseUser user) {
        layoutHandler.setVoiceStimulation(user);
    }

    @Override
    public int viewVideo(int screen, int mediaId) {
        return 0;
    }

    @Override
    public int setVideoFullScreen(long userId, int mediaId, boolean isFullScreen) {
        return layoutHandler.setVideoFullScreen(userId, mediaId, isFullScreen);
    }

    @Override
    public int setShareTabFullScreen(long screen, boolean isFullScreen) {
        return layoutHandler.setShareTabFullScreen(screen, isFullScreen);
    }

    @Override
    public int swapView(int screen, int from, int to, int mediaId) {
        return 0;
    }

    @Override
    public int setLabel(String screen, String labelInfo) {
        return 0;
    }

    @Override
    public boolean setParam(String paramName, Object paramValue) {
        // Returns true whatever the handler does with the parameter.
        layoutHandler.setParam(paramName, paramValue);
        return true;
    }

    @Override
    public void clearAll() {
        layoutHandler.clearAll();
    }
}
