/*
 * Pairs one LayoutState with one LayoutHandler in final fields set by the constructor, so neither
 * can be replaced afterwards.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Holds a layout state together with the handler that changes it, so that both are built and kept
 * as one.
 */
public class LayoutController {

    private final LayoutState state;
    private final LayoutHandler handler;

    public LayoutController(LayoutState state, LayoutHandler handler) {
        this.state = state;
        this.handler = handler;
    }
}
