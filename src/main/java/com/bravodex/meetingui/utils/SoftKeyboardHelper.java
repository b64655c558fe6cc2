/*
 * Watches a root view's global layouts to report orientation turns and keyboard show and hide
 * transitions, and opens or closes the keyboard for an edit text. Both reports fire only on a
 * change from the last value kept in the helper's fields, so repeated layouts with no change stay
 * silent. The keyboard is judged up when the gap below the visible frame exceeds 15% of the root
 * view's height.
 */
package com.bravodex.meetingui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard, and tells a listener when the keyboard comes up or goes
 * down (with its height) and when the screen turns, judged from the root view's visible frame.
 */
public class SoftKeyboardHelper {

    /**
     * A visible frame shorter than the root by more than this share of the screen means the
     * keyboard is up.
     */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private final Context context;
    /**
     * Starts false, so a first layout with the keyboard down reports nothing.
     */
    private boolean keyboardShown;
    /**
     * Starts at the current configuration's orientation, so only later turns are reported.
     */
    private int orientation;

    public interface SoftKeyboardListener {
        void onSoftKeyboardShow(int keyboardHeight);

        void onSoftKeyboardHide(int keyboardHeight);

        void onOrientationLandscape();

        void onOrientationPortrait();
    }

    public SoftKeyboardHelper(Context context) {
        this.context = context;
        orientation = context.getResources().getConfiguration().orientation;
    }

    public void setSoftKeyboardListener(View rootView, SoftKeyboardListener listener) {
        // Each call adds another listener that is never removed here, and all of them share
        // keyboardShown and orientation.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int newOrientation = context.getResources().getConfiguration().orientation;
            if (newOrientation != orientation) {
                orientation = newOrientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    listener.onOrientationLandscape();
                } else {
                    listener.onOrientationPortrait();
                }
            }
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            // Example: a 2000 px root and a visible bottom of 1400 give 600, over 2000 × 0.15 =
            // 300, so the keyboard is shown; a 120 px navigation bar alone stays below the
            // threshold.
            int keyboardHeight = screenHeight - visible.bottom;
            boolean shown = keyboardHeight > screenHeight * KEYBOARD_MIN_SHARE;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (shown) {
                    listener.onSoftKeyboardShow(keyboardHeight);
                } else {
                    // The hide report passes the remaining gap, such as a navigation bar's height,
                    // not the height the keyboard had.
                    listener.onSoftKeyboardHide(keyboardHeight);
                }
            }
        });
    }

    public void showSoftKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts for the view that has input focus.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags of 0 hide the keyboard whether it was shown implicitly or explicitly.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
