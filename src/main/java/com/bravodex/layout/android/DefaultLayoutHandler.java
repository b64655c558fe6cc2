/*
 * Applies layout changes to one shared LayoutState and reports them to registered listeners. Each
 * changing method checks its arguments, writes the state and then calls changed(), which calls
 * triggerNotification only once the elapsed-realtime clock has reached pausedUntil.
 * pauseNotification moves that deadline forward, and clearAll resets it to zero so the clearing is
 * told at once. Listeners sit in a copy-on-write list, so a listener can be added while a notice
 * loop is running.
 */
package com.bravodex.layout.android;

import android.os.SystemClock;

import com.bravodex.layout.LayoutChangedNotify;
import com.bravodex.layout.LayoutType;
import com.drabefen.fastmeetingcloud.LayoutHandler;
import com.drabefen.fastmeetingcloud.LayoutState;
import com.ixrodor.meeting.entities.BaseUser;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Changes the layout state and tells each listener of every change, except while notices are
 * paused: a change made then is told with the next change or trigger after the pause.
 */
public class DefaultLayoutHandler implements LayoutHandler {

    private final LayoutState state;
    /**
     * Copy-on-write, so the loop in triggerNotification walks a snapshot even if addNotify runs at
     * the same time; addIfAbsent keeps one entry per listener.
     */
    private final CopyOnWriteArrayList<LayoutChangedNotify> notifies = new CopyOnWriteArrayList<>();
    /**
     * Deadline on the SystemClock.elapsedRealtime scale; zero means no pause. Volatile because
     * pauseNotification and changed may run on different threads.
     */
    private volatile long pausedUntil;

    public DefaultLayoutHandler(LayoutState state) {
        this.state = state;
    }

    @Override
    public void addNotify(LayoutChangedNotify notify) {
        if (notify != null) {
            notifies.addIfAbsent(notify);
        }
    }

    @Override
    public int goPage(int screen, int page) {
        // A negative screen or page is refused with -1; the state is left alone and no notice goes
        // out.
        if (screen < 0 || page < 0) {
            return -1;
        }
        state.setPage(screen, page);
        changed();
        return 0;
    }

    @Override
    public int pauseNotification(long interval) {
        if (interval < 0) {
            return -1;
        }
        // Example: an interval of 2000 at elapsed time 10000 sets the deadline to 12000; a change
        // at 11500 is not told, one at 12000 is. A second call replaces the deadline rather than
        // extending it.
        pausedUntil = SystemClock.elapsedRealtime() + interval;
        return 0;
    }

    @Override
    public boolean triggerNotification() {
        // Returns false when no listener is registered, so the caller can tell that nobody heard.
        if (notifies.isEmpty()) {
            return false;
        }
        for (LayoutChangedNotify notify : notifies) {
            // Every listener receives the same state object this handler keeps changing.
            notify.onLayoutChanged(state);
        }
        return true;
    }

    @Override
    public int transformStyle(LayoutType layoutType) {
        if (layoutType == null) {
            return -1;
        }
        state.setLayoutType(layoutType);
        changed();
        return 0;
    }

    @Override
    public void setVoiceStimulation(BaseUser user) {
        state.setVoiceStimulatedUser(user);
        changed();
    }

    @Override
    public int setVideoFullScreen(long userId, int mediaId, boolean isFullScreen) {
        if (isFullScreen) {
            state.setFullScreenVideo(userId, mediaId);
        } else if (state.getFullScreenUserId() == userId && state.getFullScreenMediaId() == mediaId) {
            state.setFullScreenVideo(LayoutState.NONE, -1);
        } else {
            return -1;
        }
        changed();
        return 0;
    }

    @Override
    public int setShareTabFullScreen(long screen, boolean isFullScreen) {
        if (isFullScreen) {
            state.setFullScreenShareTab(screen);
        } else if (state.getFullScreenShareTab() == screen) {
            state.setFullScreenShareTab(LayoutState.NONE);
        } else {
            return -1;
        }
        changed();
        return 0;
    }

    @Override
    public void setParam(String paramName, Object paramValue) {
        state.setParam(paramName, paramValue);
        changed();
    }

    @Override
    public void clearAll() {
        state.clear();
        // Resetting the deadline before changed() makes the clearing be told even while a pause
        // was running.
        pausedUntil = 0;
        changed();
    }

    private void changed() {
        // The comparison is >=, so a change made exactly at the deadline is already told.
        if (SystemClock.elapsedRealtime() >= pausedUntil) {
            triggerNotification();
        }
    }
}
