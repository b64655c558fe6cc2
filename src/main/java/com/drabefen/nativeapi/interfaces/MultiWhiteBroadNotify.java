package com.drabefen.nativeapi.interfaces;

/**
 * Receives whiteboard events from the engine (MultiWhiteBroad.initWB). No Java code implements it yet, so it declares no callback.
 */
public interface MultiWhiteBroadNotify {
}
