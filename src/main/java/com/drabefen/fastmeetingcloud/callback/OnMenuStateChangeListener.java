/*
 * One callback that RoomListCreateItemAdapter calls with true when a row's menu opens and false
 * when it closes.
 */
package com.drabefen.fastmeetingcloud.callback;

/**
 * Told when the action menu of a list item opens or closes.
 */
public interface OnMenuStateChangeListener {

    void onStateChange(boolean isOpen);
}
