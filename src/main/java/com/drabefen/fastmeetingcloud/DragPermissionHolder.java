/*
 * Wraps the drag-and-drop permissions an activity grants for a DragEvent, so callers can request
 * and later release them without their own API level checks. Below API 24, request always returns
 * null and release does nothing. Instances only come from request after a non-null grant, so the
 * held permissions are never null.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

public final class DragPermissionHolder {

    private final DragAndDropPermissions permissions;

    private DragPermissionHolder(DragAndDropPermissions permissions) {
        this.permissions = permissions;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static @Nullable
    DragPermissionHolder request(@NonNull Activity activity, @NonNull DragEvent event) {
        if (Build.VERSION.SDK_INT >= 24) {
            DragAndDropPermissions permissions = DragApi24.requestPermissions(activity, event);
            if (permissions != null) {
                return new DragPermissionHolder(permissions);
            }
        }
        // Reached both below API 24 and when the activity grants no permissions for the event.
        return null;
    }

    public void release() {
        if (Build.VERSION.SDK_INT >= 24) {
            DragApi24.releasePermissions(permissions);
        }
    }

    @RequiresApi(24)
    static class DragApi24 {
        private DragApi24() {
        }

        @DoNotInline
        static DragAndDropPermissions requestPermissions(Activity activity, DragEvent event) {
            return activity.requestDragAndDropPermissions(event);
        }

        @DoNotInline
        static void releasePermissions(DragAndDropPermissions permissions) {
            permissions.release();
        }
    }
}
