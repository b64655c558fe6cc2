package com.bravodex.meetingui.meeting.model;

import com.bravodex.layout.LayoutManager;
import com.bravodex.layout.LayoutType;
import com.drabefen.fastmeetingcloud.LayoutState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting UI's video layout: the layout type the layout engine (LayoutManager) follows, and
 * who is told when it changes.
 */
public class MeetingLayoutModel {

    public interface LayoutChangedListener {
        void onLayoutChanged(LayoutType layoutType);
    }

    private final List<LayoutChangedListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LayoutType layoutType;

    public MeetingLayoutModel(LayoutManager layoutManager) {
        layoutManager.addNotify(this::onLayoutChanged);
    }

    /**
     * The layout the meeting follows; null until the layout engine set one.
     */
    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void addLayoutChangedListener(LayoutChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLayoutChangedListener(LayoutChangedListener listener) {
        listeners.remove(listener);
    }

    private void onLayoutChanged(LayoutState state) {
        LayoutType type = state.getLayoutType();
        if (type == layoutType) {
            return;
        }
        layoutType = type;
        for (LayoutChangedListener listener : listeners) {
            listener.onLayoutChanged(type);
        }
    }
}
