/*
 * Smallest lifecycle a presenter shows its screen; onStop does nothing unless it is overridden.
 */
package com.drabefen.fastmeetingcloud.base;

/**
 * A presenter of a contract; its screen calls {@link #start} once the views exist, and
 * {@link #onStop} when they go.
 */
public interface IBasePresenter {

    void start();

    default void onStop() {
    }
}
