/*
 * Provides the waits, server choice and gestures shared by the settings tests. setServer asks the
 * SDK to use the server at the loopback address and blocks through until the callback succeeds.
 * tapRow and row find a shown label by its exact text and reach the clickable row around it.
 * swipeUp feeds a full touch sequence to the outermost scroll view and then idles the main looper.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.Poll;

import com.drabefen.sdk.FastMeetingSDK;
import com.drabefen.sdk.callback.SetServerCallback;
import com.drabefen.standin.server.MeetingServerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * What the settings tests do before and while their screen works: set the meeting server as the
 * server setting does, and let the main and engine loopers run until something has happened.
 */
public final class SettingsSteps {

    private SettingsSteps() {
    }

    /**
     * Runs both loopers until the condition holds; fails after 10 s.
     */
    static void until(BooleanSupplier condition) {
        Poll.until("the condition", 10_000, condition);
    }

    /**
     * Points the app at the server, which answers its service addresses.
     */
    public static void setServer(MeetingServerStandIn server) {
        // The callback is awaited through until, so its outcome is kept in an AtomicBoolean that
        // the wait reads. A failure throws from inside the callback, and a missing answer ends the
        // wait after the 10 s limit.
        AtomicBoolean done = new AtomicBoolean();
        FastMeetingSDK.getInstance().setServer("127.0.0.1", String.valueOf(server.getPort()), new SetServerCallback() {
            @Override
            public void onSuccess(String serverAddress, String serverType) {
                done.set(true);
            }

            @Override
            public void onFailed(int retCode, String msg) {
                throw new AssertionError("server not set: " + retCode + " " + msg);
            }
        });
        until(done::get);
    }

    /**
     * Taps the one shown row labelled with the text, as a user picks a row by what it says.
     */
    public static void tapRow(View screen, int label) {
        row(screen, label).performClick();
    }

    /**
     * The one shown row labelled with the text: a finger on a label reaches the row that takes the
     * tap.
     */
    public static View row(View screen, int label) {
        String text = screen.getContext().getString(label);
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> rows = new ArrayList<>();
        for (View view : found) {
            // The text search may also return views whose text only contains the label, so each
            // one is kept only if it is shown and its text equals the label exactly. Every found
            // view is cast to TextView.
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                rows.add(view);
            }
        }
        // Exactly one row must match, or the assertion names the label.
        assertEquals("rows labelled " + text, 1, rows.size());
        View row = rows.get(0);
        // Climbs from the label to its nearest clickable ancestor, the view a finger on the label
        // would reach. If none is clickable, it stops at the topmost View ancestor.
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * A finger drawn up by that many pixels on the screen's outermost scrolling view holding this
     * one.
     */
    public static void swipeUp(ViewParent view, int by) {
        ScrollView scroll = null;
        // Each ScrollView met on the way up replaces the last one, so the outermost ends up kept.
        for (; view != null; view = view.getParent()) {
            if (view instanceof ScrollView) {
                scroll = (ScrollView) view;
            }
        }
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, by, 0));
        // The finger goes down at y = by and then moves up 50 pixels each step, with the event
        // times growing as it rises. For by = 120, moves go to y 70 at 50 ms and to y 20 at 100
        // ms. The rest at y 0 follows at 1000 ms.
        for (int y = by - 50; y >= 0; y -= 50) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + by - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // the finger rests before it lifts: the view moves with it and flings no further
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 100, 0, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 0, 0));
        // The main looper is idled so the scroll and any work it posted run before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
