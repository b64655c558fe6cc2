/*
 * Finds the search view, the title TabLayout and the CustomViewPager of RoomListFragment in the
 * given layout and assigns them to its fields, failing if any is missing. unbind nulls all three
 * and drops the target.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.CustomViewPager;
import com.drabefen.fastmeetingcloud.view.search.SearchView;

public class RoomListFragment_ViewBinding implements Unbinder {
    private RoomListFragment target;

    @UiThread
    public RoomListFragment_ViewBinding(RoomListFragment target, View source) {
        this.target = target;

        target.roomSearchView = Utils.findRequiredViewAsType(source, R.id.roomSearchView, "field 'roomSearchView'", SearchView.class);
        target.tlRoomTitle = Utils.findRequiredViewAsType(source, R.id.tl_room_title, "field 'tlRoomTitle'", TabLayout.class);
        target.vpRoomList = Utils.findRequiredViewAsType(source, R.id.vp_room_list, "field 'vpRoomList'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomListFragment target = this.target;
        // Calling unbind twice throws, since the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roomSearchView = null;
        target.tlRoomTitle = null;
        target.vpRoomList = null;
    }
}
