/*
 * Answers from ShareStateHolder's hosting flag alone, so it follows setHosting whether or not
 * observers were told.
 */
package com.drabefen.manager.share;

/**
 * Whether the data area can take another item: not while the local user sends a screen share,
 * which fills it.
 */
public final class ShareStatus {

    private ShareStatus() {
    }

    public static boolean isBusy() {
        return ShareStateHolder.getInstance().isHosting();
    }
}
