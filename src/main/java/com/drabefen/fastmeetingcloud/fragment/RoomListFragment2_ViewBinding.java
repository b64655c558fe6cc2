/*
 * Fills RoomListFragment2's roomSearchView from the given layout when constructed, failing if the
 * view is missing, and on unbind clears both that field and the stored target.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;

public class RoomListFragment2_ViewBinding implements Unbinder {
    private RoomListFragment2 target;

    @UiThread
    public RoomListFragment2_ViewBinding(RoomListFragment2 target, View source) {
        this.target = target;

        target.roomSearchView = Utils.findRequiredViewAsType(source, R.id.roomSearchView, "field 'roomSearchView'", SearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomListFragment2 target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roomSearchView = null;
    }
}
