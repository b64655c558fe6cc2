/*
 * Holds one app-wide hosting flag and tells Observer instances of it only when notifyChanged is
 * called, passing the flag as the argument.
 */
package com.drabefen.manager.share;

import java.util.Observable;

/**
 * Whether the local user is sending a screen share. Observers are told when told to
 * (notifyChanged), with the hosting flag.
 */
public class ShareStateHolder extends Observable {

    private static final ShareStateHolder instance = new ShareStateHolder();

    private volatile boolean hosting;

    public static ShareStateHolder getInstance() {
        return instance;
    }

    public boolean isHosting() {
        return hosting;
    }

    public void setHosting(boolean hosting) {
        // Setting the flag alone tells no one; call notifyChanged afterwards.
        this.hosting = hosting;
    }

    public void notifyChanged() {
        // Observable sends nothing unless setChanged was called first.
        setChanged();
        notifyObservers(hosting);
    }
}
