/*
 * Is the base of a meeting-screen module. Construction registers the module in MeetingModules
 * under its class name, and the screen's lifecycle calls then reach it through that map. Since the
 * key is the class name, a second module of the same class replaces the first.
 */
package com.drabefen.fastmeetingcloud;

/**
 * A part of the meeting screen that follows the screen's lifecycle (MeetingLifecycle calls these
 * in turn on every module of the screen's MeetingModules). Each does nothing here; a module
 * overrides the ones it needs.
 */
public abstract class BaseAudioModule {

    protected static final String LOG_TAG = "MeetingModule";

    /**
     * The room and the screen's views of a module built with them (null for the other modules).
     */
    protected final MeetingRoom meetingRoom;
    protected final MeetingView meetingView;

    /**
     * Registers the module in the screen's model under its class name.
     */
    protected BaseAudioModule(MeetingModules meetingModel) {
        this(null, null, meetingModel);
    }

    protected BaseAudioModule(MeetingRoom meetingRoom, MeetingView meetingView, MeetingModules meetingModel) {
        this.meetingRoom = meetingRoom;
        this.meetingView = meetingView;
        // The map holds this instance before the subclass constructor has run, so lifecycle calls
        // must come only after construction.
        meetingModel.getModuleMap().put(getClass().getName(), this);
    }

    public void onCreate() {
    }

    /**
     * The screen comes to the foreground (each start, the first one included).
     */
    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
