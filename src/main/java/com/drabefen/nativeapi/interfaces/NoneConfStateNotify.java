package com.drabefen.nativeapi.interfaces;

/**
 * Receives the events of the no-conference state (NoneConfState.initAction). No Java code implements it yet, so it declares no callback.
 */
public interface NoneConfStateNotify {
}
