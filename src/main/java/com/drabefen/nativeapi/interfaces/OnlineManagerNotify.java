package com.drabefen.nativeapi.interfaces;

/**
 * Receives online state and invitation events (OnlineManager.addNotify). No Java code implements it yet, so it declares no callback.
 */
public interface OnlineManagerNotify {
}
