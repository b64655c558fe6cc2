/*
 * Every overload ends in post, which always queues the toast on the main looper, even when called
 * from it, so the toast shows after the current main-thread work.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread, shown on the main thread with the application context unless a
 * context is given.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {}

    public static void show(int resId) {
        show(AppHolder.getInstance().getContext(), resId);
    }

    public static void show(CharSequence text) {
        show(AppHolder.getInstance().getContext(), text);
    }

    public static void show(Context context, int resId) {
        // The string is resolved on the calling thread with the given context before anything is
        // posted.
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        post(AppHolder.getInstance().getContext(), text, Toast.LENGTH_LONG);
    }

    private static void post(Context context, CharSequence text, int duration) {
        // Taken before posting, so the queued toast never holds a passed activity; only the
        // application context goes into the lambda.
        Context app = context.getApplicationContext();
        MAIN.post(() -> Toast.makeText(app, text, duration).show());
    }
}
