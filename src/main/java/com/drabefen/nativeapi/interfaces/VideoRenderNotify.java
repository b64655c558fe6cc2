package com.drabefen.nativeapi.interfaces;

/**
 * Receives the events of one video render (VideoRenderManager). No Java code implements it yet, so it declares no callback.
 */
public interface VideoRenderNotify {
}
