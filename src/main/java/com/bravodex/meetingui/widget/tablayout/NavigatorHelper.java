/*
 * Sits between a pager and a tab indicator. The pager feeds in onPageScrolled, onPageSelected and
 * onPageScrollStateChanged, and the helper answers with per-index onEnter and onLeave progress
 * plus selected and deselected events. It remembers each index's last leave percent and deselected
 * flag so events are not repeated, and it keeps the scroll state to tell a user drag from a
 * settle. setTotalCount must be called before scrolling starts and again whenever the page count
 * changes, since it also clears that remembered state.
 */
package com.bravodex.meetingui.widget.tablayout;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Turns a pager's scroll callbacks into enter/leave progress and selected/deselected events for
 * each page index, so a page indicator can size its markers by how far each page is shown.
 */
public class NavigatorHelper {

    /**
     * Scroll states as the pager reports them (ViewPager.SCROLL_STATE_IDLE / _DRAGGING).
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * True once an index has been told it is deselected, so onDeselected fires only once until
     * that index is selected again.
     */
    private final SparseBooleanArray deselectedItems = new SparseBooleanArray();
    /**
     * How far each page has left the screen, 0 (shown) to 1 (gone).
     */
    private final SparseArray<Float> leavePercents = new SparseArray<>();

    private int totalCount;
    private int currentIndex;
    /**
     * The page selected before the current one; dispatchOnLeave still lets it report leave
     * progress while the pager settles.
     */
    private int lastIndex;
    /**
     * Position plus offset from the previous scroll callback; comparing it with the new sum gives
     * the scroll direction.
     */
    private float lastPositionOffsetSum;
    private int scrollState;
    private boolean skimOver;
    private OnNavigatorScrollListener listener;

    public interface OnNavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Worked example: position 2 with offset 0.25 gives a sum of 2.25. After a previous sum of
        // 2.1 that counts as left to right, so page 2 leaves at 0.25 and page 3 enters at 0.25.
        float positionOffsetSum = position + positionOffset;
        boolean leftToRight = lastPositionOffsetSum <= positionOffsetSum;
        if (scrollState != SCROLL_STATE_IDLE) {
            // A callback that has not moved since the last one is dropped before any dispatch.
            if (positionOffsetSum == lastPositionOffsetSum) {
                return;
            }
            int nextPosition = position + 1;
            boolean normalDispatch = true;
            if (positionOffset == 0.0f && leftToRight) {
                // Arrived on a page while moving right: the page before it is the one leaving.
                nextPosition = position - 1;
                normalDispatch = false;
            }
            // Every page other than the two in play is forced fully out unless it is already at 1,
            // which cleans up pages passed over by a fast fling.
            for (int i = 0; i < totalCount; i++) {
                if (i == position || i == nextPosition) {
                    continue;
                }
                if (leavePercents.get(i, 0.0f) != 1.0f) {
                    dispatchOnLeave(i, 1.0f, leftToRight, true);
                }
            }
            if (!normalDispatch) {
                // The offset is 0 here, so the previous page leaves at 1 and the current page
                // enters at 1.
                dispatchOnLeave(nextPosition, 1.0f - positionOffset, true, false);
                dispatchOnEnter(position, 1.0f - positionOffset, true, false);
            } else if (leftToRight) {
                dispatchOnLeave(position, positionOffset, true, false);
                dispatchOnEnter(nextPosition, positionOffset, true, false);
            } else {
                // Moving right to left, position is the page coming in and position + 1 is the
                // page leaving. With an offset of 0.75, the leaving page is at 0.25 and the
                // entering page is at 0.25.
                dispatchOnLeave(nextPosition, 1.0f - positionOffset, false, false);
                dispatchOnEnter(position, 1.0f - positionOffset, false, false);
            }
        } else {
            // Settled: every page but the current one is fully gone and deselected.
            for (int i = 0; i < totalCount; i++) {
                if (i == currentIndex) {
                    continue;
                }
                if (!deselectedItems.get(i)) {
                    dispatchOnDeselected(i);
                }
                if (leavePercents.get(i, 0.0f) != 1.0f) {
                    dispatchOnLeave(i, 1.0f, false, true);
                }
            }
            // The current page is forced fully in and reselected on every idle callback, even when
            // it already was.
            dispatchOnEnter(currentIndex, 1.0f, false, true);
            dispatchOnSelected(currentIndex);
        }
        // Saved only after a dispatch, so the next callback's direction is measured from this one.
        lastPositionOffsetSum = positionOffsetSum;
    }

    public void onPageSelected(int position) {
        // Keeps the page being left in lastIndex, so dispatchOnLeave still reports it after it
        // stops being current.
        lastIndex = currentIndex;
        currentIndex = position;
        dispatchOnSelected(currentIndex);
        for (int i = 0; i < totalCount; i++) {
            // Each other index is deselected only once, thanks to the flags kept in
            // deselectedItems.
            if (i != currentIndex && !deselectedItems.get(i)) {
                dispatchOnDeselected(i);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        // Only idle and dragging are told apart later; any other value is treated as a scroll that
        // is not a drag.
        scrollState = state;
    }

    /**
     * Without skim-over, only the pages next to the current one report progress while a fling
     * passes over others.
     */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // A new count clears the remembered state, so every index starts reporting afresh.
        deselectedItems.clear();
        leavePercents.clear();
    }

    public void setNavigatorScrollListener(OnNavigatorScrollListener listener) {
        this.listener = listener;
    }

    private void dispatchOnEnter(int index, float enterPercent, boolean leftToRight, boolean force) {
        // Without skim-over, enter events pass only for the current page, during a drag, or when
        // forced. The stored leave percent is the complement, so entering at 0.3 records 0.7.
        if (skimOver || index == currentIndex || scrollState == SCROLL_STATE_DRAGGING || force) {
            if (listener != null) {
                listener.onEnter(index, totalCount, enterPercent, leftToRight);
            }
            leavePercents.put(index, 1.0f - enterPercent);
        }
    }

    private void dispatchOnLeave(int index, float leavePercent, boolean leftToRight, boolean force) {
        // A neighbour of the current page passes only while its stored leave percent is not 1, so
        // it is not told it left fully a second time.
        boolean neighbour = (index == currentIndex - 1 || index == currentIndex + 1)
                && leavePercents.get(index, 0.0f) != 1.0f;
        if (skimOver || index == lastIndex || scrollState == SCROLL_STATE_DRAGGING || neighbour || force) {
            if (listener != null) {
                listener.onLeave(index, totalCount, leavePercent, leftToRight);
            }
            leavePercents.put(index, leavePercent);
        }
    }

    private void dispatchOnSelected(int index) {
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
        // Stores false, so the index can be deselected again later.
        deselectedItems.put(index, false);
    }

    private void dispatchOnDeselected(int index) {
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
        deselectedItems.put(index, true);
    }
}
