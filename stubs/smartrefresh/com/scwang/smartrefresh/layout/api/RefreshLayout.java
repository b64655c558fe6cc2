package com.scwang.smartrefresh.layout.api;

/**
 * Stands in for the 1.x interface com.scwang.smartrefresh.layout.api.RefreshLayout; the served
 * 2.x interface carries every member the app calls.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
