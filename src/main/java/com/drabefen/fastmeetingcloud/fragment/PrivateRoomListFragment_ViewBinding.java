/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and
 * disconnects them again. The constructor resolves each field with findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. ButterKnife.bind in the fragment creates this
 * object and returns it as the Unbinder that onDestroyView calls.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class PrivateRoomListFragment_ViewBinding implements Unbinder {
  private PrivateRoomListFragment target;

  @UiThread
  public PrivateRoomListFragment_ViewBinding(PrivateRoomListFragment target, View source) {
    this.target = target;

    target.noMeetingContainer = Utils.findRequiredViewAsType(source, R.id.no_meeting_container, "field 'noMeetingContainer'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classics_footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateRoomListFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the method single-use, and nulling the fields drops the
    // fragment's references to the destroyed views.
    this.target = null;

    target.noMeetingContainer = null;
    target.swipeRefreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerView = null;
  }
}
