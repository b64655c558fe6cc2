/*
 * Thin static wrappers over android.util.Log, one per level, with no buffering or filtering.
 */
package com.drabefen.log;

import android.util.Log;

/**
 * The app's log front: every level goes to the Android log under the caller's tag.
 */
public final class Logger {

    private Logger() {}

    public static void verbose(String tag, String msg) {
        // String.valueOf makes a null message the text "null", so it is logged rather than passed
        // on as null.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        // The throwable's text is the message, and Log.e appends its stack trace.
        Log.e(tag, String.valueOf(e), e);
    }
}
