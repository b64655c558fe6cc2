package com.drabefen.nativeapi.interfaces;

/**
 * Receives the progress of a client update started with ClientUpdate.checkUpdate. No Java code implements it yet, so it declares no callback.
 */
public interface ClientUpdateNotify {
}
