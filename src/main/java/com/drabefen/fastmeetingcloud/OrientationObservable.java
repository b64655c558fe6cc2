package com.drabefen.fastmeetingcloud;

import java.util.Observable;

/**
 * The screen's orientation for views that follow it: observers get the new orientation
 * (Configuration.ORIENTATION_*).
 */
public final class OrientationObservable extends Observable {

    private static OrientationObservable instance;

    private OrientationObservable() {
    }

    public static synchronized OrientationObservable getInstance() {
        if (instance == null) {
            instance = new OrientationObservable();
        }
        return instance;
    }

    /**
     * Every call tells the observers: a new orientation is always a change.
     */
    @Override
    public void notifyObservers(Object orientation) {
        setChanged();
        super.notifyObservers(orientation);
    }
}
