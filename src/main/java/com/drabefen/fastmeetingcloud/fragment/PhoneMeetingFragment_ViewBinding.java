/*
 * Connects the fragment's annotated fields to views in its layout. The constructor finds each view
 * by id under the given root, checks it against the field's type and assigns it, and unbind sets
 * every one of those fields back to null. The fragment's view code relies on these fields being
 * set between construction and unbind.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import androidx.annotation.UiThread;

public class PhoneMeetingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PhoneMeetingFragment target;

  /**
   * Runs on the UI thread. findRequiredViewAsType throws an exception naming the field, using the
   * quoted description, when an id is missing under source or the view has another type. The
   * layout and the field types must therefore agree.
   */
  @UiThread
  public PhoneMeetingFragment_ViewBinding(PhoneMeetingFragment target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.pm_back, "field 'backButton'", Button.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.pm_add, "field 'addButton'", Button.class);
    target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.pm_search_view, "field 'contactsSearchView'", SearchView.class);
    target.syncView = Utils.findRequiredViewAsType(source, R.id.pm_sync, "field 'syncView'", TextView.class);
    target.memberListView = Utils.findRequiredViewAsType(source, R.id.pm_member_list, "field 'memberListView'", RecyclerView.class);
    target.memberDataLayout = Utils.findRequiredViewAsType(source, R.id.pm_member_data, "field 'memberDataLayout'", LinearLayout.class);
    target.searchMemberListView = Utils.findRequiredViewAsType(source, R.id.pm_search_member_list, "field 'searchMemberListView'", ListView.class);
    target.searchDataLayout = Utils.findRequiredViewAsType(source, R.id.pm_search_data, "field 'searchDataLayout'", LinearLayout.class);
    target.memberInfoRefreshView = Utils.findRequiredViewAsType(source, R.id.pm_member_info_refresh, "field 'memberInfoRefreshView'", SwipeRefreshLayout.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.pm_cancel, "field 'cancelView'", TextView.class);
    target.manyCallView = Utils.findRequiredViewAsType(source, R.id.pm_many_call, "field 'manyCallView'", TextView.class);
    target.adLinearLayout = Utils.findRequiredViewAsType(source, R.id.ad_linearlayout, "field 'adLinearLayout'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.pm_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneMeetingFragment target = this.target;
    // target is cleared before the fields, so a second call finds null and throws. After unbind,
    // fragment code that touches these fields dereferences null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.addButton = null;
    target.contactsSearchView = null;
    target.syncView = null;
    target.memberListView = null;
    target.memberDataLayout = null;
    target.searchMemberListView = null;
    target.searchDataLayout = null;
    target.memberInfoRefreshView = null;
    target.cancelView = null;
    target.manyCallView = null;
    target.adLinearLayout = null;
    target.titleView = null;
  }
}
