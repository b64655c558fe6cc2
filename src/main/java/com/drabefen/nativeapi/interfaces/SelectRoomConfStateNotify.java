package com.drabefen.nativeapi.interfaces;

/**
 * Receives the events of room selection (SelectRoomConfState.initAction). No Java code implements it yet, so it declares no callback.
 */
public interface SelectRoomConfStateNotify {
}
