/*
 * Holds build-wide feature switches in one instance. Screens read them at any time. The flags are
 * volatile, so a change made on one thread is seen by reads on others without locking. Online mode
 * and hidden scheduling default to off; contacts default to on.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Switches of this build of the app: whether joining needs the online (presence) connection,
 * whether the contacts tab (and the meeting's quick call) is offered and whether scheduling
 * meetings is hidden. This build has the contacts, presence and calls, and scheduling.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private volatile boolean onlineMode;
    private volatile boolean contactsEnabled = true;
    private volatile boolean scheduleMeetingHidden;

    private AppConfig() {}

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOnlineMode() {
        return onlineMode;
    }

    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public boolean isContactsEnabled() {
        return contactsEnabled;
    }

    public void setContactsEnabled(boolean contactsEnabled) {
        this.contactsEnabled = contactsEnabled;
    }

    public boolean isScheduleMeetingHidden() {
        return scheduleMeetingHidden;
    }

    public void setScheduleMeetingHidden(boolean scheduleMeetingHidden) {
        this.scheduleMeetingHidden = scheduleMeetingHidden;
    }
}
