/*
 * Gives callers a drag-to-open touch listener for a ListPopupWindow by delegating to the platform
 * method, kept in a nested API 19 class. The deprecated overload takes an Object and casts it, so
 * passing anything other than a ListPopupWindow throws ClassCastException.
 */
package com.drabefen.fastmeetingcloud;

import android.view.View;
import android.widget.ListPopupWindow;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class PopupDragCompat {
    private PopupDragCompat() {}

    @Nullable
    public static View.OnTouchListener createDragToOpenListener(@NonNull ListPopupWindow window, @NonNull View view) {
        return PopupDragCompat.DragToOpenApi19.createDragToOpenListener(window, view);
    }

    @Deprecated
    public static View.OnTouchListener createDragToOpenListenerCompat(Object window, View view) {
        return createDragToOpenListener((ListPopupWindow) window, view);
    }

    @RequiresApi(19)
    static class DragToOpenApi19 {
        private DragToOpenApi19() {}

        /**
         * Kept out of line so the API 19 platform call stays inside this nested class.
         */
        @DoNotInline
        static View.OnTouchListener createDragToOpenListener(ListPopupWindow window, View view) {
            return window.createDragToOpenListener(view);
        }
    }
}
