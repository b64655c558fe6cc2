package com.ixrodor.meeting;

/**
 * Passed with a switch of a member's audio or video when the switch is also to be notified.
 */
public interface NotifyCallback {
}
