/*
 * Shows and touches the screen as a user would, under Robolectric. windows reads the window
 * manager's list of root views and keeps those that are shown and not covered, with the activity's
 * window first. save, place and settle draw those windows into a screen-sized PNG at their real
 * positions. find searches the windows from the top down for a text or a field, and touch taps
 * through a window's root. coverAll stands in for a newly opened activity hiding everything that
 * was shown before it.
 */
package com.drabefen.fastmeetingcloud;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What a user sees and touches: every window on the screen (the activity, its dialogs and popups),
 * drawn bottom to top each at its place, and a finger's tap at a shown word's place, which reaches
 * whatever lies under it there, as on a device.
 */
public final class Screens {

    /** Windows that an activity opened since covers. */
    private static final Set<View> COVERED = new HashSet<>();

    private Screens() {
    }

    /**
     * An activity opens over every window shown now: they are no longer seen or touched.
     */
    public static void coverAll() {
        // Nothing ever removes an entry, so a covered window stays out of windows, save and find
        // for as long as this class is loaded.
        COVERED.addAll(windows());
    }

    /**
     * The windows that are shown, bottom to top: the activity's own window under its dialogs and
     * popups, which stand in the order they were opened.
     */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        // The list is read from WindowManagerGlobal's private mViews field by reflection. Roots
        // that are detached, not visible, zero-width or covered are dropped.
        List<View> views = ReflectionHelpers.getField(global(), "mViews");
        for (View root : views) {
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && root.getWidth() > 0
                    && !COVERED.contains(root)) {
                roots.add(root);
            }
        }
        // List.sort is stable and false sorts before true, so base application windows come first
        // and the other windows keep their mViews order. For example, [dialog, activity, popup]
        // becomes [activity, dialog, popup].
        roots.sort(Comparator.comparing(root -> params(root).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION));
        return roots;
    }

    /**
     * The class is loaded by name through the test's class loader and its static getInstance is
     * called.
     */
    private static Object global() {
        return ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(Screens.class.getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
    }

    /**
     * A root's layout params are cast to WindowManager.LayoutParams, so a root with any other kind
     * of params throws ClassCastException.
     */
    private static WindowManager.LayoutParams params(View root) {
        return (WindowManager.LayoutParams) root.getLayoutParams();
    }

    /**
     * Draws every shown window into one picture of the screen's size, each where the window
     * manager puts it (by its gravity and offset), a dialog dimming what lies behind it; saved as
     * a PNG.
     */
    public static void save(File png) throws IOException {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The screen starts black, so any area that no window covers stays black in the PNG.
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            WindowManager.LayoutParams params = params(root);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount runs from 0 to 1 and becomes an alpha; 0.6 gives Math.round(153.0) =
                // 153. It is painted before the dialog itself is drawn, so only what lies under
                // the dialog is darkened.
                canvas.drawColor(Color.argb(Math.round(255 * params.dimAmount), 0, 0, 0));
            }
            if (params.width == WindowManager.LayoutParams.WRAP_CONTENT) {
                // Only windows whose width wraps their content are measured again; other windows
                // keep the size Robolectric gave them.
                settle(root, screen);
            }
            Rect at = place(root);
            // save and restore undo the translation, so one window's offset never carries over to
            // the next window.
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Sizes a window that wraps its content as the window manager does: a first measure gives the
     * window its width, a second one at that width its height (under Robolectric a dialog keeps
     * the height of the first measure, which can cut off its last rows).
     */
    private static void settle(View root, DisplayMetrics screen) {
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        // The root is laid out at the origin, and place alone decides where on the screen it is
        // drawn.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /**
     * Where the window stands on the screen.
     */
    public static Rect place(View root) {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = params(root);
        Rect at = new Rect();
        // A gravity of 0 is treated as top-start. For example, with CENTER, a 300x200 window on a
        // 1080x1920 screen and x = y = 0, the window lands at left 390 and top 860.
        Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity, root.getWidth(),
                root.getHeight(), new Rect(0, 0, screen.widthPixels, screen.heightPixels), params.x, params.y, at);
        return at;
    }

    /**
     * The shown text (not a field) or field (by its hint) with these words, in the top-most window
     * that has one; null if none shows it.
     */
    public static TextView find(String words, boolean field) {
        List<View> roots = windows();
        // The windows are searched from the top one down, so a dialog's match wins over the same
        // words in the activity under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = find(roots.get(i), words, field);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView find(View view, String words, boolean field) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A field is an EditText matched by its hint, and a text is any other TextView matched by
        // its text; the words must equal the whole content, not just a part of it.
        if (view instanceof TextView && (view instanceof EditText) == field
                && words.contentEquals(field ? ((TextView) view).getHint() : ((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first, which is the reverse of drawing order, so
            // a view drawn on top is found before one beneath it.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), words, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger put down and lifted at the middle of the view, given to its window: the touch goes
     * to whatever takes it at that place.
     */
    public static void touch(View view) {
        // The point is the view's centre in window coordinates: a 200x60 view at (40, 100) is
        // tapped at (140, 130).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The events go to the root, not to the view, so the touch reaches whatever view takes it
        // at that point, just as hit-testing on a device would. Down and up share a down time, and
        // up comes 50 ms later; each event is recycled once it has been dispatched.
        root.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
    }
}
