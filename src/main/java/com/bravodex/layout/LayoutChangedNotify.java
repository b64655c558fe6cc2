/*
 * Callback that a layout handler calls with the current layout state after a change is told.
 */
package com.bravodex.layout;

import com.drabefen.fastmeetingcloud.LayoutState;

/**
 * Hears that the meeting's layout changed.
 */
public interface LayoutChangedNotify {

    void onLayoutChanged(LayoutState state);
}
