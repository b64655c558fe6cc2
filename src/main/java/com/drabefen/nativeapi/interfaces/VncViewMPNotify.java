package com.drabefen.nativeapi.interfaces;

/**
 * Receives the events of the VNC media player (VncViewMP.startVncMP). No Java code implements it yet, so it declares no callback.
 */
public interface VncViewMPNotify {
}
