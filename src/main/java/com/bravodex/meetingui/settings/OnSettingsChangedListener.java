/*
 * A single callback taking a setting's key and its new value.
 */
package com.bravodex.meetingui.settings;

/**
 * Told of each meeting setting stored in SettingsStore, with its key (MeetingSettingsKey) and value.
 */
public interface OnSettingsChangedListener {

    void onSettingsChanged(String key, Object value);
}
