/*
 * Holds static helpers for activity state, thread checks and small view and window adjustments.
 * The screens use them before touching an activity or its views.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Checks and small fixes on activities, windows and views.
 */
public final class ActivityChecker {

    private ActivityChecker() {}

    /**
     * True when the activity exists and is neither finishing nor destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        // isDestroyed() also counts here, because a destroyed activity may not be finishing any
        // more.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The activity behind a context, unwrapping context wrappers; null when there is none.
     */
    public static Activity findActivity(Context context) {
        // An Application or a service is a ContextWrapper but not an Activity. Unwrapping stops at
        // a base context that is not a wrapper, and the method then returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void moveCursorToEnd(EditText editText) {
        // Putting the selection at the text length leaves the cursor after the last character, for
        // example at 5 for "hello".
        editText.setSelection(editText.getText().length());
    }

    public static void removeFromParent(View view) {
        // A null view, or one with no ViewGroup parent, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void hideStatusBar(Window window) {
        // FLAG_FULLSCREEN hides the status bar for this window only; showStatusBar clears the same
        // flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
