package com.bravodex.meetingui.listener;

/**
 * Hears the bottom menu bar move while it slides, so views above it can follow.
 */
public interface BottomMenuLocationUpdateListener {

    /**
     * @param distance how far the bar's top is from where the slide began, in pixels
     */
    void onUpdateShareBarLocationListener(float distance);
}
