/*
 * Listener with a single event; it carries no detail about the crash.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * Told by the engine's crash handler that native code crashed and a dump was written.
 */
public interface INativeCrashNotify {
    void onNativeCrash();
}
