package com.drabefen.fastmeetingcloud.base;

/**
 * A presenter of a contract; its screen calls {@link #start} once the views exist.
 */
public interface IBasePresenter {

    void start();
}
