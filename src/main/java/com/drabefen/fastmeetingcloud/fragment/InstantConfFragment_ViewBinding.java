/*
 * Binds five view fields of InstantConfFragment from its inflated layout and releases them on
 * unbind. Four views use the required lookup, which fails if the view is absent. emptyView uses
 * the optional lookup, so it stays null when the layout has no view with that id. unbind clears
 * the target first, so it can run only once.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class InstantConfFragment_ViewBinding implements Unbinder {
  private InstantConfFragment target;

  @UiThread
  public InstantConfFragment_ViewBinding(InstantConfFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", ClassicsHeader.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.foot_view, "field 'footerView'", ClassicsFooter.class);
    // The optional lookup still casts to View, so any view found under this id is accepted.
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'emptyView'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstantConfFragment target = this.target;
    // The null check turns a second unbind into an IllegalStateException rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.headView = null;
    target.footerView = null;
    target.emptyView = null;
  }
}
