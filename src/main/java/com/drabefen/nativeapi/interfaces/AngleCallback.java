package com.drabefen.nativeapi.interfaces;

/**
 * Receives the sound source angle while sound localization runs (ConfDataContainer.startSoundLocalization). No Java code implements it yet, so it declares no callback.
 */
public interface AngleCallback {
}
