/*
 * Maps the meeting's room layout to a layout type for the LayoutManager, mirrors the type the
 * manager reports back, and splits a window list into pages for that type. followRoomLayout only
 * asks the manager to change style. layoutType and the listeners change only when the manager's
 * notification reaches onLayoutChanged, which the constructor registers. getPages reads the
 * mirrored type, so before the first notification it pages by the split alone with a null type.
 */
package com.bravodex.meetingui.meeting.model;

import com.bravodex.layout.LayoutManager;
import com.bravodex.layout.LayoutPageInfo;
import com.bravodex.layout.LayoutType;
import com.drabefen.fastmeetingcloud.LayoutState;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.ixrodor.meeting.entities.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meeting UI's video layout: the layout type the layout engine (LayoutManager) follows, who is
 * told when it changes, and the room's video windows laid out in its pages.
 */
public class MeetingLayoutModel {

    /**
     * Called on the thread that delivers the LayoutManager notification, and only when the type
     * differs from the last one.
     */
    public interface LayoutChangedListener {
        void onLayoutChanged(LayoutType layoutType);
    }

    /**
     * The most windows a page of the room's split holds (RoomWndState.SplitStyle.SPLIT_STYLE_64).
     */
    private static final int MAX_SPLIT = 64;

    private final List<LayoutChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final LayoutManager layoutManager;
    /**
     * Volatile so getPages and getLayoutType see the latest type written by onLayoutChanged from
     * another thread.
     */
    private volatile LayoutType layoutType;

    public MeetingLayoutModel(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.addNotify(this::onLayoutChanged);
    }

    /**
     * Follows the room's window layout: the video layout tiles the videos (VIDEO_AUTO), the data
     * layout shows one window at a time beside the data (FULL_SCREEN), the standard layout
     * focuses on the speaker among the videos (FOCUS_AUTO).
     */
    public void followRoomLayout(MeetingModel.LayoutType roomLayout) {
        // Any other room layout, including null, falls to FOCUS_AUTO.
        LayoutType type = roomLayout == MeetingModel.LayoutType.VIDEO_LAYOUT ? LayoutType.VIDEO_AUTO
                : roomLayout == MeetingModel.LayoutType.CULTIVATE_LAYOUT ? LayoutType.FULL_SCREEN
                : LayoutType.FOCUS_AUTO;
        layoutManager.transformStyle(type.getLayout());
    }

    /**
     * The windows in the layout's pages: one a page in FULL_SCREEN, else as many as the room's
     * split (RoomWndState.splitArea.style) holds, four for a split of no fixed count; one page
     * when there is no window.
     */
    public List<LayoutPageInfo> getPages(List<VideoInfo> windows, int split) {
        LayoutType type = layoutType;
        // A split of zero, a negative split or one above 64 falls back to SPLIT_STYLE_4's value.
        int perPage = type == LayoutType.FULL_SCREEN ? 1
                : split > 0 && split <= MAX_SPLIT ? split : RoomWndState.SplitStyle.SPLIT_STYLE_4.getValue();
        // Ceiling division: 10 windows at 4 a page give (10+3)/4 = 3 pages holding 4, 4 and 2; no
        // windows still give one empty page.
        int pageCount = Math.max(1, (windows.size() + perPage - 1) / perPage);
        List<LayoutPageInfo> pages = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            // Clamping from keeps subList in range on the single empty page.
            int from = Math.min(page * perPage, windows.size());
            // Copying the sub-list keeps each page independent of the caller's list, which a
            // subList view would not be.
            List<VideoInfo> pageWindows = new ArrayList<>(windows.subList(from, Math.min(from + perPage, windows.size())));
            pages.add(new LayoutPageInfo(type, page, pageCount, null, pageWindows, windows.size(), 0, -1,
                    false, true, false));
        }
        return pages;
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
        // Repeated reports of the same type are dropped, so listeners hear only real changes.
        if (type == layoutType) {
            return;
        }
        layoutType = type;
        for (LayoutChangedListener listener : listeners) {
            listener.onLayoutChanged(type);
        }
    }
}
