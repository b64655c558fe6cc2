/*
 * Implemented by the screen that shows the popup; cancel and confirm arrive as separate callbacks
 * with no arguments.
 */
package com.bravodex.meetingui.container.interfaces;

/**
 * Told which button of the give-up-management popup was tapped; the popup has closed already.
 */
public interface IMeetingAbandonManagerListener {

    void onClickCancelListener();

    void onClickConfirmListener();
}
