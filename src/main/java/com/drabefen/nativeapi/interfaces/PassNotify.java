package com.drabefen.nativeapi.interfaces;

/**
 * Receives PaaS login events (OnlineManager.init). No Java code implements it yet, so it declares no callback.
 */
public interface PassNotify {
}
