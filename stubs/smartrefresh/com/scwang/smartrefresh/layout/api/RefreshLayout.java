package com.scwang.smartrefresh.layout.api;

/**
 * Stands in for the 1.x interface com.scwang.smartrefresh.layout.api.RefreshLayout (the library
 * is not served; the served 2.x kernel is built against the pre-AndroidX support library and does
 * not load here). Only the members the app calls.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean autoRefresh();
}
